package zoom

import android.graphics.Rect
import session.RequestControl
import tasks.Pending

/** Turns a zoom ratio into capture request parameters. */
interface ZoomHandler {
    fun getLowerZoomRatio(): Float

    fun getUpperZoomRatio(): Float

    fun createZoomRequest(ratio: Float, control: RequestControl): Pending

    fun buildSettingsOverrides(control: RequestControl): Pending

    fun getSensorActiveArraySize(): Rect
}
