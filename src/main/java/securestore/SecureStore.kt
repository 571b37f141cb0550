package securestore

import android.app.KeyguardManager
import android.content.Context
import android.content.SharedPreferences
import android.hardware.biometrics.BiometricPrompt
import android.os.CancellationSignal
import android.util.Base64
import android.util.Log
import androidx.lifecycle.c1_2
import app.camera.dispatch.ProcessorDispatcher
import keys.KeySnapshot
import keys.KeySource
import java.io.IOException
import java.nio.charset.Charset
import java.security.GeneralSecurityException

/** The Dart side's secure key-value store: values AES-encrypted ([d]), Base64, in the [c] preferences. */
class SecureStore(@JvmField val b: Context, @JvmField val a_3: StoreOptions) {
    lateinit var c: SharedPreferences

    @JvmField
    var d: KeySnapshot? = null

    lateinit var e: KeySource

    /** Whether the keyguard is secured by a PIN, pattern or password. */
    fun n(): Boolean = (b.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isDeviceSecure

    /** This store's entries in [c] (named by its key prefix and "_"), by their preference names. */
    private fun entries(): Map<String, *> = c.all.filterKeys { it.startsWith(a_3.c + "_") }

    /** Deletes every entry of this store. */
    fun f() {
        val edit = c.edit()
        entries().keys.forEach { edit.remove(it) }
        edit.commit()
    }

    /** Hands the storage cipher to [op], or an error while there is none. */
    fun y(op: ErrorListener, unused: Boolean) {
        val cipher = d ?: return op.onError(IllegalStateException("The storage cipher is not ready"))
        op.onValue(cipher)
    }

    /**
     * Makes the storage cipher over the key of the configured algorithm, after the biometric prompt
     * (variant 22) when the options ask for it, then tells [cb].
     */
    fun m(config: ProcessorDispatcher, cb: ErrorListener) {
        try {
            val algorithm = t3.b_2.valueOf(config.getStoredString("keyCipherAlgorithm") ?: "RSA_ECB_OAEPwithSHA_256andMGF1Padding")
            e = KeySource(algorithm.j.b(b, a_3), a_3.keyFile(), "AESVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK")
            if (!a_3.biometric) {
                d = e.d(b, null)
            } else {
                val unlock = c1_2(cb, config, this, 22)
                BiometricPrompt.Builder(b).setTitle(a_3.title)
                    .setNegativeButton("Cancel", b.mainExecutor) { _, _ -> unlock.onError(Exception("Cancelled")) }
                    .build().authenticate(
                        BiometricPrompt.CryptoObject(e.cipher(b)), CancellationSignal(), b.mainExecutor,
                        object : BiometricPrompt.AuthenticationCallback() {
                            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) =
                                unlock.onValue(result)

                            override fun onAuthenticationError(code: Int, message: CharSequence) =
                                unlock.onError(Exception(message.toString()))
                        })
                return
            }
        } catch (x: Exception) {
            return k(config, cb, x, "Could not make the storage cipher")
        }
        cb.onValue(null)
    }

    /** Reports a failed unlock of the store with its configuration [config]. */
    fun k(config: ProcessorDispatcher, cb: ErrorListener, e: Exception, msg: String) {
        Log.e("FlutterSecureStorage", msg, e)
        cb.onError(e)
    }

    /** Writes the store's edits out, at once when [now], and tells [listener]. */
    fun flush(listener: ErrorListener, now: Boolean) {
        val edit = c.edit()
        if (!now) edit.apply() else if (!edit.commit()) return listener.onError(IOException("Could not write " + a_3.b()))
        listener.onValue(null)
    }

    companion object {
        @JvmField
        val f: Charset = Charsets.UTF_8

        /** Every entry of the store, decrypted with [entries], by the key the Dart side named. */
        @JvmStatic
        fun readAllEntries(store: SecureStore, entries: KeySnapshot): Map<String, String> {
            val all = HashMap<String, String>()
            for ((key, value) in store.entries()) {
                all[key.substring(store.a_3.c.length + 1)] = String(entries.a(Base64.decode(value as String, 0)), f)
            }
            return all
        }

        /**
         * When the storage key no longer opens a value ([e] is a crypto failure), drops [key] (or, for
         * null, every entry the key does not open) so [op] can be retried; true when it did.
         */
        @JvmStatic
        fun recover(store: SecureStore, op: String, key: String?, e: Exception): Boolean {
            if (e !is GeneralSecurityException) return false
            Log.w("FlutterSecureStorage", "$op: dropping values the storage key does not open", e)
            val edit = store.c.edit()
            if (key != null) {
                edit.remove(key)
            } else {
                for ((name, value) in store.entries()) {
                    if (runCatching { store.d!!.a(Base64.decode(value as String, 0)) }.isFailure) edit.remove(name)
                }
            }
            return edit.commit()
        }
    }
}
