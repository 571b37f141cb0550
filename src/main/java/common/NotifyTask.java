package common;

import androidx.lifecycle.c1_2;

import fontloading.FontCallback;

import observable.ObservableState;
import observable.Observer;

/** A posted task: 19 reports a loaded font to its callback, 10 tells one observer the current value. */
public final class NotifyTask implements Runnable {
    public final int variant;

    public final Object first;

    public final Object second;

    public NotifyTask(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (variant) {
            case 19:
                ((FontCallback) first).onLoaded((android.graphics.Typeface) second);
                return;
            default: // 10: tell observer second the current value of observable first
                ((Observer) second).onNewData(((ObservableState) ((c1_2) first).primary).value);
                return;
        }
    }
}
