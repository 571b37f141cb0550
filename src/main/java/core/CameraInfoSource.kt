package core

import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.util.Size

/** A camera's id and characteristics. */
class CameraInfoSource(private val id: String, private val characteristics: CameraCharacteristics) {
    fun getCameraId() = id

    /** Throws NullPointerException when the camera gives no active array. */
    fun getSensorRect(): Rect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)!!

    fun <T> get(key: CameraCharacteristics.Key<T>): T? = characteristics.get(key)

    /** Output sizes by format, from the default or the maximum-resolution stream map. */
    fun outputSizes(maximumResolution: Boolean): Map<Int, List<Size>> {
        // The maximum-resolution map exists from API 31; before it there are no such sizes.
        if (maximumResolution && Build.VERSION.SDK_INT < 31) return emptyMap()
        val map = get(
            if (maximumResolution) CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP_MAXIMUM_RESOLUTION
            else CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP
        ) ?: return emptyMap()
        return map.outputFormats.associateWith { map.getOutputSizes(it).toList() }
    }
}
