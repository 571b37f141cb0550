/*
 * Adapts an Android ImageReader to the ImageReaderSource interface. It forwards size, format,
 * capacity and surface queries, and wraps each acquired Image in an ImageFrame. Every member goes
 * through r.
 */
package imaging

import android.media.ImageReader
import android.os.Handler
import android.os.Looper
import android.view.Surface
import camera.ImageFrame
import core.ImageAvailableListener
import core.ImageReaderSource
import java.util.concurrent.Executor

/** An image reader's handle; it also carries the secure store that a flush op reads. */
class ReaderHandle(@JvmField val reader: ImageReader?) : ImageReaderSource {
    @JvmField
    var store: Any? = null

    /**
     * Non-null view of reader, so any member called on a handle built with a null reader throws.
     */
    private val r: ImageReader get() = reader!!

    override fun getWidth(): Int = r.width

    override fun getHeight(): Int = r.height

    override fun getFormat(): Int = r.imageFormat

    override fun getMaxImages(): Int = r.maxImages

    override fun getSurface(): Surface? = r.surface

    override fun addListener(listener: ImageAvailableListener, executor: Executor) {
        // The reader's callback arrives on the main looper, then hops to executor, and the
        // listener receives this handle rather than the raw reader.
        r.setOnImageAvailableListener({ executor.execute { listener.onImageAvailable(this) } }, Handler(Looper.getMainLooper()))
    }

    override fun acquireLatestImage(): ImageFrame? = r.acquireLatestImage()?.let { ImageFrame(it) }

    override fun acquireNextImage(): ImageFrame? = r.acquireNextImage()?.let { ImageFrame(it) }

    override fun close() {
        r.close()
    }

    override fun release() {
        // Only detaches the listener; the reader itself stays open until close is called.
        r.setOnImageAvailableListener(null, null)
    }
}
