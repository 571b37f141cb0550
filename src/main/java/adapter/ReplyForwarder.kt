package adapter

import events.ReplyAdapter
import i4.e_2
import i4.p_2
import java.nio.ByteBuffer

/** The reply to a key event message (9): its "handled" value goes to the adapter; an empty reply is false. */
class ReplyForwarder(val type: Int, private val adapter: ReplyAdapter) : e_2 {
    override fun a(reply: ByteBuffer?) {
        val message = p_2.a_3.b(reply) as Map<*, *>?
        adapter.onFrameworkResponse(message?.get("handled") == true)
    }
}
