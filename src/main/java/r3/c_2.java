package r3;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** The future a.a_2.E gives; its r1.i_2 completes it. k is the resolver's tag. */
public final class c_2 extends CompletableFuture<Object> {
    public Object k;

    /** Runs listener on executor once this future is done. */
    public void a(Runnable listener, Executor executor) {
        whenComplete((value, error) -> executor.execute(listener));
    }
}
