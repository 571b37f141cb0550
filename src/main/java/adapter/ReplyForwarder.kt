package adapter

import events.ReplyAdapter
import plugin.BinaryReply
import plugin.StandardMessageCodec
import java.nio.ByteBuffer

/** The reply to a key event message (9): its "handled" value goes to the adapter; an empty reply is false. */
class ReplyForwarder(val type: Int, private val adapter: ReplyAdapter) : BinaryReply {
    override fun reply(reply: ByteBuffer?) {
        val message = StandardMessageCodec.INSTANCE.decodeMessage(reply) as Map<*, *>?
        adapter.onFrameworkResponse(message?.get("handled") == true)
    }
}
