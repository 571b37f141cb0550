package n4;

import android.content.Context;

/** A holder of a kind (j) and a context (k). */
public final class c1_2 {
    public final int j;

    public final Context k;

    public c1_2(int kind, Context context) {
        j = kind;
        k = context;
    }
}
