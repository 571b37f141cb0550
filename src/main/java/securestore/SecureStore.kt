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

/** The Dart side's secure key-value store: values AES-encrypted ([storageCipher]), Base64, in the [preferences]. */
class SecureStore(@JvmField val context: Context, @JvmField val options: StoreOptions) {
    lateinit var preferences: SharedPreferences

    @JvmField
    var storageCipher: KeySnapshot? = null

    lateinit var keySource: KeySource

    /** Whether the keyguard is secured by a PIN, pattern or password. */
    fun isDeviceSecure(): Boolean = (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isDeviceSecure

    /** This store's entries in [preferences] (named by its key prefix and "_"), by their preference names. */
    private fun entries(): Map<String, *> = preferences.all.filterKeys { it.startsWith(options.keyPrefix + "_") }

    /** Deletes every entry of this store. */
    fun deleteAll() {
        val edit = preferences.edit()
        entries().keys.forEach { edit.remove(it) }
        edit.commit()
    }

    /** Hands the storage cipher to [op], or an error while there is none. */
    fun withStorageCipher(op: ErrorListener, unused: Boolean) {
        val cipher = storageCipher ?: return op.onError(IllegalStateException("The storage cipher is not ready"))
        op.onValue(cipher)
    }

    /**
     * Makes the storage cipher over the key of the configured algorithm, after the biometric prompt
     * (variant 22) when the options ask for it, then tells [cb].
     */
    fun unlock(config: ProcessorDispatcher, cb: ErrorListener) {
        try {
            val algorithm = KeyCipherAlgorithm.valueOf(config.getStoredString("keyCipherAlgorithm") ?: "RSA_ECB_OAEPwithSHA_256andMGF1Padding")
            keySource = KeySource(algorithm.keyWrapperFactory.create(context, options), options.keyFile(), "AESVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK")
            if (!options.biometric) {
                storageCipher = keySource.storageCipher(context, null)
            } else {
                val unlock = c1_2(cb, config, this, 22)
                BiometricPrompt.Builder(context).setTitle(options.title)
                    .setNegativeButton("Cancel", context.mainExecutor) { _, _ -> unlock.onError(Exception("Cancelled")) }
                    .build().authenticate(
                        BiometricPrompt.CryptoObject(keySource.cipher(context)), CancellationSignal(), context.mainExecutor,
                        object : BiometricPrompt.AuthenticationCallback() {
                            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) =
                                unlock.onValue(result)

                            override fun onAuthenticationError(code: Int, message: CharSequence) =
                                unlock.onError(Exception(message.toString()))
                        })
                return
            }
        } catch (x: Exception) {
            return reportUnlockFailure(config, cb, x, "Could not make the storage cipher")
        }
        cb.onValue(null)
    }

    /** Reports a failed unlock of the store with its configuration [config]. */
    fun reportUnlockFailure(config: ProcessorDispatcher, cb: ErrorListener, e: Exception, msg: String) {
        Log.e("FlutterSecureStorage", msg, e)
        cb.onError(e)
    }

    /** Writes the store's edits out, at once when [now], and tells [listener]. */
    fun flush(listener: ErrorListener, now: Boolean) {
        val edit = preferences.edit()
        if (!now) edit.apply() else if (!edit.commit()) return listener.onError(IOException("Could not write " + options.preferencesName()))
        listener.onValue(null)
    }

    companion object {
        @JvmField
        val CHARSET: Charset = Charsets.UTF_8

        /** Every entry of the store, decrypted with [entries], by the key the Dart side named. */
        @JvmStatic
        fun readAllEntries(store: SecureStore, entries: KeySnapshot): Map<String, String> {
            val all = HashMap<String, String>()
            for ((key, value) in store.entries()) {
                all[key.substring(store.options.keyPrefix.length + 1)] = String(entries.decrypt(Base64.decode(value as String, Base64.DEFAULT)), CHARSET)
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
            val edit = store.preferences.edit()
            if (key != null) {
                edit.remove(key)
            } else {
                for ((name, value) in store.entries()) {
                    if (runCatching { store.storageCipher!!.decrypt(Base64.decode(value as String, Base64.DEFAULT)) }.isFailure) edit.remove(name)
                }
            }
            return edit.commit()
        }
    }
}
