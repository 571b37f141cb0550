/*
 * Exposes a reader Image's width, height and an image info that holds only its timestamp and an
 * empty tag. Each accessor throws when image is null.
 */
package camera

import android.media.Image
import core.TagBundleData
import resolution.ImageInfoWrapper
import streamsharing.ImageInfoData

/** An image from a reader. */
open class ImageFrame(@JvmField val image: Image?) {
    open fun getWidth(): Int = image!!.width

    open fun getHeight(): Int = image!!.height

    open fun imageInfo(): ImageInfoWrapper = ImageInfoWrapper(ImageInfoData(null, TagBundleData.EMPTY, image!!.timestamp))
}
