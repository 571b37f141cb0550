package plugin;

import java.nio.ByteBuffer;

/** Sends binary messages to the Dart side and routes its messages to a handler per channel. */
public interface BinaryMessenger {
    void send(String channel, ByteBuffer message, BinaryReply reply);

    /** Sets, or with null removes, the handler of a channel. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
