package refs

/** A mutable slot; [value] is [EMPTY] until something is set. */
class MutableRef {
    @JvmField
    var value: Any? = EMPTY

    companion object {
        @JvmField
        val EMPTY = Any()
    }
}
