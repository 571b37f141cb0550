package scopes

import android.os.Handler

/** Where launched tasks run: the thread of [handler]. */
class TaskScope(@JvmField val handler: Handler)
