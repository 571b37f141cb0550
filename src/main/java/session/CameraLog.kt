/*
 * Wraps android.util.Log so camera code checks whether a tag is loggable and writes debug, info
 * and warning messages in one place.
 */
package session

import android.util.Log

/** Camera logging, one place for the tag checks. */
object CameraLog {
    @JvmStatic
    fun isDebugEnabled(tag: String): Boolean = Log.isLoggable(tag, Log.DEBUG)

    /**
     * The warning check always uses the fixed tag CXCP, whatever tag the later warn call is given.
     */
    @JvmStatic
    fun isWarnEnabled(): Boolean = Log.isLoggable("CXCP", Log.WARN)

    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String, error: Throwable?) {
        Log.w(tag, message, error)
    }
}
