package s;

public final class c_2 {
    /** Capture and encode sample rates for a profile's rate, channel count and ratio. */
    public static k1.c_2 p(int sampleRate, int channelCount, android.util.Rational ratio) {
        throw new UnsupportedOperationException(); // recorder/audio fills
    }

    public static Object i() {
        throw new UnsupportedOperationException(); // AndroidX-A fills (biometric)
    }

    public static android.hardware.biometrics.BiometricPrompt.CryptoObject x(Object crypto) {
        throw new UnsupportedOperationException(); // AndroidX-A fills (biometric)
    }
}
