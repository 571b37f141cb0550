package observable;

import futures.ResolvableFuture;

import java.util.concurrent.Executor;

/** An observable: fetches the current value, adds an observer told on its executor, removes it. */
public interface Observable {
    ResolvableFuture fetchData();

    void addObserver(Executor executor, Observer observer);

    void removeObserver(Observer observer);
}
