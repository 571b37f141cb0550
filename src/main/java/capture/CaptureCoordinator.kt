package capture

import app.camera.dispatch.CaptureRequestRecord
import app.camera.dispatch.ProcessorDispatcher

/** The capture node: the request being captured and the image-reader proxy that tags its image. */
class CaptureCoordinator {
    @JvmField
    var currentRequest: CaptureRequestRecord? = null

    @JvmField
    var dispatcher: ProcessorDispatcher? = null
}
