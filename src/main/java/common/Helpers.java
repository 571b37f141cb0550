package common;

import futures.Completer;
import futures.ResolvableFuture;
import futures.Resolver;

import java.util.Collections;
import java.util.List;

public final class Helpers {
    /** A future that resolver completes through the completer it is handed; a throwing resolver fails it. */
    public static ResolvableFuture getFuture(Resolver resolver) {
        ResolvableFuture future = new ResolvableFuture();
        Completer completer = new Completer(future);
        try {
            future.tag = resolver.attachCompleter(completer);
        } catch (RuntimeException e) {
            completer.setException(e);
        }
        return future;
    }

    /** Throws IllegalStateException with message unless condition holds. */
    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static <T> List<T> listOf(T key) {
        return Collections.singletonList(key);
    }
}
