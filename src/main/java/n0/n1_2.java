package n0;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.c1_2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/** Starts (1) or stops (0) an observable's source; a start tells every observer the current value. */
public final class n1_2 implements Runnable {
    public final c1_2 k;

    public final int l;

    public n1_2(c1_2 observable, int start) {
        k = observable;
        l = start;
    }

    @Override
    public void run() {
        ((c0_2) k.k).b = l == 1;
        if (l == 1) {
            Map<?, ?> observers = (Map<?, ?>) k.l_3;
            synchronized (observers) {
                for (Map.Entry<?, ?> e : new HashMap<>(observers).entrySet()) {
                    ((Executor) e.getValue()).execute(new m0.n_2(10, k, e.getKey()));
                }
            }
        }
    }
}
