package androidx.lifecycle;

import android.os.Bundle;

/** A model's saved state (b) under its store key (a), and the lifecycle (c) it is attached to. */
public final class r0_2 {
    public final String a;

    public final Bundle b = new Bundle();

    public o_2 c;

    public r0_2(String key) {
        a = key;
    }

    /** Registers the model's saved state with the registry once per lifecycle. */
    public static void a(x0_2 model, h4.m_2 registry, o_2 lifecycle) {
        r0_2 state = model.a;
        if (state != null && state.c != lifecycle) {
            state.c = lifecycle;
            registry.a.put(state.a, state.b);
        }
    }
}
