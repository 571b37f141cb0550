package i4;

import java.nio.ByteBuffer;

/** The reply to a method call sent to the Dart side (1): decodes the envelope into the call's result. */
public final class a_2 implements e_2 {
    public final int j;

    final androidx.lifecycle.c1_2 k;

    final plugin.CallResult l;

    public a_2(int variant, androidx.lifecycle.c1_2 channel, plugin.CallResult result) {
        j = variant;
        k = channel;
        l = result;
    }

    @Override
    public void a(ByteBuffer reply) {
        Object[] envelope = ((l_2) k.m).e(reply);
        if (envelope == null) {
            l.notImplemented();
        } else if (envelope.length == 1) {
            l.success(envelope[0]);
        } else {
            l.error((String) envelope[0], (String) envelope[1], envelope[2]);
        }
    }
}
