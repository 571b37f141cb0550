package actions

/** A function bound to two values: 6 answers a share's result, 4 looks up a use case's stabilization. */
class BoundAction(@JvmField val variant: Int, @JvmField val first: Any?, @JvmField val second: Any?) {
    fun invoke(value: Any?): Any? = when (variant) {
        6 -> TODO("share fills")
        else -> TODO("stream specs fill")
    }
}
