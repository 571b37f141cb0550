package processing

/** A surface output's config: its target use cases as bits. */
class OutputConfig(@JvmField val targets: Int)
