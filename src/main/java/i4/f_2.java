package i4;

import java.nio.ByteBuffer;

/** Sends binary messages to the Dart side and routes its messages to a handler per channel. */
public interface f_2 {
    void e(String channel, ByteBuffer message, e_2 reply);

    /** Sets, or with null removes, the handler of a channel. */
    void d(String channel, d_2 handler);
}
