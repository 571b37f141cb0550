package tj.mybabylon.my_babylon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.c1_2;

import common.Holder;

import injector.InjectorSettings;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.ByteBuffer;
import java.util.Objects;

import plugin.StandardMethodCodec;

/** The Dart side in tests: sends to the app's channels through the engine stand-in. */
public final class DartSide {
    private static int nextReplyId = 1;

    public static FlutterJNI engine() {
        return ((InjectorSettings) c1_2.getInstance().primary).flutterJNI;
    }

    /** Sends a message, idles the main looper and returns the app's reply (empty: zero length). */
    public static ByteBuffer send(String channel, ByteBuffer message) {
        int replyId = nextReplyId++;
        engine().handlePlatformMessage(channel, message, replyId);
        shadowOf(Looper.getMainLooper()).idle();
        return Objects.requireNonNull(engine().takeReply(replyId), "no reply");
    }

    /** {"success", value} | {"error", code, message, details} | {"notImplemented"}. */
    public static Object[] call(String channel, String method, Object args) {
        Object[] e = StandardMethodCodec.INSTANCE.decodeEnvelope(send(channel, StandardMethodCodec.INSTANCE.encodeMethodCall(new Holder(20, method, args))));
        return e == null ? new Object[]{"notImplemented"}
                : e.length == 1 ? new Object[]{"success", e[0]} : new Object[]{"error", e[0], e[1], e[2]};
    }
}
