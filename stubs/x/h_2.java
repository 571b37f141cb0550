// Stand-in: a camera graph config, of which the session check reads nothing.
package x;

public final class h_2 {
}
