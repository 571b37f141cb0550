package r1;

/** Completes the future b; c registers listeners run when b is cancelled. */
public final class i_2 {
    public final r3.c_2 b;

    public final h_2 c;

    public i_2(r3.c_2 future) {
        b = future;
        c = (listener, executor) -> future.a(() -> {
            if (future.isCancelled()) {
                listener.run();
            }
        }, executor);
    }

    public boolean a(Object value) {
        return b.complete(value);
    }

    public boolean c(Throwable error) {
        return b.completeExceptionally(error);
    }
}
