package i4;

import java.nio.ByteBuffer;

/** The standard method codec over p_2: a call is method then arguments; an envelope starts with byte 0 (success) or 1 (error). */
public final class q implements l_2 {
    public static final q a = new q();

    @Override
    public ByteBuffer d(common.Holder call) {
        return p_2.a_3.e(call.first, call.second);
    }

    @Override
    public common.Holder f(ByteBuffer call) {
        return new common.Holder(20, p_2.a_3.d(call), p_2.a_3.d(call));
    }

    @Override
    public ByteBuffer b(Object result) {
        // null and true encode as the bytes 0 and 1 that start the envelopes.
        return p_2.a_3.e(null, result);
    }

    @Override
    public ByteBuffer c(String code, String message, Object details) {
        return p_2.a_3.e(true, code, message, details);
    }

    @Override
    public Object[] e(ByteBuffer envelope) {
        p_2 c = p_2.a_3;
        if (envelope == null || !envelope.hasRemaining()) {
            return null;
        }
        return envelope.get() == 0
                ? new Object[]{c.d(envelope)}
                : new Object[]{c.d(envelope), c.d(envelope), c.d(envelope)};
    }
}
