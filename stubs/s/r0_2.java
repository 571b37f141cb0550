// Stand-in: a capture request processor, of which the session check reads nothing.
package s;

public final class r0_2 {
}
