package camera

import android.util.Size
import core.CameraInfoSource
import core.StreamSpecData
import core.UseCaseConfigSource

/** A use case: its own config and, once attached, its stream spec. */
open class UseCaseNode(@JvmField val currentConfig: UseCaseConfigSource) {
    @JvmField
    var attachedStreamSpec: StreamSpecData? = null

    fun getAttachedSurfaceResolution(): Size? = attachedStreamSpec?.resolution

    /** The camera's defaults, over them the extended options, over those the use case's own. */
    fun mergeConfigs(
        cameraInfo: CameraInfoSource,
        extendedConfig: UseCaseConfigSource,
        cameraConfig: UseCaseConfigSource,
    ) = UseCaseConfigSource(cameraConfig.options + extendedConfig.options + currentConfig.options)
}

/** A dynamic range by its bit depth. */
class DynamicRangeSpec(@JvmField val bitDepth: Int) {
    companion object {
        @JvmField
        val SDR = DynamicRangeSpec(8)

        @JvmField
        val HDR = DynamicRangeSpec(10)
    }
}
