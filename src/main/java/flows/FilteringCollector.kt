package flows

import pipeline.FlowOperator
import refs.MutableRef

/** Drops a value that [operator] calls equal to the previous one kept in [previous]. */
class FilteringCollector(
    private val previous: MutableRef,
    private val downstream: ValueCollector,
    private val operator: FlowOperator,
) : ValueCollector {
    override suspend fun emit(value: Any?) {
        val last = previous.value
        if (last === MutableRef.EMPTY || !operator.areEqual(last, value)) {
            previous.value = value
            downstream.emit(value)
        }
    }
}
