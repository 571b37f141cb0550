package tasks

import pipeline.SuspendBlock
import scopes.TaskScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

/** Starts suspendable blocks as coroutines on a scope's thread. */
object Launcher {
    /** Runs [block] on [scope]'s thread in [context] (none when null); [mask] flags the defaulted arguments. */
    @JvmStatic
    fun launch(scope: TaskScope, context: CoroutineContext?, block: SuspendBlock, mask: Int) {
        scope.handler.post {
            suspend { block.invoke(null) }
                .startCoroutine(Continuation(context ?: EmptyCoroutineContext) { it.getOrThrow() })
        }
    }
}
