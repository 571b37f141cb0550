package f3;

import java.util.List;

/** A window layout: its display features (a). Equal features make equal layouts. */
public final class j_2 {
    public final List<Object> a;

    public j_2(List<Object> features) {
        a = features;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof j_2 && a.equals(((j_2) other).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
