package r4;

/** Thrown when a url is to be launched without an activity. */
public final class b_2 extends RuntimeException {
    public b_2() {
        super("Launching a URL requires a foreground activity.");
    }
}
