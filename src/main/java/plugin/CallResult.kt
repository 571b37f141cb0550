package plugin

/** The answer to one method call from the Dart side. */
interface CallResult {
    fun success(result: Any?)

    fun error(code: String, message: String?, details: Any?)

    fun notImplemented()
}
