package platform

import common.Holder
import plugin.CallResult

/** Handles the method calls that arrive on a channel. */
interface CallHandler {
    fun handleShareMethodCall(call: Holder, result: CallResult)
}
