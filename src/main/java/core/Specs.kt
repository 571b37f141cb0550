package core

import adapter.SurfaceConfig
import android.util.Range
import android.util.Size
import camera.DynamicRangeSpec

/** A resolved stream: size, dynamic range, frame rate and implementation options. */
class StreamSpecData(
    @JvmField val resolution: Size,
    @JvmField val dynamicRange: DynamicRangeSpec,
    @JvmField val frameRate: Range<*>,
    @JvmField val implementationOptions: Any?,
) {
    companion object {
        @JvmField
        val FRAME_RATE_UNSPECIFIED = Range(0, 0)
    }
}

/** An attached use case's surface, as the combination check sees it (a map key: identity equality). */
class AttachedSurfaceSpec(
    @JvmField val surfaceConfig: SurfaceConfig,
    @JvmField val imageFormat: Int,
    @JvmField val surfaceSize: Size,
    @JvmField val dynamicRange: DynamicRangeSpec,
    @JvmField val captureTypes: List<*>,
    @JvmField val implementationOptions: Any?,
    @JvmField val sessionType: Int,
    @JvmField val targetFrameRate: Range<*>,
    @JvmField val strictFrameRate: Boolean,
    @JvmField val sizeMode: SizeSelectionMode,
)

/** The size bounds of each size class; the per-format ones map a format to its size. */
class SurfaceSizeTable(
    @JvmField val analysisSize: Size,
    @JvmField val sizes720p: Map<Int, Size?>,
    @JvmField val previewSize: Size,
    @JvmField val sizes1440p: Map<Int, Size?>,
    @JvmField val recordSize: Size,
    @JvmField val maximumSizes: Map<Int, Size?>,
    @JvmField val maximum4x3Sizes: Map<Int, Size?>,
    @JvmField val ultraMaximumSizes: Map<Int, Size?>,
    @JvmField val maximum16x9Sizes: Map<Int, Size?>,
)

/** Specs for new configs and attached surfaces, and the highest frame rate they allow. */
class SpecResolution(
    @JvmField val useCaseSpecs: Map<UseCaseConfigSource, StreamSpecData>,
    @JvmField val attachedSpecs: Map<AttachedSurfaceSpec, StreamSpecData>,
    @JvmField val frameRateLimit: Int,
)
