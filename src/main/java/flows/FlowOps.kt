package flows

object FlowOps {
    /**
     * Passes the upstream's values to [collector] and returns the upstream's failure, or null when it
     * completes. A failure thrown by the collector itself is rethrown.
     */
    @JvmStatic
    suspend fun catchErrors(upstream: ValueFlow, collector: ValueCollector): Throwable? {
        var downstream: Throwable? = null
        try {
            upstream.collect { value ->
                try {
                    collector.emit(value)
                } catch (e: Throwable) {
                    downstream = e
                    throw e
                }
            }
        } catch (e: Throwable) {
            if (e === downstream) throw e
            return e
        }
        return null
    }
}
