/*
 * Provides a CameraCaptureSession that can be handed to state callbacks with no camera device
 * behind it. Every capture, request, preparation, teardown and device call throws
 * UnsupportedOperationException. The remaining queries answer without throwing: the session is not
 * reprocessable and has no input surface, and close does nothing.
 */
package session

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.OutputConfiguration
import android.os.Handler
import android.view.Surface

/** The session that state callbacks are told about; it has no device to capture with. */
class CaptureSessionProxy : CameraCaptureSession() {
    override fun getDevice(): CameraDevice = unsupported()

    override fun prepare(surface: Surface): Unit = unsupported()

    override fun prepare(maxCount: Int, surface: Surface): Unit = unsupported()

    override fun tearDown(surface: Surface): Unit = unsupported()

    override fun finalizeOutputConfigurations(configs: List<OutputConfiguration>): Unit = unsupported()

    override fun capture(request: CaptureRequest, listener: CaptureCallback?, handler: Handler?): Int = unsupported()

    override fun captureBurst(requests: List<CaptureRequest>, listener: CaptureCallback?, handler: Handler?): Int =
        unsupported()

    override fun setRepeatingRequest(request: CaptureRequest, listener: CaptureCallback?, handler: Handler?): Int =
        unsupported()

    override fun setRepeatingBurst(requests: List<CaptureRequest>, listener: CaptureCallback?, handler: Handler?): Int =
        unsupported()

    override fun stopRepeating(): Unit = unsupported()

    override fun abortCaptures(): Unit = unsupported()

    /**
     * This query, getInputSurface and close are the members that return normally, so code that
     * only inspects or closes the session can use it.
     */
    override fun isReprocessable(): Boolean = false

    override fun getInputSurface(): Surface? = null

    override fun close() {
    }

    /**
     * Returning Nothing lets every override, whatever its return type, delegate to this one throw.
     */
    private fun unsupported(): Nothing = throw UnsupportedOperationException("No camera device")
}
