/*
 * Builds a CallbackList from the given initial list.
 */
package runtime

import listeners.CallbackList

object StateFactory {
    @JvmStatic
    fun create(initial: List<*>): CallbackList = CallbackList(initial)
}
