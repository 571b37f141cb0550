package camera

import android.util.Size
import resolution.ImageInfoWrapper

/** An image with its own size and image info (the tag of its request). */
class SizedImageFrame(@JvmField val frame: ImageFrame, @JvmField val size: Size, @JvmField val info: ImageInfoWrapper) :
    ImageFrame(frame.image) {
    override fun getWidth(): Int = size.width

    override fun getHeight(): Int = size.height

    override fun imageInfo(): ImageInfoWrapper = info
}
