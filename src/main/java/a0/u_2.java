package a0;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * 20: the handler of Dart's messages on "flutter/accessibility" (k the c1_2 channel holder);
 * otherwise the "flutter/keyboard" method channel, whose k is the keyboard manager.
 */
public final class u_2 implements i4.d_2, platform.CallHandler {
    public final int j;

    public Object k;

    public u_2(int variant, androidx.lifecycle.c1_2 channel) {
        j = variant;
        k = channel;
    }

    public u_2(i4.f_2 messenger) {
        j = 0;
        new androidx.lifecycle.c1_2(messenger, "flutter/keyboard").L(this);
    }

    /** Decodes an accessibility event ({type, data}) and answers it with null. */
    @Override
    public void a(ByteBuffer message, i4.e_2 reply) {
        Map<?, ?> event = (Map<?, ?>) i4.p_2.a_3.b(message);
        Log.v("AccessibilityChannel", "Received " + event.get("type") + " message.");
        reply.a(i4.p_2.a_3.a(null));
    }

    /** Answers the framework's request for the pressed keys, as the keyboard manager's key-data responder keeps them. */
    @Override
    public void handleShareMethodCall(common.Holder call, plugin.CallResult result) {
        if ("getKeyboardState".equals(call.first)) {
            input.KeyEventResponder[] responders = (input.KeyEventResponder[]) ((androidx.lifecycle.c1_2) k).k;
            result.success(new HashMap<>(((x3.y_2) responders[0]).b));
        } else {
            result.notImplemented();
        }
    }
}
