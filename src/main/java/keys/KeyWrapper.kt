package keys

import android.content.Context
import java.security.Key
import javax.crypto.Cipher

/** Wraps the AES storage key with a keystore key. */
interface KeyWrapper {
    fun wrapKey(key: Key): ByteArray

    fun unwrapKey(bs: ByteArray): Key

    /** The cipher a biometric prompt unlocks, or null when the wrapper has none. */
    fun createCipher(context: Context): Cipher?

    fun deleteKeyEntry()
}
