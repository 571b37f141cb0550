package processing

import session.CameraLog
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean

/** A surface processor node: it takes surface outputs on its executor until it is released. */
open class SurfaceProcessorHost(@JvmField val executor: Executor) {
    @JvmField
    val released = AtomicBoolean()

    @JvmField
    val outputs = ArrayList<SurfaceOutputHandle>()

    /** Runs task on the executor, or fallback once the node is released or the executor refuses. */
    fun submit(task: Runnable, fallback: Runnable) {
        try {
            executor.execute { if (released.get()) fallback.run() else task.run() }
        } catch (e: RejectedExecutionException) {
            CameraLog.warn("SurfaceProcessor", "Unable to executor runnable", e)
            fallback.run()
        }
    }
}
