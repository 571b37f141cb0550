package platform

import common.Holder
import plugin.CallResult

/** Handles the method calls that arrive on a channel. */
interface CallHandler {
    fun onMethodCall(call: Holder, result: CallResult)
}
