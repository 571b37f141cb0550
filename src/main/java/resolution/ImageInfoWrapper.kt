package resolution

import streamsharing.ImageInfoData

/** The image info an image frame gives out. */
class ImageInfoWrapper(@JvmField val info: ImageInfoData) {
    fun timestamp(): Long = info.timestamp
}
