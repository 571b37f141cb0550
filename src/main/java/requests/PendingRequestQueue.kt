package requests

import completion.CompletionCallback
import core.ClosableSurface

/** Requests waiting for their surfaces to be done. */
interface PendingRequestQueue {
    fun enqueue(id: Int, surface: ClosableSurface, callback: CompletionCallback)

    fun flushPendingRequests()

    fun notifyCompleted(surface: ClosableSurface)
}
