package securestore

import androidx.lifecycle.c1_2

/** An op's answer to the runner's call ([mode] 0 write, 1 read, 2 readAll). */
class ReadCallback(private val runner: c1_2, @JvmField val mode: Int) {
    fun onResult(value: Any?) {
        val call: Any? = runner.tertiary // via a local: kotlinc 2.2.10 crashes on casting this Java field directly
        (call as StoreCall).result.success(value)
    }

    /** The error goes back up to the runner, whose catch answers it (or resets). */
    fun onError(e: Exception) {
        throw e
    }
}
