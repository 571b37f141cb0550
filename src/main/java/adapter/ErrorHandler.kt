package adapter

import flows.ValueCollector

/** Handles an upstream failure; it may emit into the same collector. */
fun interface ErrorHandler {
    suspend fun handle(collector: ValueCollector, error: Throwable)
}
