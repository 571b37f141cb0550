package androidx.lifecycle;

/** Creation-extras key of the model's store key. */
public final class y0_2 {
    public static final y0_2 b = new y0_2();
}
