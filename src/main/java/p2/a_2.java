package p2;

/** The empty creation extras (b). */
public final class a_2 extends l1.y_2 {
    public static final a_2 b = new a_2();

    private a_2() {
    }
}
