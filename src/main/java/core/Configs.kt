package core

import android.graphics.ImageFormat
import android.util.Size

/** Options by key. Configs are map keys, so equality stays identity. */
open class ConfigSource(@JvmField val options: Map<String, Any?>) {
    fun retrieveOption(key: String, default: Any?): Any? = if (options.containsKey(key)) options[key] else default
}

/** A use case's config. Capture types are UseCaseUtils' target bits. */
class UseCaseConfigSource(options: Map<String, Any?>) : ConfigSource(options) {
    fun getInputFormat() = retrieveOption(OPTION_INPUT_FORMAT, ImageFormat.PRIVATE) as Int

    fun getStreamUseCase() = retrieveOption(OPTION_STREAM_USE_CASE, 0L) as Long

    fun getCaptureType() = retrieveOption(OPTION_CAPTURE_TYPE, 0) as Int

    /** The size-selection mode the config's surface of this size was chosen under. */
    fun sizeMode(size: Size) =
        retrieveOption(CameraConfigSource.OPTION_SIZE_MODE, SizeSelectionMode.DEFAULT) as SizeSelectionMode

    companion object {
        const val OPTION_INPUT_FORMAT = "inputFormat"
        const val OPTION_STREAM_USE_CASE = "streamUseCase"
        const val OPTION_CAPTURE_TYPE = "captureType"
        const val OPTION_SESSION_TYPE = "sessionType"
        const val OPTION_TARGET_FRAME_RATE = "targetFrameRate"
        const val OPTION_STRICT_FRAME_RATE = "strictFrameRate"
        const val OPTION_SURFACE_PRIORITY = "surfacePriority"
        const val OPTION_DYNAMIC_RANGE = "dynamicRange"
        const val OPTION_STABILIZATION = "stabilization"
    }
}

/** The camera's config. */
class CameraConfigSource(options: Map<String, Any?>) : ConfigSource(options) {
    companion object {
        const val OPTION_SIZE_MODE = "sizeMode"
    }
}

enum class SizeSelectionMode { DEFAULT }
