/*
 * Calls the secure-storage channel as the Dart side would, with arguments built from name/value
 * pairs, and checks the answers against the SharedPreferences files the store writes. The Sensor
 * shadow replaces BiometricPrompt, so each test chooses whether authentication succeeds, and the
 * keyguard and biometric manager shadows set what the device reports. Tests cover round trips,
 * error answers and reset, legacy namespace key moves, dropping undecryptable entries, biometric
 * gating and a flush op.
 */
package tj.mybabylon.my_babylon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import android.util.Base64;

import app.camera.dispatch.ProcessorDispatcher;

import imaging.ReaderHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowLog;

import securestore.ErrorListener;
import securestore.SecureStore;
import securestore.StoreOptions;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SecureStorageTest.Sensor.class)
public class SecureStorageTest {
    /** Biometric sensor stand-in: answers the prompt as the test set it, keeping the prompt's crypto object. */
    @Implements(BiometricPrompt.class)
    public static class Sensor {
        /**
         * Set by a test before a prompt runs: true answers success with the prompt's crypto
         * object, and false answers an authentication error.
         */
        static boolean match;

        @Implementation
        protected void authenticate(BiometricPrompt.CryptoObject crypto, CancellationSignal signal, Executor executor,
                BiometricPrompt.AuthenticationCallback callback) {
            executor.execute(() -> {
                if (match) callback.onAuthenticationSucceeded(new BiometricPrompt.AuthenticationResult(crypto, 2));
                else callback.onAuthenticationError(7, "Too many attempts");
            });
        }
    }

