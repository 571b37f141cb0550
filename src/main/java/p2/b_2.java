package p2;

/** Mutable creation extras, starting as a copy of others. */
public final class b_2 extends l1.y_2 {
    public b_2(l1.y_2 initial) {
        a.putAll(initial.a);
    }
}
