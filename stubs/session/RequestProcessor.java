// Stand-in: a capture request processor, of which the session check reads nothing.
package session;

public final class RequestProcessor {
}
