package core

import android.view.Surface
import java.util.concurrent.atomic.AtomicBoolean

/** A surface that is released once, however often release() is called. */
class ClosableSurface(@JvmField val surface: Surface?) {
    @JvmField
    val released = AtomicBoolean()

    fun release() {
        if (released.compareAndSet(false, true)) {
            surface?.release()
        }
    }
}
