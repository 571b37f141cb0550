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
        // Share: the picked app, or the failure, goes to the bound answer.
        7 -> (second as actions.BoundAction).invoke(
            try { (first as share.ShareHost).share(third as Map<*, *>) } catch (e: Exception) { e }
        )
        // Map: `first` holds the transform.
        else -> (first as suspend (Any?) -> Any?)(value)
    }
}
