package highspeed

import android.hardware.camera2.CameraCharacteristics
import android.util.Size
import core.CameraInfoSource

class HighSpeedResolver(info: CameraInfoSource) {
    /** Sizes the camera records at high speed. */
    @JvmField
    val supportedSizes: Lazy<List<Size>> = lazy {
        info.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)?.highSpeedVideoSizes?.toList().orEmpty()
    }

    companion object {
        /** The items of the first list that are in every list, in its order. */
        @JvmStatic
        fun intersect(lists: List<List<*>>): List<*> = lists.firstOrNull().orEmpty().filter { s -> lists.all { s in it } }
    }
}
