// Stand-in: a session's default stream range, of which the session check reads nothing.
package v4;

public final class s_2 {
    public static final s_2 j = new s_2();
}
