package androidx.lifecycle;

import java.util.LinkedHashMap;

/** A view model store: models by key. */
public final class d1_2 {
    public final LinkedHashMap<String, x0_2> a = new LinkedHashMap<>();
}
