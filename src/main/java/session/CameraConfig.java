/*
 * Holds one camera's quirks, readable both as a public field and through a getter.
 */
package session;

/** A camera's configuration: its quirks. */
public final class CameraConfig {
    public final CameraQuirks quirks;

    public CameraConfig(CameraQuirks quirks) {
        this.quirks = quirks;
    }

    public CameraQuirks getQuirks() {
        return quirks;
    }
}
