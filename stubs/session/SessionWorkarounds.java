// Stand-in: the quirk workarounds of a camera session; the session check reads nothing from it.
package session;

public final class SessionWorkarounds {
    public final CameraQuirks quirks;

    public SessionWorkarounds(CameraQuirks quirks) {
        this.quirks = quirks;
    }
}
