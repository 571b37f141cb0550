package session;

import java.util.concurrent.Executor;

/** Runs camera work off the caller's thread. */
public final class CameraExecutor implements Executor {
    public static final CameraExecutor INSTANCE = new CameraExecutor();

    @Override
    public void execute(Runnable task) {
        new Thread(task, "CameraIO").start();
    }
}
