package futures;

/** Completes its future; its cancellation notifier registers listeners run when the future is cancelled. */
public final class Completer {
    public final ResolvableFuture future;

    public final CancellationNotifier cancellation;

    public Completer(ResolvableFuture future) {
        this.future = future;
        cancellation = (listener, executor) -> future.addListener(() -> {
            if (future.isCancelled()) {
                listener.run();
            }
        }, executor);
    }

    public boolean set(Object value) {
        return future.complete(value);
    }

    public boolean setException(Throwable error) {
        return future.completeExceptionally(error);
    }
}
