/*
 * Robolectric tests drive camera zoom, session-configuration checks, image tagging,
 * capture-failure handling, pending-surface release, session state callbacks, surface-processor
 * output delivery and device quirks through ProcessorDispatcher and c1_2 objects. The zoom and
 * session-check tests get their camera from a helper that registers one fake camera with chosen
 * characteristic values and reads it back through a MetadataSource. Each test builds its own
 * objects and then checks the recorded effects. Inside a test the calls happen in a fixed order,
 * and later checks depend on the state left by earlier calls.
 */
package app.camera.dispatch

import android.graphics.ImageFormat.RAW_SENSOR
import android.graphics.ImageFormat.YUV_420_888
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics.*
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest.CONTROL_SETTINGS_OVERRIDE
import android.hardware.camera2.CaptureRequest.CONTROL_ZOOM_RATIO
import android.hardware.camera2.CaptureRequest.SCALER_CROP_REGION
import android.media.ImageReader
import android.util.Log
import android.util.Range
import android.util.Size
import android.view.Surface
import androidx.camera.core.internal.compat.quirk.ImageCaptureFailedForSpecificCombinationQuirk
import androidx.lifecycle.c1_2
import camera.CaptureFailure
import capture.CaptureCoordinator
import common.Holder
import completion.CompletionCallback
import core.*
import dualprocessing.DualSurfaceProcessorHost
import imaging.ReaderHandle
import listeners.CallbackList
import messaging.ChannelBox
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import pipeline.MetadataSource
import pipeline.StateHolder
import processing.*
import session.CameraConfig
import session.CameraProperties
import session.CameraQuirks
import session.RequestControl
import session.SessionConfig
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

