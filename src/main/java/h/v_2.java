package h;

/** The twilight state of the c1_2 V5 holder. */
public final class v_2 {
}
