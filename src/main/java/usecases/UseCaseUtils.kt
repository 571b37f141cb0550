package usecases

import actions.BoundAction
import camera.UseCaseNode
import stabilization.StabilizationSetting

object UseCaseUtils {
    const val PREVIEW = 1
    const val VIDEO_CAPTURE = 2
    const val IMAGE_CAPTURE = 4

    /** Names of the set target bits, joined by "|". */
    @JvmStatic
    fun targetName(targets: Int) = listOf(PREVIEW to "PREVIEW", VIDEO_CAPTURE to "VIDEO_CAPTURE", IMAGE_CAPTURE to "IMAGE_CAPTURE")
        .filter { targets and it.first != 0 }.joinToString("|") { it.second }

    /** The highest stabilization the use cases ask for; [lookup] gives each one's. */
    @JvmStatic
    fun stabilizationMode(useCases: List<*>, lookup: BoundAction) =
        useCases.maxOfOrNull { lookup.invoke(it) as StabilizationSetting } ?: StabilizationSetting.OFF

    @JvmStatic
    fun isVideoCapture(useCase: UseCaseNode) = useCase.currentConfig.getCaptureType() == VIDEO_CAPTURE
}
