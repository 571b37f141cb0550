package plugin;

import common.Holder;

import java.nio.ByteBuffer;

/** The standard method codec over StandardMessageCodec: a call is method then arguments; an envelope starts with byte 0 (success) or 1 (error). */
public final class StandardMethodCodec implements MethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();

    @Override
    public ByteBuffer encodeMethodCall(Holder call) {
        return StandardMessageCodec.INSTANCE.encodeValues(call.first, call.second);
    }

    @Override
    public Holder decodeMethodCall(ByteBuffer call) {
        return new Holder(20, StandardMessageCodec.INSTANCE.readValue(call), StandardMessageCodec.INSTANCE.readValue(call));
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        // null and true encode as the bytes 0 and 1 that start the envelopes.
        return StandardMessageCodec.INSTANCE.encodeValues(null, result);
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return StandardMessageCodec.INSTANCE.encodeValues(true, code, message, details);
    }

    @Override
    public Object[] decodeEnvelope(ByteBuffer envelope) {
        StandardMessageCodec c = StandardMessageCodec.INSTANCE;
        if (envelope == null || !envelope.hasRemaining()) {
            return null;
        }
        return envelope.get() == 0
                ? new Object[]{c.readValue(envelope)}
                : new Object[]{c.readValue(envelope), c.readValue(envelope), c.readValue(envelope)};
    }
}
