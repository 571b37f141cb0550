package dev.fluttercommunity.plus.share

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Receives the chooser's result, the app the user picked, and resumes the share waiting for it. */
class SharePlusPendingIntent : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        result = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)?.flattenToString() ?: ""
        resume()
    }

    companion object {
        /** The last result: the chosen component, or "" when none. */
        @JvmField
        var result = ""

        /** The share waiting for the result. */
        @JvmField
        var waiting: Continuation<String>? = null

        /** Resumes the waiting share, if any, with [result]. */
        fun resume() {
            waiting?.let {
                waiting = null
                it.resume(result)
            }
        }
    }
}
