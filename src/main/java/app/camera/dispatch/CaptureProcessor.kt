package app.camera.dispatch

import java.util.ArrayDeque

/** Takes pictures one request at a time; failures go to the tracker's error relay. */
class CaptureProcessor(@JvmField val queue: Queue, @JvmField val tracker: Tracker) {
    /** Requests waiting to be issued. */
    class Queue {
        @JvmField
        val pending = ArrayDeque<Runnable>()

        /** Issues the next waiting request, if any. */
        fun processNext() {
            pending.poll()?.run()
        }
    }

    class Tracker(@JvmField val errorRelay: ErrorRelay)
}
