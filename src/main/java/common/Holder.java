package common;

import androidx.lifecycle.c1_2;

import java.nio.ByteBuffer;

import platform.CallHandler;

import plugin.BinaryMessageHandler;
import plugin.BinaryReply;
import plugin.CallResult;
import plugin.MethodCodec;

/**
 * 20 a method call (first method, second arguments), other numbers a pair; 21 the handler of
 * incoming calls on a method channel (first the c1_2 channel, second its platform.CallHandler).
 */
public final class Holder implements BinaryMessageHandler {
    public final int variant;

    public Object first;

    public Object second;

    public Holder(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    public Holder(int variant, Object first, Object second, boolean unused) {
        this(variant, first, second);
    }

    /** Decodes the call, hands it to the handler and encodes its answer; a thrown error answers "error". */
    @Override
    public void onMessage(ByteBuffer message, BinaryReply reply) {
        final MethodCodec codec = (MethodCodec) ((c1_2) first).tertiary;
        Holder call = codec.decodeMethodCall(message);
        try {
            ((CallHandler) second).onMethodCall(call, new CallResult() {
                @Override
                public void success(Object result) {
                    reply.reply(codec.encodeSuccessEnvelope(result));
                }

                @Override
                public void error(String code, String message, Object details) {
                    reply.reply(codec.encodeErrorEnvelope(code, message, details));
                }

                @Override
                public void notImplemented() {
                    reply.reply(null);
                }
            });
        } catch (RuntimeException e) {
            reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
        }
    }
}
