// Stand-in: a session's default stream range, of which the session check reads nothing.
package session;

public final class StreamRange {
    public static final StreamRange DEFAULT = new StreamRange();
}
