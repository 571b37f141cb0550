// Stand-in: the quirk workarounds of a camera session; the session check reads nothing from it.
package v;

public final class l_2 {
    public final n0.a2_2 a;

    public l_2(n0.a2_2 quirks) {
        a = quirks;
    }
}
