package b0;

import static org.junit.Assert.assertArrayEquals;

import android.util.Rational;
import androidx.lifecycle.c1_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioSettingsTest {
    @Test
    public void settingsFromProfile() {
        f4 s = (f4) new c1_2(new e1.a_2(), new n0.g_2(44100, 2), new Rational(1, 2)).get();
        assertArrayEquals(new int[] {5, 44100, 22050, 2, 2}, new int[] {s.k, s.l, s.m, s.n, s.o});
    }

    @Test
    public void unsupportedRateTakesNearestSupported() {
        k1.c_2 rates = s.c_2.p(0, 1, new Rational(3, 2));
        assertArrayEquals(new int[] {8000, 12000}, new int[] {rates.a, rates.b});
    }
}
