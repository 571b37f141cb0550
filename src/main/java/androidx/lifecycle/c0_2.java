package androidx.lifecycle;

/** An observable's source: a the current value, b whether it is started. */
public final class c0_2 {
    public volatile Object a;

    public volatile boolean b;
}
