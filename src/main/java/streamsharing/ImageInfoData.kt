package streamsharing

import android.graphics.Matrix
import core.TagBundleData

/** An image's info: its sensor transform, tags and timestamp. */
class ImageInfoData(@JvmField val transform: Matrix?, @JvmField val tagBundle: TagBundleData, @JvmField val timestamp: Long)
