package s5;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

public final class c0_2 {
    /** Runs the task on the executor and waits for its result. */
    public static Object v(Executor executor, Callable<Object> task) {
        FutureTask<Object> future = new FutureTask<>(task);
        executor.execute(future);
        try {
            return future.get();
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }
}
