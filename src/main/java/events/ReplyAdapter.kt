package events

import core.ResultCallback

/** Passes the framework's verdict on a key event (19) to the responder's callback. */
class ReplyAdapter(val type: Int, private val callback: ResultCallback) {
    fun onFrameworkResponse(handled: Boolean) = callback.onResult(handled)
}