    @Before
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Pairs alternate name and value, e.g. call("read", "key", "a") sends {key=a}; an odd count
     * throws on the missing value, and no pairs still send an empty map.
     */
    static Object[] call(String method, Object... pairs) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) args.put((String) pairs[i], pairs[i + 1]);
        return DartSide.call("plugins.it_nomads.com/flutter_secure_storage", method, args);
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /**
     * Well-formed Base64 of 40 bytes, so it survives decoding but is not a value the store
     * encrypted, and the tests expect it to fail decryption.
     */
    static String garbage() {
        return Base64.encodeToString(new byte[40], 0);
    }

    @Test
    public void storesEncryptedValuesForTheDartSide() {
        assertArrayEquals(new Object[]{"success", null}, call("write", "key", "a", "value", "1"));
        call("write", "key", "b", "value", "2");
        assertEquals("1", call("read", "key", "a")[1]);
        assertEquals(true, call("containsKey", "key", "a")[1]);
        assertEquals(Map.of("a", "1", "b", "2"), call("readAll")[1]);
        for (Object stored : prefs("FlutterSecureStorage").getAll().values()) {
            // A one-character value is stored as 12 + 1 + 16 = 29 bytes: the plaintext byte plus a
            // fixed 28 bytes around it.
            assertEquals(12 + 1 + 16, Base64.decode((String) stored, 0).length);
        }
        call("delete", "key", "a");
        assertNull(call("read", "key", "a")[1]);
        assertEquals(Map.of("b", "2"), call("readAll")[1]);
        call("deleteAll");
        assertEquals(Map.of(), call("readAll")[1]);
        assertArrayEquals(new Object[]{"notImplemented"}, call("unknown"));
    }

    @Test
    public void failingCallsAnswerAnErrorOrResetTheData() {
        // A write with no value answers an error whose message is "null" and leaves the
        // preferences empty.
        assertEquals("null", call("write", "key", "a")[1]);
        assertTrue(prefs("FlutterSecureStorage").getAll().isEmpty());
        call("write", "key", "a", "value", "1");
        // Stored entries are named with the "FlutterSecureStorage_" prefix; replacing one with
        // text that is not Base64 makes the next read fail.
        prefs("FlutterSecureStorage").edit().putString("FlutterSecureStorage_a", "not base64!").commit();
        assertEquals("Exception encountered", call("read", "key", "a")[1]);
        // With resetOnError set, the same failure wipes the data and answers a different message,
        // after which the key is gone.
        assertEquals("Data has been reset", call("read", "key", "a", "options", Map.of("resetOnError", "true"))[1]);
        assertEquals(false, call("containsKey", "key", "a")[1]);
    }

    @Test
    public void deviceChecksFollowTheKeyguardAndBiometricManager() throws Exception {
        // On a device canAuthenticate and the prompt refuse an app without this permission.
        assertTrue(List.of(RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo("tj.mybabylon.my_babylon",
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions).contains("android.permission.USE_BIOMETRIC"));
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        ShadowBiometricManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        // isDeviceSecure follows the keyguard, while isBiometricAvailable follows only the
        // biometric manager's canAuthenticate.
        sensor.setCanAuthenticate(false);
        assertEquals(true, call("isDeviceSecure")[1]);
        assertEquals(false, call("isBiometricAvailable")[1]);
        sensor.setCanAuthenticate(true);
        assertEquals(true, call("isBiometricAvailable")[1]);
    }

    @Test
    public void legacyKeyMovesOnlyWhenItOpensTheStoresData() {
        // A value written under storageNamespace "n" reads back through sharedPreferencesName "n",
        // and the wrapped key moves. For "m" the planted entry fails to open, so the key is not
        // moved and the read answers null. Each outcome is logged, in that order.
        call("write", "key", "a", "value", "1", "options", Map.of("storageNamespace", "n"));
        assertEquals("1", call("read", "key", "a", "options", Map.of("sharedPreferencesName", "n"))[1]);
        prefs("m").edit().putString("FlutterSecureStorage_b", garbage()).commit();
        assertNull(call("read", "key", "b", "options", Map.of("storageNamespace", "m"))[1]);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LegacyNamespaceKeyRecovery");
        assertEquals("Moved wrapped key for namespace 'n'", logs.get(0).msg);
        assertEquals("Could not move wrapped key for namespace 'm'", logs.get(1).msg);
    }

    @Test
    public void readAllDropsWhatTheKeyCannotOpenAndRetries() {
        call("write", "key", "a", "value", "1");
        // An entry the store key cannot decrypt is left out of readAll's answer and removed from
        // the file, while entries it can open survive.
        prefs("FlutterSecureStorage").edit().putString("FlutterSecureStorage_b", garbage()).commit();
        assertEquals(Map.of("a", "1"), call("readAll")[1]);
        assertFalse(prefs("FlutterSecureStorage").contains("FlutterSecureStorage_b"));
    }

    @Test
    public void biometricUnlockGivesTheCipherTheOpsUse() {
        Map<String, String> biometric = Map.of("enforceBiometrics", "true");
        Sensor.match = true;
        call("write", "key", "a", "value", "1", "options", biometric);
        assertEquals("1", call("read", "key", "a", "options", biometric)[1]);
        // With the sensor refusing, the read answers an error rather than a value.
        Sensor.match = false;
        assertEquals("error", call("read", "key", "a", "options", biometric)[0]);
    }

    @Test
    public void flushOpWritesTheStoreOutOrPassesTheError() {
        SecureStore store = new SecureStore(RuntimeEnvironment.getApplication(),
                new StoreOptions("f", "p", false, false, false, false, "t"));
        store.setPreferences(prefs("f"));
        ReaderHandle handle = new ReaderHandle(null);
        handle.store = store;
        List<Object> heard = new ArrayList<>();
        ProcessorDispatcher flush = new ProcessorDispatcher(9, handle,
                new ErrorListener() {
                    public void onValue(Object value) { heard.add("flushed"); }
                    public void onError(Exception e) { heard.add(e.getMessage()); }
                });
        // The store's cipher was never loaded, so withStorageCipher hands the listener its error
        // at once; onValue then runs the op, and the order in heard proves both.
        store.withStorageCipher(flush, false);
        flush.onValue(null);
        assertEquals(List.of("The storage cipher is not ready", "flushed"), heard);
    }
}
