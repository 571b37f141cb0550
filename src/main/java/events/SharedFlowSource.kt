package events

import flows.ValueCollector
import flows.ValueFlow

/** A shared flow: every collector receives the values held in [replayCache]. */
class SharedFlowSource(@JvmField val replayCache: List<Any?>) : ValueFlow {
    override suspend fun collect(collector: ValueCollector) {
        for (value in replayCache) collector.emit(value)
    }
}
