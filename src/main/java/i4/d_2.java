package i4;

import java.nio.ByteBuffer;

/** Handles a binary message from the Dart side and answers it through reply. */
public interface d_2 {
    void a(ByteBuffer message, e_2 reply);
}
