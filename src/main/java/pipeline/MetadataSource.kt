package pipeline

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

/** One camera's characteristics, read from the camera service. */
class MetadataSource(manager: CameraManager, @JvmField val cameraId: String) : a0.s_2 {
    private val characteristics: CameraCharacteristics = manager.getCameraCharacteristics(cameraId)

    fun <T> get(key: CameraCharacteristics.Key<T>): T? = characteristics.get(key)
}
