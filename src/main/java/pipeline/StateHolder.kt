package pipeline

/** Holds the node a callback acts on. */
class StateHolder(@JvmField var target: Any?)
