/*
 * Tests build flow operators with ProcessorDispatcher and collect them synchronously, recording
 * each emitted value in order. A shared error handler records the exception it catches and emits
 * "handled" in its place. This lets the tests tell an upstream failure, which the handler absorbs,
 * from a downstream one, which passes through untouched.
 */
package flows

import adapter.ErrorHandler
import app.camera.dispatch.ProcessorDispatcher
import events.SharedFlowSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pipeline.FlowOperator
import pipeline.SuspendBlock
import streams.SourceFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

class FlowOperatorsTest {
    private val errors = ArrayList<Throwable>()
    private val handler = ErrorHandler { collector, e -> errors.add(e); collector.emit("handled") }

    private fun collect(flow: ValueFlow, collector: ValueCollector = ValueCollector {}): List<Any?> {
        val out = ArrayList<Any?>()
        // Runs the collection as a coroutine in an empty context, on the calling thread, so
        // nothing here suspends. Each value is recorded before it goes to the given collector, and
        // the completion rethrows any failure to the caller.
        suspend { flow.collect { out.add(it); collector.emit(it) } }
            .startCoroutine(Continuation(EmptyCoroutineContext) { it.getOrThrow() })
        return out
    }

    /**
     * Emits the given values and then throws "upstream". The equality operator drops consecutive
     * repeats, so null, null, 1, 1, 2, 1 comes out as null, 1, 2, 1.
     */
    private fun distinct(vararg values: Any?) = ProcessorDispatcher(18, SourceFlow { c ->
        values.forEach { c.emit(it) }
        throw IllegalStateException("upstream")
    }, FlowOperator { a, b -> a == b }, false)

    @Test
    fun catchFilterAndMapPassValuesOn() {
        val caught = ProcessorDispatcher(17, distinct(null, null, 1, 1, 2, 1), handler, false)
        assertEquals(listOf(null, 1, 2, 1, "handled"), collect(caught))
        assertEquals("upstream", errors.single().message)
        val times10: suspend (Any?) -> Any? = { (it as Int) * 10 }
        val block = SuspendBlock(times10, null, null, null, 3)
        assertEquals(listOf(10, 20), collect(ProcessorDispatcher(1, SharedFlowSource(listOf(1, 2)), block, false)))
    }

    @Test
    fun downstreamFailureIsNotHandled() {
        val caught = ProcessorDispatcher(17, distinct(1), handler, false)
        // The collector throws on the first value, and that exception reaches the caller. The
        // handler records nothing because the failure arose below the catch operator.
        val thrown = runCatching { collect(caught) { throw IllegalArgumentException("downstream") } }
        assertTrue(thrown.exceptionOrNull() is IllegalArgumentException)
        assertTrue(errors.isEmpty())
    }
}
