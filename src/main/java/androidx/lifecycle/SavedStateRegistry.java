package androidx.lifecycle;

import android.os.Bundle;

import java.util.LinkedHashMap;

/** A saved-state registry: each model's state under its store key. */
public final class SavedStateRegistry {
    public final LinkedHashMap<String, Bundle> states = new LinkedHashMap<>();
}
