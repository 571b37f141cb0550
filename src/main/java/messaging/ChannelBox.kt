package messaging

/** Holds the node a callback acts on. */
class ChannelBox(@JvmField var target: Any?)
