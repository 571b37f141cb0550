/*
 * Robolectric tests resolve stream specifications for groups of use cases on one fake camera with
 * a 4000x3000 active array. Its stream map lists three 4:3 sizes in two formats and one 4000x3000
 * size in a third. A single dispatcher, built from a config factory and a combination registry
 * over that camera, answers every resolve call. Helpers build use cases from option pairs and pass
 * the new and attached lists, the camera mode and the feature-combination flag through. The tests
 * check the chosen resolutions, merged frame-rate ranges, dynamic ranges, unchanged attached specs
 * and the errors raised for refused combinations.
 */
package app.camera.dispatch

import adapter.CombinationRegistry
import adapter.ConfigFactory
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics as CC
import android.util.Range
import android.util.Size
import camera.DynamicRangeSpec
import camera.UseCaseNode
import core.CameraConfigSource
import core.CameraInfoSource
import core.StreamSpecData
import core.UseCaseConfigSource as U
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import stabilization.StabilizationSetting

@RunWith(RobolectricTestRunner::class)
class StreamSpecsTest {
    private val info = ShadowCameraCharacteristics.newCameraCharacteristics().let {
        val s = Shadow.extract<ShadowCameraCharacteristics>(it)
        s.set(CC.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 4000, 3000))
        s.set(CC.INFO_SUPPORTED_HARDWARE_LEVEL, 1)
        s.set(CC.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(18))
        val b = StreamConfigurationMapBuilder.newBuilder()
        // Each height is the width times 3/4, so the loop adds 1920x1440, 1280x960 and 640x480 for
        // each of the formats 34 and 35.
        for (w in intArrayOf(1920, 1280, 640)) for (f in 34..35) b.addOutputSize(f, Size(w, w * 3 / 4))
        b.addOutputSize(33, Size(4000, 3000)) // JPEG
        s.set(CC.SCALER_STREAM_CONFIGURATION_MAP, b.build())
        CameraInfoSource("0", it)
    }
    /**
     * The factory returns a config holding OPTION_INPUT_FORMAT 256 only when asked for type 4, and
     * an empty config for any other type.
     */
    private val dispatcher = ProcessorDispatcher(
        0, ConfigFactory { U(if (it == 4) mapOf(U.OPTION_INPUT_FORMAT to 256) else emptyMap()) },
        CombinationRegistry(RuntimeEnvironment.getApplication(), listOf(info)), false
    )

    private fun use(vararg options: Pair<String, Any?>) = UseCaseNode(U(mapOf(*options)))

    /**
     * Copies both lists into new ArrayLists and always passes an empty camera config and an
     * unspecified target frame rate. Only the use cases, the mode and the feature-combination flag
     * change from test to test.
     */
    private fun resolve(new: List<UseCaseNode>, attached: List<UseCaseNode> = listOf(), featureCombo: Boolean = false, mode: Int = 0) =
        dispatcher.resolveStreamSpecs(
            mode, info, ArrayList(new), ArrayList(attached), CameraConfigSource(mapOf()),
            StreamSpecData.FRAME_RATE_UNSPECIFIED, featureCombo
        )

    @Test
    fun newUseCasesGetSizesByPriorityWithMergedRateAndRanges() {
        val preview = use(U.OPTION_CAPTURE_TYPE to 1, U.OPTION_TARGET_FRAME_RATE to Range(15, 60))
        val video = use(
            U.OPTION_CAPTURE_TYPE to 2, U.OPTION_SURFACE_PRIORITY to 1,
            U.OPTION_TARGET_FRAME_RATE to Range(24, 30), U.OPTION_DYNAMIC_RANGE to DynamicRangeSpec.HDR
        )
        // Preview asks for 15-60 fps and video for 24-30, so both get the overlap, 24-30. Video's
        // surface priority 1 wins it the largest size, 1920x1440, and preview gets 640x480.
        // Preview stays SDR because only video asked for HDR.
        val specs = resolve(listOf(preview, video)).specs
        val p = specs[preview] as StreamSpecData
        val v = specs[video] as StreamSpecData
        assertEquals(listOf(Size(640, 480), Size(1920, 1440)), listOf(p.resolution, v.resolution))
        assertEquals(listOf(Range(24, 30), Range(24, 30)), listOf(p.frameRate, v.frameRate))
        assertEquals(listOf(DynamicRangeSpec.SDR, DynamicRangeSpec.HDR), listOf(p.dynamicRange, v.dynamicRange))
    }

    @Test
    fun concurrentCameraGivesTheHigherPriorityTheLargerSize() {
        val cases = listOf(use(U.OPTION_SURFACE_PRIORITY to 1), use(U.OPTION_INPUT_FORMAT to 35))
        // In camera mode 1, the use case with priority 1 gets 1920x1440. The other, which sets
        // only input format 35, gets 640x480.
        val specs = resolve(cases, mode = 1).specs
        assertEquals(listOf(Size(1920, 1440), Size(640, 480)), cases.map { (specs[it] as StreamSpecData).resolution })
    }

    @Test
    fun withoutNewUseCasesAttachedSpecsStay() {
        val attached = use(U.OPTION_CAPTURE_TYPE to 1)
        val spec = StreamSpecData(Size(640, 480), DynamicRangeSpec.SDR, Range(30, 30), null)
        attached.attachedStreamSpec = spec
        // With no new use cases, the attached use case keeps its existing spec object unchanged,
        // and the frame-rate limit stays at Int.MAX_VALUE.
        val result = resolve(listOf(), listOf(attached))
        assertSame(spec, result.specs[attached])
        assertEquals(Int.MAX_VALUE, result.frameRateLimit)
    }

    @Test
    fun mixedSessionsStrictRatesAndUnsupportedPreviewStabilizationAreRefused() {
        // High-speed on only one of two use cases is refused with the message checked below. A
        // strict frame rate on one of two use cases throws IllegalStateException. Preview
        // stabilization resolves normally but is refused once the feature-combination flag is set.
        val message = assertThrows(IllegalArgumentException::class.java) {
            resolve(listOf(use(), use(U.OPTION_SESSION_TYPE to 1)))
        }.message
        assertEquals("All sessionTypes should be high-speed when any of them is high-speed", message)
        assertThrows(IllegalStateException::class.java) { resolve(listOf(use(), use(U.OPTION_STRICT_FRAME_RATE to true))) }
        val stabilized = listOf(use(U.OPTION_STABILIZATION to StabilizationSetting.PREVIEW))
        resolve(stabilized)
        assertThrows(IllegalArgumentException::class.java) { resolve(stabilized, featureCombo = true) }
    }

    @Test
    fun comboOutsideTablesIsRefusedAndFeatureComboIsTriedAfter() {
        val hdr = U.OPTION_DYNAMIC_RANGE to DynamicRangeSpec.HDR
        val cases = listOf(use(), use(U.OPTION_CAPTURE_TYPE to 2, hdr), use(U.OPTION_CAPTURE_TYPE to 4))
        // A default use case, an HDR use case of capture type 2 and a use case of capture type 4
        // are refused together with the camera-id message. With the feature-combination flag set,
        // the same three resolve and the type-4 case gets 4000x3000.
        val message = assertThrows(IllegalArgumentException::class.java) { resolve(cases) }.message!!
        assertEquals("No supported surface combination is found for camera device - Id : 0", message)
        val specs = resolve(cases, featureCombo = true).specs
        assertEquals(Size(4000, 3000), (specs[cases[2]] as StreamSpecData).resolution)
    }
}
