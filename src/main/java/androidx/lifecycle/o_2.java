package androidx.lifecycle;

/** An owner's lifecycle. A model's saved state is attached to one lifecycle at a time. */
public class o_2 {
}
