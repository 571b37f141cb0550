package observable;

/** An observable's source: the current value and whether it is started. */
public final class ObservableState {
    public volatile Object value;

    public volatile boolean started;
}
