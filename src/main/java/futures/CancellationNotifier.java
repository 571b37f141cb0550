package futures;

import java.util.concurrent.Executor;

/** Registers a listener run on executor when a completer's future is cancelled. */
public interface CancellationNotifier {
    void addListener(Runnable listener, Executor executor);
}
