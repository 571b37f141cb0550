package futures

/** Callback of a future: the value on success, the error on failure. */
interface ResultListener {
    fun onValue(value: Any?)

    fun onFailure(error: Throwable)
}
