/*
 * Builds a send intent from a share call's text, subject, file paths and mime types, starts the
 * system chooser for it, and suspends the call. The continuation is left in
 * SharePlusPendingIntent. onActivityResult resumes it when the chooser returns with REQUEST_CODE.
 */
package share

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import scopes.TaskScope
import kotlin.coroutines.suspendCoroutine

/** Shares text, subject and files from [activity] through the system chooser, started for [REQUEST_CODE]. */
class ShareHost(@JvmField val activity: Activity) {
    @JvmField
    val scope = TaskScope(Handler(Looper.getMainLooper()))

    /** Starts the chooser; returns the picked app once [SharePlusPendingIntent] receives it or the chooser returns. */
    suspend fun share(args: Map<*, *>): String = suspendCoroutine { waiting ->
        val authority = activity.packageName + ".flutter.share_provider"
        // Each path becomes a content uri under this app's share provider authority, keeping the
        // path as the uri path, which ShareFileProvider reads back as a file. Missing paths give
        // an empty list.
        val uris = ArrayList((args["paths"] as List<*>? ?: emptyList<Any>()).map {
            Uri.Builder().scheme("content").authority(authority).path(it as String).build()
        })
        val send = Intent(if (uris.size > 1) Intent.ACTION_SEND_MULTIPLE else Intent.ACTION_SEND)
            .putExtra(Intent.EXTRA_TEXT, args["text"] as String?)
            .putExtra(Intent.EXTRA_SUBJECT, args["subject"] as String?)
            .setType(
                if (uris.isEmpty()) "text/plain"
                else (args["mimeTypes"] as List<*>?)?.distinct()?.singleOrNull() as String? ?: "*/*"
            )
        if (uris.size > 1) send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        if (uris.size == 1) send.putExtra(Intent.EXTRA_STREAM, uris[0])
        // Lets the receiving app read the content uris sent with the intent.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Below API 22 the chooser is built without an IntentSender, so only the activity result
        // can end the wait.
        val chooser = if (Build.VERSION.SDK_INT < 22) Intent.createChooser(send, null) else {
            // From API 31 a PendingIntent must state its mutability; FLAG_MUTABLE lets the chooser
            // add the picked component to the broadcast.
            val flags = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0
            val receiver = Intent(activity, SharePlusPendingIntent::class.java)
            val sender = PendingIntent.getBroadcast(activity, 0, receiver, flags or PendingIntent.FLAG_UPDATE_CURRENT)
            Intent.createChooser(send, null, sender.intentSender)
        }
        activity.startActivityForResult(chooser, REQUEST_CODE)
        SharePlusPendingIntent.waiting = waiting
    }

    /** The chooser's return resumes the waiting share with the recorded pick, "" when there was none. */
    fun onActivityResult(requestCode: Int) {
        if (requestCode == REQUEST_CODE) SharePlusPendingIntent.resume()
    }

    companion object {
        /**
         * The request code that onActivityResult matches to tell the chooser's return from other
         * activity results.
         */
        const val REQUEST_CODE = 0x5873
    }
}
