/*
 * Chooses output sizes for a camera's use cases so that, together with surfaces already attached,
 * they fit one supported stream combination. resolveSpecs takes the combination table for the
 * settings and searches depth-first in priority order. Each candidate size becomes a SurfaceConfig
 * through buildSurfaceConfig, and a branch is dropped as soon as no table entry can hold the
 * surfaces picked so far. buildSurfaceConfig classifies sizes against a lazily built
 * SurfaceSizeTable, whose preview bound comes from DisplaySizes. After the search, stream specs
 * are built and the frame rate is capped by the slowest surface.
 */
package adapter

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.hardware.display.DisplayManager
import android.util.Range
import android.util.Size
import android.view.Display
import camera.DynamicRangeSpec
import core.AttachedSurfaceSpec
import core.CameraInfoSource
import core.SpecResolution
import core.StreamSpecData
import core.SurfaceSizeTable
import core.UseCaseConfigSource
import geometry.Geometry.area
import highspeed.HighSpeedResolver

/** One camera's surface combinations: its size table, surface classes and the search for fitting sizes. */
class SurfaceComboResolver(context: Context, private val info: CameraInfoSource) {
    @JvmField
    val displaySizes = DisplaySizes(context)

    /**
     * Null until currentSizes first needs it; refreshSurfaceSizes replaces it.
     */
    @JvmField
    var surfaceSizes: SurfaceSizeTable? = null

    @JvmField
    val highSpeedResolver = HighSpeedResolver(info)

