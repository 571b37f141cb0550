package h0;

/** A request was cancelled. */
public final class c2_2 extends RuntimeException {
    public c2_2(String message, Throwable cause) {
        super(message, cause);
    }
}
