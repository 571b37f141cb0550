package s0;

import common.ExecutorsAndStoreChecks;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class g_2 {
    /** Copies input's outcome into completer on executor; cancelling the completer's future cancels input if asked. */
    public static void f(boolean propagateCancellation, r3.c_2 input, r1.i_2 completer, Executor executor) {
        if (propagateCancellation) {
            completer.c.a(() -> input.cancel(true), ExecutorsAndStoreChecks.directExecutor());
        }
        input.a(() -> {
            try {
                completer.a(input.get());
            } catch (ExecutionException e) {
                completer.c(e.getCause());
            } catch (Exception e) {
                completer.c(e);
            }
        }, executor);
    }
}
