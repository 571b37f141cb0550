/*
 * Pairs a capture request's id with the failure it raised.
 */
package app.camera.dispatch

import camera.CaptureFailure

class CaptureError(@JvmField val requestId: Int, @JvmField val failure: CaptureFailure)
