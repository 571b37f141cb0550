// Stand-in: a camera graph's stream config, of which the session check reads nothing.
package x;

public final class w0_2 {
}
