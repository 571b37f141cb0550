package plugin;

import java.nio.ByteBuffer;

/** Handles a binary message from the Dart side and answers it through reply. */
public interface BinaryMessageHandler {
    void onMessage(ByteBuffer message, BinaryReply reply);
}
