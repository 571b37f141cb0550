package r2;

/** Muxer metadata; t2 holds its kinds. */
public class f_2 {
}
