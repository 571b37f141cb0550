package n0;

import java.util.List;

/** The quirks of one camera. */
public final class a2_2 {
    public final List<Object> a;

    public a2_2(List<Object> quirks) {
        a = quirks;
    }
}
