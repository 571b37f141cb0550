package injector;

import java.util.concurrent.ThreadFactory;

/** Names the injector's worker threads "flutter-worker-" plus a count. */
public final class WorkerThreadFactory implements ThreadFactory {
    public int nextNumber;

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setName("flutter-worker-" + nextNumber++);
        return thread;
    }
}
