package m0;

/** A posted task: 19 reports a loaded font to its callback, 10 tells one observer the current value. */
public final class n_2 implements Runnable {
    public final int j;

    public final Object k;

    public final Object l;

    public n_2(int variant, Object first, Object second) {
        j = variant;
        k = first;
        l = second;
    }

    @Override
    public void run() {
        switch (j) {
            case 19:
                ((l.n0_2) k).b((android.graphics.Typeface) l);
                return;
            default: // 10: tell observer l the current value of observable k
                ((n0.s1_2) l).a(((androidx.lifecycle.c0_2) ((androidx.lifecycle.c1_2) k).k).a);
                return;
        }
    }
}
