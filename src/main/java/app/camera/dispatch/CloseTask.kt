package app.camera.dispatch

import processing.SurfaceOutputHandle
import processing.SurfaceProcessorHost

/** Hands a surface output to its processor node (25 single, 29 dual node) on the node's executor. */
class CloseTask(@JvmField val type: Int, @JvmField val node: SurfaceProcessorHost, @JvmField val output: SurfaceOutputHandle) :
    Runnable {
    override fun run() {
        node.outputs.add(output)
    }
}
