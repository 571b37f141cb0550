package plugin;

import android.util.Log;

import androidx.lifecycle.c1_2;

import common.Holder;

import input.KeyEventResponder;

import io.flutter.embedding.android.KeyDataResponder;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import platform.CallHandler;

/**
 * 20: the handler of Dart's messages on "flutter/accessibility" (owner the c1_2 channel holder);
 * otherwise the "flutter/keyboard" method channel, whose owner is the keyboard manager.
 */
public final class SystemChannelHandler implements BinaryMessageHandler, CallHandler {
    public final int variant;

    public Object owner;

    public SystemChannelHandler(int variant, c1_2 channel) {
        this.variant = variant;
        owner = channel;
    }

    public SystemChannelHandler(BinaryMessenger messenger) {
        variant = 0;
        new c1_2(messenger, "flutter/keyboard").setMethodCallHandler(this);
    }

    /** Decodes an accessibility event ({type, data}) and answers it with null. */
    @Override
    public void onMessage(ByteBuffer message, BinaryReply reply) {
        Map<?, ?> event = (Map<?, ?>) StandardMessageCodec.INSTANCE.decodeMessage(message);
        Log.v("AccessibilityChannel", "Received " + event.get("type") + " message.");
        reply.reply(StandardMessageCodec.INSTANCE.encodeMessage(null));
    }

    /** Answers the framework's request for the pressed keys, as the keyboard manager's key-data responder keeps them. */
    @Override
    public void onMethodCall(Holder call, CallResult result) {
        if ("getKeyboardState".equals(call.first)) {
            KeyEventResponder[] responders = (KeyEventResponder[]) ((c1_2) owner).primary;
            result.success(new HashMap<>(((KeyDataResponder) responders[0]).pressedKeys));
        } else {
            result.notImplemented();
        }
    }
}