@RunWith(RobolectricTestRunner::class)
class CameraTest {
    /**
     * Registers a fake camera with id "0" whose characteristics hold only the given pairs. The
     * unchecked cast to Key<Any> lets values of different types share one vararg list.
     */
    private fun camera(vararg values: Pair<Key<*>, Any>): MetadataSource {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        values.forEach { (key, value) -> shadowOf(characteristics).set(key as Key<Any>, value) }
        val manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)!!
        shadowOf(manager).addCamera("0", characteristics)
        return MetadataSource(manager, "0")
    }

    @Test
    fun cropRegionZoom() {
        val array = Rect(0, 0, 4000, 3000)
        val zoom = c1_2(CameraProperties(camera(SENSOR_INFO_ACTIVE_ARRAY_SIZE to array, SCALER_AVAILABLE_MAX_DIGITAL_ZOOM to 8f)))
        val control = RequestControl()
        assertEquals(8f, zoom.getUpperZoomRatio())
        val pending = zoom.createZoomRequest(2f, control)
        // The zoom future stays open until the request control is applied, and then completes with
        // the same parameter map that apply returned.
        assertFalse(pending.isDone)
        // Zoom 2 on the 4000x3000 array gives a centred crop half the size, 2000x1500. Its left
        // edge is (4000-2000)/2 = 1000 and its top edge is (3000-1500)/2 = 750, so the crop is
        // (1000, 750, 3000, 2250).
        val crop = mapOf(SCALER_CROP_REGION to Rect(1000, 750, 3000, 2250))
        assertEquals(crop, control.apply())
        assertEquals(crop, pending.getNow(null))
        // A ratio of 0 raises nothing on this crop-based path. Building the overrides afterwards
        // leaves nothing for apply to return.
        zoom.createZoomRequest(0f, control)
        assertEquals(array, zoom.getSensorActiveArraySize())
        zoom.buildSettingsOverrides(control)
        assertTrue(control.apply().isEmpty())
    }

    @Test
    fun zoomRatio() {
        // An override list holding 1 makes the ratio path store CONTROL_SETTINGS_OVERRIDE = 1 next
        // to the zoom ratio. A ratio of 0.5 lies below the Range(1f, 10f) given to the dispatcher
        // and is refused.
        val props = CameraProperties(camera(CONTROL_AVAILABLE_SETTINGS_OVERRIDES to intArrayOf(1)))
        val zoom = ProcessorDispatcher(30, Range(1f, 10f), props)
        val control = RequestControl()
        zoom.createZoomRequest(2.5f, control)
        assertEquals(mapOf(CONTROL_ZOOM_RATIO to 2.5f, CONTROL_SETTINGS_OVERRIDE to 1), control.parameters)
        assertThrows(IllegalArgumentException::class.java) { zoom.createZoomRequest(0.5f, control) }
        // After building the overrides, the parameter map is empty, even though the earlier
        // request stored two entries in it.
        zoom.buildSettingsOverrides(control)
        assertTrue(control.parameters.isEmpty())
    }

    @Test
    fun sessionConfigCheck() {
        // The stream map lists YUV output at exactly 1920x1080 and 640x480. A config asking for
        // both is accepted, while the unlisted 4000x3000 size and the RAW_SENSOR format are each
        // refused.
        val map = StreamConfigurationMapBuilder.newBuilder().addOutputSize(YUV_420_888, Size(1920, 1080))
            .addOutputSize(YUV_420_888, Size(640, 480)).build()
        val check = c1_2(camera(SCALER_STREAM_CONFIGURATION_MAP to map), null, CameraConfig(CameraQuirks(listOf())), 27)
        assertTrue(check.isSessionConfigSupported(SessionConfig().addOutput(YUV_420_888, Size(1920, 1080)).addOutput(YUV_420_888, Size(640, 480))))
        assertFalse(check.isSessionConfigSupported(SessionConfig().addOutput(YUV_420_888, Size(4000, 3000))))
        assertFalse(check.isSessionConfigSupported(SessionConfig().addOutput(RAW_SENSOR, Size(640, 480))))
    }

    @Test
    fun captureNode() {
        val reader = ImageReader.newInstance(640, 480, YUV_420_888, 2)
        val proxy = ProcessorDispatcher(31, ReaderHandle(reader))
        val record = CaptureRequestRecord(5, "tag", listOf(3, 4))
        proxy.primary = record
        // Two frames are posted so that the reader holds two images. The first image acquired
        // carries the record's first tag value, 3, under "tag", and the second image gets the
        // empty bundle.
        repeat(2) { reader.surface.run { unlockCanvasAndPost(lockCanvas(null)) } }
        assertEquals(mapOf("tag" to 3), proxy.acquireNextImage()!!.imageInfo().info.tagBundle.tags)
        assertSame(TagBundleData.EMPTY, proxy.acquireNextImage()!!.imageInfo().info.tagBundle)
        // The coordinator and the dispatcher both point at the same record, so the failure
        // handlers below can be seen to clear both or neither.
        val node = CaptureCoordinator().apply { currentRequest = record; dispatcher = proxy }
        proxy.primary = record
        // A failure reported for a different record (id 4) leaves both references in place. Only
        // the failure of the current record resets both to null.
        ProcessorDispatcher(0, node, CaptureRequestRecord(4, "tag", listOf(1))).onFailure(Exception())
        assertTrue(node.currentRequest === record && proxy.primary === record)
        ProcessorDispatcher(0, node, record).onFailure(Exception())
        assertTrue(node.currentRequest == null && proxy.primary == null)
    }

    @Test
    fun captureProcessor() {
        val errors = ArrayList<CaptureError>()
        val queue = CaptureProcessor.Queue()
        var issued = 0
        // Four queued runnables let the count show how many completions issue a next request.
        repeat(4) { queue.pending.add(Runnable { issued++ }) }
        val processor = CaptureProcessor(queue, CaptureProcessor.Tracker(ErrorRelay { errors.add(it) }))
        val state = RequestState()
        // Every request shares one RequestState, so setting aborted on it affects every completion
        // after that point.
        fun request(tags: Map<String, Any?>) =
            ProcessorDispatcher(2, processor, Holder(0, arrayListOf(CaptureConfigSpec(TagBundleData(tags))), state))
        request(emptyMap()).onValue(null)
        request(mapOf("CAPTURE_CONFIG_ID_KEY" to 7)).onFailure(CaptureFailure(3, "lost", null))
        request(emptyMap()).onFailure(Exception())
        state.aborted = true
        request(emptyMap()).onFailure(Exception())
        // A success, a CaptureFailure tagged with id 7 and code 3, and a plain exception each
        // issue one queued request. After the abort, a failure issues none, so issued = 3. Only
        // the two failures before the abort are reported. The tagged one gives (7, 3). The
        // untagged plain exception gives (-1, 2), so a missing CAPTURE_CONFIG_ID_KEY shows up as
        // -1.
        assertEquals(3, issued)
        assertEquals(listOf(7 to 3, -1 to 2), errors.map { it.requestId to it.failure.code })
    }

    @Test
    fun pendingRequests() {
        val queue = ProcessorDispatcher(14)
        var releases = 0
        // Counts release calls on the wrapped Surface, so the test can see when the queue gives
        // each surface up.
        fun surface() = ClosableSurface(object : Surface(SurfaceTexture(0)) {
            override fun release() { releases++; super.release() }
        })
        val completed = HashMap<Int, Any?>()
        val callback = object : CompletionCallback { override fun complete(id: Int, result: Any?) { completed[id] = result } }
        val first = surface()
        queue.enqueue(1, first, callback)
        queue.enqueue(2, surface(), callback)
        // Notifying completion of the first surface releases only that one. Flushing then releases
        // the second, for two releases in total, and leaves both ids completed with a null result.
        queue.notifyCompleted(first)
        assertEquals(1, releases)
        queue.flushPendingRequests()
        assertEquals(mapOf(1 to null, 2 to null), completed)
        assertEquals(2, releases)
    }

    @Test
    fun sessionStateCallbacks() {
        val dispatcher = ProcessorDispatcher(21)
        val heard = ArrayList<String>()
        (dispatcher.secondary as CallbackList).items = listOf(object : CameraCaptureSession.StateCallback() {
            fun hear(what: String, session: CameraCaptureSession) { heard.add(what); assertSame(dispatcher.primary, session) }
            override fun onConfigured(session: CameraCaptureSession) = hear("configured", session)
            override fun onConfigureFailed(session: CameraCaptureSession) = hear("failed", session)
            override fun onClosed(session: CameraCaptureSession) = hear("closed", session)
        })
        dispatcher.notifySessionConfigured("s")
        dispatcher.notifySessionConfigureFailed("s")
        dispatcher.notifySessionClosed("s")
        assertEquals(listOf("configured", "failed", "closed"), heard)
    }

    @Test
    fun surfaceOutputs() {
        val tasks = ArrayList<Runnable>()
        // The host's executor only collects tasks, so the test decides when each queued delivery
        // runs.
        val node = SurfaceProcessorHost { tasks.add(it) }
        val callback = ProcessorDispatcher(23, ChannelBox(node), OutputConfig(2))
        val outputs = List(4) { SurfaceOutputHandle() }
        callback.onValue(outputs[0])
        callback.onValue(outputs[1])
        // The first delivery runs while the node is live and adds outputs[0] to node.outputs. Once
        // released is set, the second delivery closes outputs[1] instead. A later onValue closes
        // outputs[2] without queuing any task.
        tasks.removeAt(0).run()
        node.released.set(true)
        tasks.removeAt(0).run()
        callback.onValue(outputs[2])
        assertEquals(listOf(outputs[0]), node.outputs)
        assertTrue(tasks.isEmpty())
        // An executor that always rejects shows that an output whose delivery cannot be scheduled
        // is still closed.
        val dual = DualSurfaceProcessorHost(Executor { throw RejectedExecutionException() })
        ProcessorDispatcher(30, StateHolder(dual), OutputConfig(2)).onValue(outputs[3])
        assertEquals(listOf(false, true, true, true), outputs.map { it.closed.get() })
        // The cancellation is logged at DEBUG level and the IllegalStateException at WARN level,
        // both under the SurfaceProcessorNode tag.
        callback.onFailure(CancellationException())
        callback.onFailure(IllegalStateException())
        assertEquals(listOf(Log.DEBUG, Log.WARN), ShadowLog.getLogsForTag("SurfaceProcessorNode").map { it.type })
    }

    @Test
    fun quirks() {
        // With the default build model the quirk lookup yields nothing in primary. After the model
        // is changed, primary holds ImageCaptureFailedForSpecificCombinationQuirk and secondary is
        // null.
        assertNull(ProcessorDispatcher(15).primary)
        ShadowBuild.setModel("Pixel 5")
        val q = ProcessorDispatcher(15)
        assertTrue(q.primary is ImageCaptureFailedForSpecificCombinationQuirk && q.secondary == null)
    }
}
