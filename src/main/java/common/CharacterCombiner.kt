/*
 * Keeps a pending dead-key accent between calls. An accent code point is stored, combined with any
 * accent already pending, and returned bare; the next plain character is merged with it.
 */
package common

import android.view.KeyCharacterMap

/** Joins a dead (combining) accent into the character typed after it. */
class CharacterCombiner {
    private var accent = 0

    fun combine(codePoint: Int): Char {
        if (codePoint and KeyCharacterMap.COMBINING_ACCENT != 0) {
            val plain = codePoint and KeyCharacterMap.COMBINING_ACCENT_MASK
            accent = if (accent != 0) KeyCharacterMap.getDeadChar(accent, plain) else plain
            return plain.toChar()
        }
        var character = codePoint.toChar()
        if (accent != 0) {
            val combined = KeyCharacterMap.getDeadChar(accent, codePoint)
            // getDeadChar gives 0 when no combination exists, so the plain character is kept.
            if (combined > 0) character = combined.toChar()
            accent = 0
        }
        return character
    }
}
