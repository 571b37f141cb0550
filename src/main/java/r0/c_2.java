package r0;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/** Runs a callable on a handler after a delay; l is its future, and cancelling l removes the task. */
public final class c_2 implements Runnable {
    public final AtomicReference<r1.i_2> j = new AtomicReference<>();

    public final Handler k;

    public final r3.c_2 l;

    private final Callable<?> m;

    public c_2(Handler handler, long delayMillis, Callable<?> callable) {
        k = handler;
        m = callable;
        l = a.a_2.E(new androidx.lifecycle.c1_2(null, callable, this, 8));
        handler.postDelayed(this, delayMillis);
    }

    @Override
    public void run() {
        r1.i_2 completer = j.getAndSet(null);
        if (completer != null) {
            try {
                completer.a(m.call());
            } catch (Exception e) {
                completer.c(e);
            }
        }
    }
}
