package t2;

/** Timestamp metadata: creation a and modification b, in seconds since 1904. */
public final class d_2 extends r2.f_2 {
    public final long a;

    public final long b;

    public d_2(long creation, long modification) {
        a = creation;
        b = modification;
    }
}
