package pipeline

/** Tells whether a value counts as equal to the previous one. */
fun interface FlowOperator {
    fun areEqual(previous: Any?, value: Any?): Boolean
}
