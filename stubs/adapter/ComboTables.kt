// Stand-in: a reduced copy of the camera2 guaranteed stream-combination tables, not the full set a camera stack holds.
package adapter

import android.graphics.ImageFormat

/** Each combination is a run of format letter (P private, Y YUV, J JPEG, R JPEG_R) and size class digit. */
object ComboTables {
    private const val LEGACY = "P5 J5 Y5 P2J5 Y2J5 P2P2 P2Y2 P2Y2J5"
    private const val LIMITED = "$LEGACY P2P4 P2Y4 Y2Y4 P2P4J4 P2Y4J4 Y2Y2J5"
    private const val FULL = "$LIMITED P2P5 P2Y5 Y2Y5 P2P2J5 Y0P2Y5 Y0Y2Y5"
    private val formats = mapOf(
        'P' to ImageFormat.PRIVATE, 'Y' to ImageFormat.YUV_420_888, 'J' to ImageFormat.JPEG, 'R' to ImageFormat.JPEG_R
    )

    @JvmStatic
    fun forSettings(settings: ComboSettings, hardwareLevel: Int): List<List<SurfaceConfig>> {
        val table = when {
            settings.featureCombo -> "P2 P4 P2J5 P2R5 P2P4 P2P4J5 P2P4R5"
            settings.highSpeed -> "P4 P4P4"
            settings.cameraMode == 1 -> "Y3 P3 J3 Y1J3 P1J3 Y1Y3 Y1P3 P1Y3 P1P3"
            settings.bitDepth == 10 -> "P5 Y5 P2J5 P2P4 P2Y4"
            hardwareLevel == 2 -> LEGACY
            hardwareLevel == 0 || hardwareLevel == 4 -> LIMITED
            else -> FULL
        }
        return table.split(' ').map { combo -> combo.chunked(2).map { SurfaceConfig(formats.getValue(it[0]), it[1] - '0', 0L) } }
    }
}
