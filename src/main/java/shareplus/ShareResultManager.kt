package shareplus

import plugin.CallResult
import java.util.concurrent.atomic.AtomicBoolean

/** Keeps the share call still waiting for its result and answers it once. */
class ShareResultManager {
    @JvmField
    val isCalledBack = AtomicBoolean(true)

    @JvmField
    var callback: CallResult? = null

    /** Answers [result] with [value] (the chosen app, or a failure) if it is the pending callback. */
    fun answer(result: CallResult, value: Any?) {
        if (callback !== result || !isCalledBack.compareAndSet(false, true)) return
        callback = null
        if (value is Throwable) result.error("Share failed", value.message, null) else result.success(value)
    }
}
