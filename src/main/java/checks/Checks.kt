/*
 * checkMainThread throws IllegalStateException off the main looper's thread; checkArgument throws
 * IllegalArgumentException with message.
 */
package checks

import android.os.Looper

object Checks {
    @JvmStatic
    fun checkMainThread() {
        check(Looper.getMainLooper().isCurrentThread) { "Not in application's main thread" }
    }

    @JvmStatic
    fun checkArgument(message: String, condition: Boolean) {
        require(condition) { message }
    }
}
