/*
 * Converts a rectangle to its width and height, and gives a size's area.
 */
package geometry

import android.graphics.Rect
import android.util.Size

object Geometry {
    @JvmStatic
    fun sizeOf(rect: Rect) = Size(rect.width(), rect.height())

    @JvmStatic
    fun area(size: Size) = size.width * size.height
}
