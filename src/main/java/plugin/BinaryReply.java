package plugin;

import java.nio.ByteBuffer;

/** Receives a binary reply; null is an empty reply. */
public interface BinaryReply {
    void reply(ByteBuffer reply);
}
