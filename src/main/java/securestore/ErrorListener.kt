package securestore

/** An operation on the secure store: gets the storage cipher (or a result) or the error. */
interface ErrorListener {
    fun onValue(value: Any?)

    fun onError(e: Exception)
}
