package androidx.lifecycle;

/** A posted task: 28 closes a surface output the node could not take. */
public final class f0_2 implements Runnable {
    public final int j;

    public final Object k;

    public f0_2(int variant, Object target) {
        j = variant;
        k = target;
    }

    @Override
    public void run() {
        ((processing.SurfaceOutputHandle) k).close();
    }
}
