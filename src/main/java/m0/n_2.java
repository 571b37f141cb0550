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
                throw new UnsupportedOperationException(); // AndroidX-A fills
            default:
                throw new UnsupportedOperationException(); // AndroidX-B fills
        }
    }
}
