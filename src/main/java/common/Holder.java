package common;

import java.nio.ByteBuffer;

/**
 * 20 a method call (first method, second arguments), other numbers a pair; 21 the handler of
 * incoming calls on a method channel (first the c1_2 channel, second its platform.CallHandler).
 */
public final class Holder implements i4.d_2 {
    public final int j;

    public Object first;

    public Object second;

    public Holder(int variant, Object first, Object second) {
        j = variant;
        this.first = first;
        this.second = second;
    }

    public Holder(int variant, Object first, Object second, boolean unused) {
        this(variant, first, second);
    }

    /** Decodes the call, hands it to the handler and encodes its answer; a thrown error answers "error". */
    @Override
    public void a(ByteBuffer message, i4.e_2 reply) {
        final i4.l_2 codec = (i4.l_2) ((androidx.lifecycle.c1_2) first).m;
        Holder call = codec.f(message);
        try {
            ((platform.CallHandler) second).handleShareMethodCall(call, new plugin.CallResult() {
                @Override
                public void success(Object result) {
                    reply.a(codec.b(result));
                }

                @Override
                public void error(String code, String message, Object details) {
                    reply.a(codec.c(code, message, details));
                }

                @Override
                public void notImplemented() {
                    reply.a(null);
                }
            });
        } catch (RuntimeException e) {
            reply.a(codec.c("error", e.getMessage(), null));
        }
    }
}
