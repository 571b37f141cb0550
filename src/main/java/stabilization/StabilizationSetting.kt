package stabilization

/** Stabilization of a session, in rising order: a combined setting is the highest one asked for. */
enum class StabilizationSetting { OFF, ON, PREVIEW }
