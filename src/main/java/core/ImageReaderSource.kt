package core

import android.view.Surface
import camera.ImageFrame
import java.util.concurrent.Executor

/** A source of images, as an image reader gives them. */
interface ImageReaderSource {
    fun getWidth(): Int

    fun getHeight(): Int

    fun getFormat(): Int

    fun getMaxImages(): Int

    fun getSurface(): Surface?

    fun addListener(listener: ImageAvailableListener, executor: Executor)

    fun acquireLatestImage(): ImageFrame?

    fun acquireNextImage(): ImageFrame?

    fun close()

    /** Drops the image-available listener. */
    fun release()
}
