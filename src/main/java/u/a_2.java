package u;

import n0.a2_2;

/** A camera's configuration: its quirks. */
public final class a_2 {
    public final a2_2 b;

    public a_2(a2_2 quirks) {
        b = quirks;
    }

    public a2_2 a() {
        return b;
    }
}
