/*
 * Fetches one camera's characteristics once, at construction, and answers later key lookups from
 * that fetched object, giving null for keys it lacks.
 */
package pipeline

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

/** One camera's characteristics, read from the camera service. */
class MetadataSource(manager: CameraManager, @JvmField val cameraId: String) : session.CameraMetadata {
    private val characteristics: CameraCharacteristics = manager.getCameraCharacteristics(cameraId)

    fun <T> get(key: CameraCharacteristics.Key<T>): T? = characteristics.get(key)
}
