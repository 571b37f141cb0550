package fragments

import app.camera.dispatch.ProcessorDispatcher

/** A fragment manager: its host, the fragment it sits under (null at the top) and its lifecycle dispatcher. */
class FragmentRegistry(@JvmField val host: FragmentHost, @JvmField val parent: FragmentNode?) {
    @JvmField
    val lifecycleDispatcher = ProcessorDispatcher(this)
}
