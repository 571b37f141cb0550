package keys

import android.content.Context
import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.KeyGenerator

/** Keeps the AES storage key wrapped by [wrapper], Base64, under [prefKey] in the [file] preferences. */
class KeySource(private val wrapper: KeyWrapper, private val file: String, private val prefKey: String) {
    /** The cipher the ops use: the wrapper's, else a plain AES-GCM one. */
    fun cipher(context: Context): Cipher = wrapper.createCipher(context) ?: Cipher.getInstance("AES/GCM/NoPadding")

    /** The storage cipher over the kept key (made and kept on first use), working through [cipher] when given. */
    fun storageCipher(context: Context, cipher: Cipher?): KeySnapshot {
        val prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE)
        val stored = prefs.getString(prefKey, null)
        val key = if (stored != null) wrapper.unwrapKey(Base64.decode(stored, Base64.DEFAULT))
        else KeyGenerator.getInstance("AES").apply { init(128) }.generateKey().also {
            prefs.edit().putString(prefKey, Base64.encodeToString(wrapper.wrapKey(it), Base64.DEFAULT)).commit()
        }
        return KeySnapshot(key, cipher ?: cipher(context))
    }
}
