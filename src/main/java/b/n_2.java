package b;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * An activity-result registry: keys by request code (a), request codes by key (b), lifecycle
 * containers (c), launched keys (d), callbacks (e), parsed (f) and parcelled (g) pending results.
 */
public final class n_2 {
    public final HashMap<Integer, String> a = new HashMap<>();

    public final HashMap<String, Integer> b = new HashMap<>();

    public final HashMap<String, Object> c = new HashMap<>();

    public final ArrayList<String> d = new ArrayList<>();

    public final HashMap<String, Object> e = new HashMap<>();

    public final LinkedHashMap<String, Object> f = new LinkedHashMap<>();

    public final Bundle g = new Bundle();
}
