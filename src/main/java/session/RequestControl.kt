package session

import tasks.Pending

/** The parameters of the camera's current request; each change completes once apply() hands them on. */
class RequestControl {
    @JvmField
    val parameters = LinkedHashMap<Any?, Any?>()

    private val waiting = ArrayList<Pending>()

    @Synchronized
    fun setParameters(values: Map<*, *>, priority: RequestPriority): Pending {
        parameters.putAll(values)
        return change()
    }

    @Synchronized
    fun removeParameters(keys: List<*>): Pending {
        parameters.keys.removeAll(keys.toSet())
        return change()
    }

    /** Gives the parameters for the next request and completes every change waiting for it. */
    fun apply(): Map<Any?, Any?> {
        val applied: Map<Any?, Any?>
        val done: List<Pending>
        synchronized(this) {
            applied = LinkedHashMap(parameters)
            done = ArrayList(waiting)
            waiting.clear()
        }
        done.forEach { it.complete(applied) }
        return applied
    }

    private fun change(): Pending = Pending().also { waiting.add(it) }
}
