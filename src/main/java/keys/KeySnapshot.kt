package keys

import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

/** The AES storage cipher: encrypts to the GCM IV followed by the ciphertext, and decrypts that. */
class KeySnapshot(private val key: Key, private val cipher: Cipher) {
    fun decrypt(bs: ByteArray): ByteArray {
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, bs, 0, 12))
        return cipher.doFinal(bs, 12, bs.size - 12)
    }

    fun encrypt(bs: ByteArray): ByteArray {
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val out = cipher.doFinal(bs)
        return cipher.iv + out
    }
}
