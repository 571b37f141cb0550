package j;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.ByteBuffer;
import java.util.HashMap;

/** The messenger between the app and the Dart side, over the engine's platform messages. */
public final class j_2 implements i4.f_2, FlutterJNI.PlatformMessageHandler {
    final FlutterJNI a;

    final HashMap<String, i4.d_2> b = new HashMap<>();

    final HashMap<Integer, i4.e_2> c = new HashMap<>();

    int d = 1;

    public j_2(FlutterJNI flutterJNI) {
        a = flutterJNI;
        flutterJNI.setPlatformMessageHandler(this);
    }

    @Override
    public void e(String channel, ByteBuffer message, i4.e_2 reply) {
        int replyId = 0;
        if (reply != null) {
            replyId = d++;
            c.put(replyId, reply);
        }
        a.dispatchPlatformMessage(channel, message, replyId);
    }

    @Override
    public void d(String channel, i4.d_2 handler) {
        if (handler == null) {
            b.remove(channel);
        } else {
            b.put(channel, handler);
        }
    }

    /** A channel without a handler answers empty. */
    @Override
    public void handleMessageFromDart(String channel, ByteBuffer message, int replyId) {
        i4.d_2 handler = b.get(channel);
        if (handler == null) {
            a.invokePlatformMessageResponseCallback(replyId, null);
        } else {
            handler.a(message, reply -> a.invokePlatformMessageResponseCallback(replyId, reply));
        }
    }

    @Override
    public void handlePlatformMessageResponse(int replyId, ByteBuffer reply) {
        i4.e_2 callback = c.remove(replyId);
        if (callback != null) {
            callback.a(reply);
        }
    }
}
