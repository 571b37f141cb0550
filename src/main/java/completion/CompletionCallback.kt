/*
 * Callback told the outcome of a request, identified by its id.
 */
package completion

interface CompletionCallback {
    fun complete(id: Int, result: Any?)
}
