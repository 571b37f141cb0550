// Stand-in for the Flutter engine (a host, not rebuilt): carries platform messages between the app and the Dart side.
package io.flutter.embedding.engine;

import android.os.Handler;
import android.os.Looper;

import io.flutter.view.SemanticsAction;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class FlutterJNI {
    /** The app side of the engine: messages from Dart and replies to the app's own messages. */
    public interface PlatformMessageHandler {
        void handleMessageFromDart(String channel, ByteBuffer message, int replyId);

        void handlePlatformMessageResponse(int replyId, ByteBuffer reply);
    }

    /** Dart-side listeners by channel; a message to a channel without one gets an empty reply. */
    public final Map<String, Function<ByteBuffer, ByteBuffer>> dart = new ConcurrentHashMap<>();

    /** Dispatched semantics actions: {id, action, args}. */
    public final List<Object[]> semanticsActions = new ArrayList<>();

    private final Map<Integer, ByteBuffer> replies = new ConcurrentHashMap<>();

    private PlatformMessageHandler handler;

    public void setPlatformMessageHandler(PlatformMessageHandler handler) {
        this.handler = handler;
    }

    /** The Dart side sends a message; it is delivered on the main thread. */
    public void handlePlatformMessage(String channel, ByteBuffer message, int replyId) {
        new Handler(Looper.getMainLooper()).post(() -> handler.handleMessageFromDart(channel, message, replyId));
    }

    public void invokePlatformMessageResponseCallback(int replyId, ByteBuffer reply) {
        replies.put(replyId, reply == null ? ByteBuffer.allocate(0) : reply);
    }

    /** The app's reply to a Dart message (empty when unanswered by a handler), or null before it replied. */
    public ByteBuffer takeReply(int replyId) {
        return replies.remove(replyId);
    }

    /** The app sends a message to the Dart side; the reply comes back on the main thread. */
    public void dispatchPlatformMessage(String channel, ByteBuffer message, int replyId) {
        Function<ByteBuffer, ByteBuffer> listener = dart.get(channel);
        ByteBuffer reply = listener == null ? null : listener.apply(message);
        new Handler(Looper.getMainLooper()).post(() -> handler.handlePlatformMessageResponse(replyId, reply));
    }

    public void dispatchSemanticsAction(int id, SemanticsAction action) {
        dispatchSemanticsAction(id, action, null);
    }

    public void dispatchSemanticsAction(int id, SemanticsAction action, Serializable args) {
        semanticsActions.add(new Object[]{id, action, args});
    }
}
