package streams

import flows.ValueCollector
import flows.ValueFlow

/** A cold flow: each collect runs [block] with the collector. */
class SourceFlow(private val block: suspend (ValueCollector) -> Unit) : ValueFlow {
    override suspend fun collect(collector: ValueCollector) = block(collector)
}
