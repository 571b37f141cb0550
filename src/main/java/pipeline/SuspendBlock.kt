package pipeline

/** A suspendable block: 7 runs a share for its host, the others transform a flow value. */
class SuspendBlock(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val variant: Int,
) {
    suspend fun invoke(value: Any?): Any? = when (variant) {
        7 -> TODO("share fills")
        else -> TODO("flows fill")
    }
}
