package common;

import audio.IntPair;

/** Audio sample rates, and the crypto objects a biometric check probes the sensor with. */
public final class SampleRatesAndCryptoObjects {
    /**
     * Capture and encode sample rates: capture is the profile's rate, else the standard rate nearest
     * to it that AudioRecord supports (16-bit PCM); encode is the capture rate scaled by the ratio.
     */
    public static IntPair sampleRates(int sampleRate, int channelCount, android.util.Rational ratio) {
        Integer[] rates = {sampleRate, 8000, 11025, 16000, 22050, 44100, 48000};
        java.util.Arrays.sort(rates, java.util.Comparator.comparingInt(rate -> Math.abs(rate - sampleRate)));
        int channelMask = channelCount == 1 ? android.media.AudioFormat.CHANNEL_IN_MONO
                : android.media.AudioFormat.CHANNEL_IN_STEREO;
        int capture = sampleRate;
        for (int rate : rates) {
            if (android.media.AudioRecord.getMinBufferSize(rate, channelMask,
                    android.media.AudioFormat.ENCODING_PCM_16BIT) > 0) {
                capture = rate;
                break;
            }
        }
        return new IntPair(capture, (int) ((long) capture * ratio.getNumerator() / ratio.getDenominator()));
    }

    /** A throwaway keystore cipher to probe the sensor with, or null when none can be made. */
    public static Object createFakeCipher() {
        try {
            javax.crypto.KeyGenerator generator = javax.crypto.KeyGenerator.getInstance("AES", "AndroidKeyStore");
            generator.init(new android.security.keystore.KeyGenParameterSpec.Builder("androidxBiometric",
                    android.security.keystore.KeyProperties.PURPOSE_ENCRYPT)
                    .setBlockModes("CBC").setEncryptionPaddings("PKCS7Padding").build());
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, generator.generateKey());
            return cipher;
        } catch (Exception e) {
            android.util.Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e);
            return null;
        }
    }

    /** The cipher wrapped for the platform's prompt, or null. */
    public static android.hardware.biometrics.BiometricPrompt.CryptoObject wrapCryptoObject(Object crypto) {
        return crypto == null ? null
                : new android.hardware.biometrics.BiometricPrompt.CryptoObject((javax.crypto.Cipher) crypto);
    }
}
