package processing

import java.util.concurrent.atomic.AtomicBoolean

/** A surface output a processor node draws into. */
class SurfaceOutputHandle {
    @JvmField
    val closed = AtomicBoolean()

    fun close() {
        closed.set(true)
    }
}
