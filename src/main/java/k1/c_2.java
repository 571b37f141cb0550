package k1;

/** A pair of ints. */
public final class c_2 {
    public final int a;

    public final int b;

    public c_2(int first, int second) {
        a = first;
        b = second;
    }
}
