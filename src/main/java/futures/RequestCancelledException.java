/*
 * Unchecked error marking a cancelled request, keeping the cause behind it.
 */
package futures;

/** A request was cancelled. */
public final class RequestCancelledException extends RuntimeException {
    public RequestCancelledException(String message, Throwable cause) {
        super(message, cause);
    }
}
