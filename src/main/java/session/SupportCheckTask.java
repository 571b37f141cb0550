/*
 * Wraps a capture session's support check as a Callable so it can run on an executor, for example
 * through BlockingRunner.runAndWait, and yield a result.
 */
package session;

import java.util.concurrent.Callable;

/** The support check of a session, run as a task (13). */
public final class SupportCheckTask implements Callable<Object> {
    public final Object owner;

    public final CaptureSession session;

    public final Object continuation;

    public final int variant;

    public SupportCheckTask(Object owner, CaptureSession session, Object continuation, int variant) {
        this.owner = owner;
        this.session = session;
        this.continuation = continuation;
        this.variant = variant;
    }

    @Override
    public Object call() {
        // The result is the boxed outcome of isSupported, true only when every output is
        // streamable.
        return session.isSupported();
    }
}
