package actions

/** A function bound to two values: 6 answers a share's result, 4 looks up a use case's stabilization. */
class BoundAction(@JvmField val variant: Int, @JvmField val first: Any?, @JvmField val second: Any?) {
    fun invoke(value: Any?): Any? = when (variant) {
        6 -> ((first as app.camera.dispatch.ProcessorDispatcher).secondary as shareplus.ShareResultManager)
            .answer(second as plugin.CallResult, value)
        else -> (value as camera.UseCaseNode).let {
            val pair = (first as Map<*, *>)[it] as resolution.ConfigPair
            it.mergeConfigs(second as core.CameraInfoSource, pair.extendedConfig, pair.cameraConfig)
                .retrieveOption(core.UseCaseConfigSource.OPTION_STABILIZATION, stabilization.StabilizationSetting.OFF)
        }
    }
}
