package plugin;

import common.Holder;

import java.nio.ByteBuffer;

/** Method codec: method calls and their result envelopes. */
public interface MethodCodec {
    ByteBuffer encodeMethodCall(Holder call);

    /** Decodes a call into a Holder(20, method, arguments). */
    Holder decodeMethodCall(ByteBuffer call);

    ByteBuffer encodeSuccessEnvelope(Object result);

    ByteBuffer encodeErrorEnvelope(String code, String message, Object details);

    /** {result}, {code, message, details}, or null for an empty reply. */
    Object[] decodeEnvelope(ByteBuffer envelope);
}
