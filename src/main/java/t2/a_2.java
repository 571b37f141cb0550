package t2;

/** A metadata entry; a muxer keeps a set of them. */
public final class a_2 extends r2.f_2 {
}
