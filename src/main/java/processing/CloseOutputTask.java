package processing;

/** A posted task: 28 closes a surface output the node could not take. */
public final class CloseOutputTask implements Runnable {
    public final int variant;

    public final Object output;

    public CloseOutputTask(int variant, Object target) {
        this.variant = variant;
        output = target;
    }

    @Override
    public void run() {
        ((SurfaceOutputHandle) output).close();
    }
}
