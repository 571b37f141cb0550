// Stand-in: a camera graph's stream config, of which the session check reads nothing.
package session;

public final class StreamGraphConfig {
}
