package flows

/** Receives a flow's values. */
fun interface ValueCollector {
    suspend fun emit(value: Any?)
}
