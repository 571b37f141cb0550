package biometric;

import android.content.Context;

/** What the biometric manager reads the device through: its context. */
public final class BiometricInjector {
    public final Context context;

    public BiometricInjector(Context context) {
        this.context = context;
    }
}