    /**
     * True only when the capability list contains ten-bit dynamic range; a missing list counts as
     * false.
     */
    @JvmField
    val dynamicRangeResolver =
        DynamicRangeResolver(info.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)?.contains(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_DYNAMIC_RANGE_TEN_BIT) == true)

    @JvmField
    val previewStabilizationSupported =
        info.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES)
            ?.contains(CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_PREVIEW_STABILIZATION) == true

    /**
     * A camera that reports no hardware level is treated as LEGACY when its combination table is
     * picked.
     */
    private val hardwareLevel = info.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
        ?: CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY

    fun refreshSurfaceSizes() {
        val all = info.outputSizes(false)
        // An area limit of Int.MAX_VALUE sets no bound, so pick keeps the largest size of each
        // format.
        val any = Int.MAX_VALUE
        // Shape tests keep exact ratios: width*3 == height*4 admits 4000x3000, and width*9 ==
        // height*16 admits 1920x1080. The PRIVATE entry falls back to 1920x1080 when no private
        // size is at most 3840x2160.
        surfaceSizes = SurfaceSizeTable(
            Size(640, 480), pick(all, 1280 * 720), displaySizes.previewSize(), pick(all, 1920 * 1440),
            largest(all[ImageFormat.PRIVATE].orEmpty(), 3840 * 2160) ?: Size(1920, 1080), pick(all, any),
            pick(all, any) { it.width * 3 == it.height * 4 }, pick(info.outputSizes(true), any),
            pick(all, any) { it.width * 9 == it.height * 16 }
        )
    }

    /**
     * The !! holds because refreshSurfaceSizes has just assigned the table.
     */
    fun currentSizes(): SurfaceSizeTable = surfaceSizes ?: run { refreshSurfaceSizes(); surfaceSizes!! }

    /** The surface's size class is the first class whose bound holds it; concurrent cameras (mode 1) use 720p/1440p. */
    fun buildSurfaceConfig(cameraMode: Int, format: Int, size: Size, streamUseCase: Long): SurfaceConfig {
        val t = currentSizes()
        val bounds = if (cameraMode == 1) {
            listOf(0 to t.analysisSize, 1 to t.sizes720p[format], 3 to t.sizes1440p[format])
        } else {
            listOf(0 to t.analysisSize, 2 to t.previewSize, 4 to t.recordSize, 5 to t.maximumSizes[format], 6 to t.ultraMaximumSizes[format])
        }
        // Bounds are tried smallest class first, comparing areas only, and a null bound (a format
        // absent from a per-format map) is skipped. For example, in the default mode a size over
        // the analysis bound but within the preview bound gets class 2, and a size beyond every
        // bound gets 7.
        val sizeClass = bounds.firstOrNull { (_, b) -> b != null && area(size) <= area(b) }?.first ?: 7
        // Any other format is reported as PRIVATE so that it matches the table's private entries.
        return SurfaceConfig(if (format in setOf(ImageFormat.RAW_SENSOR, ImageFormat.YUV_420_888, ImageFormat.JPEG, ImageFormat.JPEG_R)) format
            else ImageFormat.PRIVATE, sizeClass, streamUseCase)
    }

    /**
     * Throws IllegalArgumentException for high speed on a camera with no high-speed sizes, or for
     * feature combinations outside camera mode 0.
     */
    fun checkSettings(settings: ComboSettings) {
        require(!settings.highSpeed || highSpeedResolver.supportedSizes.value.isNotEmpty()) {
            "High-speed sessions are not supported by camera ${info.getCameraId()}"
        }
        require(!settings.featureCombo || settings.cameraMode == 0) { "Feature combinations need the default camera mode" }
    }

    /**
     * Picks each config a size from its candidates, configs in [order] (highest priority first), so that the
     * attached and chosen surfaces fit one combination of the table for [settings].
     */
    fun resolveSpecs(
        settings: ComboSettings,
        attached: List<*>,
        sizes: Map<UseCaseConfigSource, List<*>>,
        configs: List<UseCaseConfigSource>,
        order: List<Int>,
        ranges: Map<*, *>,
    ): SpecResolution {
        val table = ComboTables.forSettings(settings, hardwareLevel)
        // Indexed by a config's position in configs, not by its priority.
        val chosen = arrayOfNulls<Size>(configs.size)
        // Each level first checks that the picked surfaces still fit some combination, then tries
        // the next config's candidates in order. A config with no candidates fails its branch.
        // Because any stops at the first success, chosen ends up holding the sizes along the
        // successful path.
        fun search(k: Int, picked: List<SurfaceConfig>): Boolean = table.any { fits(picked, it) } &&
            (k == order.size || sizes[configs[order[k]]].orEmpty().any {
                val config = configs[order[k]]
                chosen[order[k]] = it as Size
                search(k + 1, picked + buildSurfaceConfig(settings.cameraMode, config.getInputFormat(), it, config.getStreamUseCase()))
            })
        // Attached surfaces seed the picked list, so they claim combination entries before any
        // config is placed.
        require(search(0, attached.map { (it as AttachedSurfaceSpec).surfaceConfig })) {
            "No supported surface combination is found for camera device - Id : ${info.getCameraId()}"
        }
        val rate = settings.frameRate ?: StreamSpecData.FRAME_RATE_UNSPECIFIED
        val map = info.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
        // The highest frame rate is bounded by each surface's minimum frame duration, where the camera gives one.
        fun fps(format: Int, size: Size) =
            runCatching { (1e9 / map!!.getOutputMinFrameDuration(format, size)).toInt() }.getOrDefault(Int.MAX_VALUE)
        // For example, a minimum duration of 33,333,333 ns gives 1e9 / 33,333,333 = 30 fps. A
        // missing map or a failing lookup yields Int.MAX_VALUE, and so does a zero duration,
        // because Infinity.toInt() is Int.MAX_VALUE.
        var limit = Int.MAX_VALUE
        // Keeps the order of configs.
        val useCaseSpecs = LinkedHashMap<UseCaseConfigSource, StreamSpecData>()
        for ((i, config) in configs.withIndex()) {
            limit = minOf(limit, fps(config.getInputFormat(), chosen[i]!!))
            // Every spec carries the requested frame rate; the computed limit is returned
            // separately.
            useCaseSpecs[config] = StreamSpecData(chosen[i]!!, ranges[config] as DynamicRangeSpec, rate, null)
        }
        val attachedSpecs = LinkedHashMap<AttachedSurfaceSpec, StreamSpecData>()
        for (surface in attached) {
            surface as AttachedSurfaceSpec
            limit = minOf(limit, fps(surface.imageFormat, surface.surfaceSize))
            // Attached surfaces keep their own size, dynamic range and implementation options.
            attachedSpecs[surface] = StreamSpecData(surface.surfaceSize, surface.dynamicRange, rate, surface.implementationOptions)
        }
        return SpecResolution(useCaseSpecs, attachedSpecs, limit)
    }

    /** Whether each surface takes its own entry of [combo] with its format and a size class at least as large. */
    private fun fits(surfaces: List<SurfaceConfig>, combo: List<SurfaceConfig>): Boolean = surfaces.isEmpty() ||
        combo.indices.any { i ->
            combo[i].format == surfaces[0].format && surfaces[0].sizeClass <= combo[i].sizeClass &&
                fits(surfaces.drop(1), combo.filterIndexed { j, _ -> j != i })
        }

    /**
     * Null when no size passes both the area limit and the shape test.
     */
    private fun largest(sizes: List<Size>, limit: Int, ok: (Size) -> Boolean = { true }) =
        sizes.filter { area(it) <= limit && ok(it) }.maxByOrNull { area(it) }

    /**
     * Every format key is kept, with a null value where no size fits.
     */
    private fun pick(sizes: Map<Int, List<Size>>, limit: Int, ok: (Size) -> Boolean = { true }) =
        sizes.mapValues { largest(it.value, limit, ok) }

    companion object {
        /** Narrows [current] to [range]; an unspecified side gives way, and disjoint ranges keep [current] unless strict. */
        @JvmStatic
        fun mergeFrameRate(range: Range<*>, current: Range<*>, strict: Boolean): Range<*> {
            // Checked first, so two unspecified ranges return range.
            if (current == StreamSpecData.FRAME_RATE_UNSPECIFIED) return range
            if (range == StreamSpecData.FRAME_RATE_UNSPECIFIED) return current
            @Suppress("UNCHECKED_CAST")
            val a = current as Range<Int>
            @Suppress("UNCHECKED_CAST")
            val b = range as Range<Int>
            // For example, current [15,30] and range [24,60] give [24,30], while [15,20] and
            // [24,60] are disjoint and keep current, or throw when strict.
            if (a.upper < b.lower || b.upper < a.lower) {
                require(!strict) { "Frame rates $range and $current do not overlap" }
                return current
            }
            return a.intersect(b)
        }
    }
}

