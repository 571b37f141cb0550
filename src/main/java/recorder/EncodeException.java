/*
 * A checked exception with only a message, passed to onEncodeError.
 */
package recorder;

/** An encoding failure. */
public final class EncodeException extends Exception {
    public EncodeException(String message) {
        super(message);
    }
}
