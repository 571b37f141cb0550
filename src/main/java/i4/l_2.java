package i4;

import java.nio.ByteBuffer;

/** Method codec: method calls and their result envelopes. */
public interface l_2 {
    ByteBuffer d(common.Holder call);

    /** Decodes a call into a Holder(20, method, arguments). */
    common.Holder f(ByteBuffer call);

    ByteBuffer b(Object result);

    ByteBuffer c(String code, String message, Object details);

    /** {result}, {code, message, details}, or null for an empty reply. */
    Object[] e(ByteBuffer envelope);
}
