/*
 * Sets the observable's started flag. On a start, it queues a NotifyTask for each registered
 * observer on that observer's executor. The observers map is read as observer to executor.
 */
package observable;

import androidx.lifecycle.c1_2;

import common.NotifyTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/** Starts (1) or stops (0) an observable's source; a start tells every observer the current value. */
public final class StartStopTask implements Runnable {
    public final c1_2 observable;

    public final int start;

    public StartStopTask(c1_2 observable, int start) {
        this.observable = observable;
        this.start = start;
    }

    @Override
    public void run() {
        ((ObservableState) observable.primary).started = start == 1;
        // Any start value other than 1 counts as a stop and notifies no one.
        if (start == 1) {
            Map<?, ?> observers = (Map<?, ?>) observable.secondary;
            synchronized (observers) {
                // Iterates over a copy taken while holding the map's lock.
                for (Map.Entry<?, ?> e : new HashMap<>(observers).entrySet()) {
                    ((Executor) e.getValue()).execute(new NotifyTask(10, observable, e.getKey()));
                }
            }
        }
    }
}
