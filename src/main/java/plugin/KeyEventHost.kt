package plugin

/** The "flutter/keyevent" message channel on a messenger. */
class KeyEventHost(messenger: BinaryMessenger) {
    @JvmField
    val channel = MessageChannelOrWriteOp(messenger, "flutter/keyevent", StandardMessageCodec.INSTANCE, null, 5)
}
