package adapter

import android.content.Context
import android.util.Range
import core.CameraInfoSource
import core.UseCaseConfigSource
import stabilization.StabilizationSetting

enum class ComboCheckMode { WITHOUT_FEATURE_COMBO, WITH_FEATURE_COMBO, WITHOUT_FEATURE_COMBO_FIRST_AND_THEN_WITH_IT }

/** What a combination check must allow; `featureCombo` picks the feature-combination table. */
class ComboSettings(
    @JvmField val cameraMode: Int,
    @JvmField val bitDepth: Int,
    @JvmField val hasVideoCapture: Boolean,
    @JvmField val stabilization: StabilizationSetting,
    @JvmField val hasJpegR: Boolean,
    @JvmField val highSpeed: Boolean,
    @JvmField val featureComboInvocation: Boolean,
    @JvmField val featureCombo: Boolean,
    @JvmField val frameRate: Range<*>?,
    @JvmField val strictFrameRate: Boolean,
) {
    companion object {
        /** A copy where set bit i of [mask] keeps field i; fields 7 and 8 may be replaced. */
        @JvmStatic
        fun copyWith(s: ComboSettings, featureCombo: Boolean, frameRate: Range<*>?, mask: Int) = ComboSettings(
            s.cameraMode, s.bitDepth, s.hasVideoCapture, s.stabilization, s.hasJpegR, s.highSpeed,
            s.featureComboInvocation, if (mask and 128 != 0) s.featureCombo else featureCombo,
            if (mask and 256 != 0) s.frameRate else frameRate, s.strictFrameRate
        )
    }
}

/** A surface's format (ImageFormat.PRIVATE stands for every private format) and size class (0 VGA .. 6 ultra maximum, 7 none). */
class SurfaceConfig(@JvmField val format: Int, @JvmField val sizeClass: Int, @JvmField val streamUseCase: Long)

/** The camera's default config for a capture type. */
fun interface ConfigFactory {
    fun configFor(captureType: Int): UseCaseConfigSource
}

/** A combination resolver for each camera, by camera id. */
class CombinationRegistry(context: Context, cameras: List<CameraInfoSource>) {
    @JvmField
    val lock = Any()

    @JvmField
    val combinations: Map<String, SurfaceComboResolver> = cameras.associate { it.getCameraId() to SurfaceComboResolver(context, it) }
}
