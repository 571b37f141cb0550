package g0;

public final class d_2 {
    /** The initial state. */
    public static final d_2 a = new d_2();
}
