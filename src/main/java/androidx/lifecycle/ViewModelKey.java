package androidx.lifecycle;

/** Creation-extras key of the model's store key. */
public final class ViewModelKey {
    public static final ViewModelKey INSTANCE = new ViewModelKey();
}
