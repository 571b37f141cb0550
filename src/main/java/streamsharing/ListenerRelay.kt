package streamsharing

import core.ImageAvailableListener
import core.ImageReaderSource

/** Passes an image-available event on, naming the proxy as its source. */
class ListenerRelay(
    @JvmField val type: Int,
    @JvmField val source: ImageReaderSource,
    @JvmField val listener: ImageAvailableListener,
) : ImageAvailableListener {
    override fun onImageAvailable(source: ImageReaderSource) {
        listener.onImageAvailable(this.source)
    }
}
