package session;

import java.util.List;

/** The quirks of one camera. */
public final class CameraQuirks {
    public final List<Object> quirks;

    public CameraQuirks(List<Object> quirks) {
        this.quirks = quirks;
    }
}
