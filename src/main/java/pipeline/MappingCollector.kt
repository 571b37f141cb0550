package pipeline

import flows.ValueCollector

/** Emits each value as [block] transforms it; 3 is the map role. */
class MappingCollector(
    @JvmField val variant: Int,
    private val downstream: ValueCollector,
    private val block: SuspendBlock,
) : ValueCollector {
    override suspend fun emit(value: Any?) = downstream.emit(block.invoke(value))
}
