package androidx.lifecycle;

import android.os.Bundle;

/** A model's saved state under its store key, and the lifecycle it is attached to. */
public final class SavedStateController {
    public final String key;

    public final Bundle bundle = new Bundle();

    public Lifecycle lifecycle;

    public SavedStateController(String key) {
        this.key = key;
    }

    /** Registers the model's saved state with the registry once per lifecycle. */
    public static void attach(ViewModel model, SavedStateRegistry registry, Lifecycle lifecycle) {
        SavedStateController state = model.savedState;
        if (state != null && state.lifecycle != lifecycle) {
            state.lifecycle = lifecycle;
            registry.states.put(state.key, state.bundle);
        }
    }
}
