package common;

import android.content.Context;

/** A holder of a kind and a context. */
public final class ContextHolder {
    public final int kind;

    public final Context context;

    public ContextHolder(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }
}
