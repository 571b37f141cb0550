package w3;

import java.util.concurrent.ThreadFactory;

/** Names the injector's worker threads "flutter-worker-" plus a count; a is the next number. */
public final class a_2 implements ThreadFactory {
    public int a;

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setName("flutter-worker-" + a++);
        return thread;
    }
}
