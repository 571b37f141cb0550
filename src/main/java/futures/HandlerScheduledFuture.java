/*
 * Runs a callable on a handler after a delay and exposes its result as a future. Each run takes
 * the completer out of its slot first. A run after RemoveScheduledTask has emptied the slot does
 * nothing.
 */
package futures;

import android.os.Handler;

import androidx.lifecycle.c1_2;

import common.Helpers;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/** Runs a callable on a handler after a delay; cancelling its future removes the task. */
public final class HandlerScheduledFuture implements Runnable {
    public final AtomicReference<Completer> completer = new AtomicReference<>();

    public final Handler handler;

    public final ResolvableFuture future;

    private final Callable<?> callable;

    public HandlerScheduledFuture(Handler handler, long delayMillis, Callable<?> callable) {
        this.handler = handler;
        this.callable = callable;
        // The future is built before posting, so it exists before the task can run.
        future = Helpers.getFuture(new c1_2(null, callable, this, 8));
        handler.postDelayed(this, delayMillis);
    }

    @Override
    public void run() {
        // The atomic swap lets only one of run and cancellation act. Whichever finds null does
        // nothing.
        Completer completer = this.completer.getAndSet(null);
        if (completer != null) {
            try {
                completer.set(callable.call());
            } catch (Exception e) {
                completer.setException(e);
            }
        }
    }
}
