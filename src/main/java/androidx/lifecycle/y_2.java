package androidx.lifecycle;

/** 9: when a completer is cancelled, removes the scheduled task (r0.c_2, the resolver's m) it was waiting on. */
public final class y_2 implements Runnable {
    public final int j;

    public final Object k;

    public y_2(int variant, Object owner) {
        j = variant;
        k = owner;
    }

    @Override
    public void run() {
        r0.c_2 task = (r0.c_2) ((c1_2) k).m;
        if (task.j.getAndSet(null) != null) {
            task.k.removeCallbacks(task);
        }
    }
}
