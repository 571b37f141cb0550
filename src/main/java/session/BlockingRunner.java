/*
 * Runs a task on a given executor and blocks the calling thread until the task finishes. It
 * returns the task's result, and rethrows the task's failure or an interruption as an unchecked
 * IllegalStateException.
 */
package session;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

public final class BlockingRunner {
    /** Runs the task on the executor and waits for its result. */
    public static Object runAndWait(Executor executor, Callable<Object> task) {
        FutureTask<Object> future = new FutureTask<>(task);
        executor.execute(future);
        try {
            return future.get();
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        } catch (InterruptedException e) {
            // Restores the interrupt flag that get() cleared when it threw, so callers further up
            // still see the interruption.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }
}
