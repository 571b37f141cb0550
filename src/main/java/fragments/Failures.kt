package fragments

/** Stands where the code expects nothing: reaching it is a fault. */
object Failures {
    @JvmStatic
    fun unexpectedValue(): Nothing = throw IllegalStateException("Unexpected value")
}
