/*
 * Robolectric tests check the audio settings derived from a source, a profile and a rate ratio,
 * and the rate pair chosen when the requested rate is unsupported.
 */
package audio;

import static org.junit.Assert.assertArrayEquals;

import android.util.Rational;

import androidx.lifecycle.c1_2;

import common.SampleRatesAndCryptoObjects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioSettingsTest {
    @Test
    public void settingsFromProfile() {
        AudioSettings s = (AudioSettings) new c1_2(new AudioSource(), new AudioProfile(44100, 2), new Rational(1, 2)).get();
        // A 44100 Hz two-channel profile with ratio 1/2 gives a capture rate of 44100 and an
        // encode rate of 44100 × 1/2 = 22050.
        assertArrayEquals(new int[] {5, 44100, 22050, 2, 2}, new int[] {s.audioSource, s.captureSampleRate, s.encodeSampleRate, s.channelCount, s.audioFormat});
    }

    @Test
    public void unsupportedRateTakesNearestSupported() {
        IntPair rates = SampleRatesAndCryptoObjects.sampleRates(0, 1, new Rational(3, 2));
        // The returned pair starts at 8000, and its second rate is 8000 × 3/2 = 12000.
        assertArrayEquals(new int[] {8000, 12000}, new int[] {rates.first, rates.second});
    }
}
