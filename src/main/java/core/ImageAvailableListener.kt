/*
 * Callback run when an image source has a new image ready.
 */
package core

interface ImageAvailableListener {
    fun onImageAvailable(source: ImageReaderSource)
}
