package futures;

import androidx.lifecycle.c1_2;

/** 9: when a completer is cancelled, removes the scheduled task (the resolver's HandlerScheduledFuture) it was waiting on. */
public final class RemoveScheduledTask implements Runnable {
    public final int variant;

    public final Object owner;

    public RemoveScheduledTask(int variant, Object owner) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public void run() {
        HandlerScheduledFuture task = (HandlerScheduledFuture) ((c1_2) owner).tertiary;
        if (task.completer.getAndSet(null) != null) {
            task.handler.removeCallbacks(task);
        }
    }
}
