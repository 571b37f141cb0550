/*
 * Registers itself on the secure-storage channel when constructed. For each call it reads string
 * options from the arguments' "options" map, fills in defaults, and builds a fresh SecureStore
 * that it hands on.
 */
package securestore

import android.content.Context
import androidx.lifecycle.c1_2
import common.Holder
import platform.CallHandler
import plugin.BinaryMessenger
import plugin.CallResult

/** The secure-storage channel's handler: a call's options make its store and runner, and initialisation starts them. */
class SecureStoragePlugin(private val context: Context, messenger: BinaryMessenger) : CallHandler {
    init {
        c1_2(messenger, "plugins.it_nomads.com/flutter_secure_storage").setMethodCallHandler(this)
    }

    override fun onMethodCall(call: Holder, result: CallResult) {
        // Missing or non-map arguments leave every option null, so all defaults apply.
        val given = (call.second as? Map<*, *>)?.get("options") as? Map<*, *>
        fun option(name: String) = given?.get(name) as String?
        val namespace = option("storageNamespace")
        // A set storageNamespace names the preferences in place of sharedPreferencesName and turns
        // the fourth flag on; a flag is true only for the exact string "true".
        val options = StoreOptions(
            namespace ?: option("sharedPreferencesName") ?: "FlutterSecureStorage",
            option("preferencesKeyPrefix") ?: "FlutterSecureStorage",
            option("resetOnError") == "true",
            namespace != null,
            option("biometricOnly") == "true",
            option("enforceBiometrics") == "true",
            option("biometricPromptTitle") ?: "Authenticate",
        )
        val store = SecureStore(context, options)
        c1_2(options, c1_2(store, options, StoreCall(call, result), 1), store, 20).onValue(null)
    }
}
