package g0;

/** The source of the c1_2 V4 holder. */
public final class g_2 {
}
