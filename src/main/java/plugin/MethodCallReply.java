package plugin;

import androidx.lifecycle.c1_2;

import java.nio.ByteBuffer;

/** The reply to a method call sent to the Dart side (1): decodes the envelope into the call's result. */
public final class MethodCallReply implements BinaryReply {
    public final int variant;

    final c1_2 channel;

    final CallResult result;

    public MethodCallReply(int variant, c1_2 channel, CallResult result) {
        this.variant = variant;
        this.channel = channel;
        this.result = result;
    }

    @Override
    public void reply(ByteBuffer reply) {
        Object[] envelope = ((MethodCodec) channel.tertiary).decodeEnvelope(reply);
        if (envelope == null) {
            result.notImplemented();
        } else if (envelope.length == 1) {
            result.success(envelope[0]);
        } else {
            result.error((String) envelope[0], (String) envelope[1], envelope[2]);
        }
    }
}
