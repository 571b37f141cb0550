package resolution

import adapter.ConfigFactory
import android.util.Range
import android.util.Size
import camera.UseCaseNode
import core.CameraConfigSource
import core.CameraInfoSource
import core.SizeSelectionMode
import core.StreamSpecData
import core.UseCaseConfigSource
import geometry.Geometry

/** A use case's extended config and the camera's default config for it. */
class ConfigPair(@JvmField val extendedConfig: UseCaseConfigSource, @JvmField val cameraConfig: UseCaseConfigSource)

/** Stream specs by use case and the highest frame rate they allow. */
class SpecResult(@JvmField val specs: Map<*, *>, @JvmField val frameRateLimit: Int)

object SpecResolver {
    /** The extended config carries the size mode and the camera's target frame rate, when one is set. */
    @JvmStatic
    fun resolveConfigs(
        useCases: List<*>,
        mode: SizeSelectionMode,
        factory: ConfigFactory,
        targetFrameRate: Range<*>,
    ): Map<UseCaseNode, ConfigPair> {
        val extended = HashMap<String, Any?>()
        extended[CameraConfigSource.OPTION_SIZE_MODE] = mode
        if (targetFrameRate != StreamSpecData.FRAME_RATE_UNSPECIFIED) {
            extended[UseCaseConfigSource.OPTION_TARGET_FRAME_RATE] = targetFrameRate
        }
        return useCases.associate {
            it as UseCaseNode
            it to ConfigPair(UseCaseConfigSource(extended), factory.configFor(it.currentConfig.getCaptureType()))
        }
    }
}

/** A config's candidate sizes: the camera's outputs in its format within the sensor, largest first. */
class SizeCandidates(private val info: CameraInfoSource, private val sensorSize: Size?) {
    fun candidatesFor(config: UseCaseConfigSource): List<Size> =
        info.outputSizes(false)[config.getInputFormat()].orEmpty()
            .filter { sensorSize == null || (it.width <= sensorSize.width && it.height <= sensorSize.height) }
            .sortedByDescending(Geometry::area)
}
