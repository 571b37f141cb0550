/*
 * Links one future's outcome to another future's completer. A listener on the input copies its
 * value or failure across once it is done. An optional hook sends cancellation the other way.
 */
package futures;

import common.ExecutorsAndStoreChecks;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class Futures {
    /** Copies input's outcome into completer on executor; cancelling the completer's future cancels input if asked. */
    public static void propagate(boolean propagateCancellation, ResolvableFuture input, Completer completer, Executor executor) {
        if (propagateCancellation) {
            // The direct executor cancels the input right on the thread that cancelled the
            // completer's future.
            completer.cancellation.addListener(() -> input.cancel(true), ExecutorsAndStoreChecks.directExecutor());
        }
        input.addListener(() -> {
            try {
                completer.set(input.get());
            } catch (ExecutionException e) {
                // Unwrapping hands on the input's own error, not get's ExecutionException wrapper.
                completer.setException(e.getCause());
            } catch (Exception e) {
                // If the input was cancelled, get throws CancellationException, so the completer
                // fails with it.
                completer.setException(e);
            }
        }, executor);
    }
}
