package core

/** Told once whether a key event was handled. */
fun interface ResultCallback {
    fun onResult(handled: Boolean)
}
