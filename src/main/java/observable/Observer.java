package observable;

/** An observer of an Observable. */
public interface Observer {
    /** Told the current value. */
    void onNewData(Object value);
}
