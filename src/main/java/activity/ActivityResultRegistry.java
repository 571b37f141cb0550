package activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * An activity-result registry: keys by request code, request codes by key, lifecycle containers,
 * launched keys, callbacks, parsed and parcelled pending results.
 */
public final class ActivityResultRegistry {
    public final HashMap<Integer, String> keysByRequestCode = new HashMap<>();

    public final HashMap<String, Integer> requestCodesByKey = new HashMap<>();

    public final HashMap<String, Object> lifecycleContainers = new HashMap<>();

    public final ArrayList<String> launchedKeys = new ArrayList<>();

    public final HashMap<String, Object> callbacks = new HashMap<>();

    public final LinkedHashMap<String, Object> parsedPendingResults = new LinkedHashMap<>();

    public final Bundle pendingResults = new Bundle();
}
