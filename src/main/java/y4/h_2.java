package y4;

import java.util.concurrent.Executor;

/** Runs camera work off the caller's thread. */
public final class h_2 implements Executor {
    public static final h_2 j = new h_2();

    @Override
    public void execute(Runnable task) {
        new Thread(task, "CameraIO").start();
    }
}
