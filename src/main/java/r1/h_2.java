package r1;

import java.util.concurrent.Executor;

/** Registers a listener run on executor when a completer's future is cancelled. */
public interface h_2 {
    void a(Runnable listener, Executor executor);
}
