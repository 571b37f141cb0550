package a;

import java.util.Collections;
import java.util.List;

public final class a_2 {
    /** A future that resolver completes through the completer it is handed; a throwing resolver fails it. */
    public static r3.c_2 E(r1.j_2 resolver) {
        r3.c_2 future = new r3.c_2();
        r1.i_2 completer = new r1.i_2(future);
        try {
            future.k = resolver.c(completer);
        } catch (RuntimeException e) {
            completer.c(e);
        }
        return future;
    }

    /** Throws IllegalStateException with message unless condition holds. */
    public static void q(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static <T> List<T> J(T key) {
        return Collections.singletonList(key);
    }
}
