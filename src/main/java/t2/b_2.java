package t2;

/** Metadata a muxer accepts and ignores. */
public final class b_2 extends r2.f_2 {
}
