/*
 * Picks the camera quirks for the running device by its lowercased model name and lets callers
 * look one up by class.
 */
package quirks

import android.os.Build
import androidx.camera.core.internal.compat.quirk.ImageCaptureFailedForSpecificCombinationQuirk
import androidx.camera.core.internal.compat.quirk.PreviewGreenTintQuirk

/** The camera quirks that apply to a device. */
class QuirkRegistry(@JvmField val quirks: List<Any>) {
    /**
     * Returns the first quirk that is an instance of type, a subclass included, or null when none
     * is.
     */
    fun get(type: Class<*>): Any? = quirks.firstOrNull { type.isInstance(it) }

    companion object {
        /** The quirks of this device, from its model. */
        @JvmStatic
        val current: QuirkRegistry
            get() {
                // Models are compared lowercased, so "Pixel 5" matches.
                val model = Build.MODEL.lowercase()
                return QuirkRegistry(
                    listOfNotNull(
                        if (model in listOf("pixel 4a", "pixel 5")) ImageCaptureFailedForSpecificCombinationQuirk() else null,
                        if (model == "moto e20") PreviewGreenTintQuirk() else null,
                    )
                )
            }
    }
}