/** The display's size, which bounds the preview size class. */
class DisplaySizes(private val context: Context) {
    /**
     * Guards displaySize, which previewSize fills on first use.
     */
    @JvmField
    val lock = Any()

    @JvmField
    var displaySize: Size? = null

    /** The default display's physical size, landscape. */
    fun queryDisplaySize(): Size {
        // Only the default display is read, with the longer side put first, so 1080x2400 becomes
        // 2400x1080.
        val mode = (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).getDisplay(Display.DEFAULT_DISPLAY).mode
        return Size(maxOf(mode.physicalWidth, mode.physicalHeight), minOf(mode.physicalWidth, mode.physicalHeight))
    }

    /** The display size, at most 1080p. */
    fun previewSize(): Size {
        // The first call queries the display and caches the result; later calls reuse it even if
        // the display changes.
        val size = synchronized(lock) { displaySize ?: queryDisplaySize().also { displaySize = it } }
        // The cap compares area, not each side: 2400x1080 (2,592,000 > 2,073,600) becomes
        // 1920x1080.
        return if (area(size) > 1920 * 1080) Size(1920, 1080) else size
    }
}

/** Each config's requested dynamic range, in priority order; 10-bit ranges need a camera that has them. */
class DynamicRangeResolver(private val tenBit: Boolean) {
    fun resolve(attached: List<*>, configs: List<UseCaseConfigSource>, order: List<Int>): Map<UseCaseConfigSource, DynamicRangeSpec> {
        val ranges = LinkedHashMap<UseCaseConfigSource, DynamicRangeSpec>()
        for (i in order) {
            // A config without the option counts as SDR, bit depth 8.
            ranges[configs[i]] = configs[i].retrieveOption(UseCaseConfigSource.OPTION_DYNAMIC_RANGE, DynamicRangeSpec.SDR) as DynamicRangeSpec
        }
        // Throws when any config or attached surface asks for bit depth 10 on a camera without
        // ten-bit support.
        require(tenBit || (ranges.values + attached.map { (it as AttachedSurfaceSpec).dynamicRange }).none { it.bitDepth == 10 }) {
            "10-bit dynamic range is not supported by the camera"
        }
        return ranges
    }
}
