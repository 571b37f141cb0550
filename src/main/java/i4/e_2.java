package i4;

import java.nio.ByteBuffer;

/** Receives a binary reply; null is an empty reply. */
public interface e_2 {
    void a(ByteBuffer reply);
}
