/*
 * Holds a request's id together with its surface and completion callback.
 */
package requests

import completion.CompletionCallback
import core.ClosableSurface

class PendingRequest(@JvmField val id: Int, @JvmField val surface: ClosableSurface, @JvmField val callback: CompletionCallback)
