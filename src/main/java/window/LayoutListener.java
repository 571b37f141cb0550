package window;

import android.app.Activity;

import java.util.function.Consumer;

/** A window layout listener: its activity, consumer and last layout. */
public final class LayoutListener {
    public final Activity activity;

    public final Consumer<WindowLayoutInfo> consumer;

    public WindowLayoutInfo lastLayout;

    public LayoutListener(Activity activity, Consumer<WindowLayoutInfo> consumer) {
        this.activity = activity;
        this.consumer = consumer;
    }
}
