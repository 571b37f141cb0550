package t2;

/** Orientation metadata: a rotation in degrees. */
public final class c_2 extends r2.f_2 {
    public final int a;

    public c_2(int degrees) {
        a = degrees;
    }
}
