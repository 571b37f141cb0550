package futures;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** The future Helpers.getFuture gives; its Completer completes it. tag is the resolver's tag. */
public final class ResolvableFuture extends CompletableFuture<Object> {
    public Object tag;

    /** Runs listener on executor once this future is done. */
    public void addListener(Runnable listener, Executor executor) {
        whenComplete((value, error) -> executor.execute(listener));
    }
}
