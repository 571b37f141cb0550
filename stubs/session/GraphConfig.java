// Stand-in: a camera graph config, of which the session check reads nothing.
package session;

public final class GraphConfig {
}
