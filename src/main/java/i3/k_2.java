package i3;

import android.app.Activity;

import java.util.function.Consumer;

/** A window layout listener: its activity (a), consumer (b) and last layout (c). */
public final class k_2 {
    public final Activity a;

    public final Consumer<f3.j_2> b;

    public f3.j_2 c;

    public k_2(Activity activity, Consumer<f3.j_2> consumer) {
        a = activity;
        b = consumer;
    }
}
