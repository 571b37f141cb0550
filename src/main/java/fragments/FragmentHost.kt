package fragments

import android.content.Context

/** Where fragments run. */
class FragmentHost(@JvmField val hostContext: Context)
