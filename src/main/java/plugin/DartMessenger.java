/*
 * Registers itself with the engine as the platform-message handler and routes traffic both ways.
 * An outgoing send that wants a reply takes an id from a counter starting at 1 and keeps the reply
 * until the engine answers with that id. A send without a reply goes out with id 0. An incoming
 * message goes to its channel's handler, whose reply returns under the engine's id.
 */
package plugin;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.ByteBuffer;
import java.util.HashMap;

/** The messenger between the app and the Dart side, over the engine's platform messages. */
public final class DartMessenger implements BinaryMessenger, FlutterJNI.PlatformMessageHandler {
    final FlutterJNI flutterJNI;

    final HashMap<String, BinaryMessageHandler> handlers = new HashMap<>();

    final HashMap<Integer, BinaryReply> pendingReplies = new HashMap<>();

    int nextReplyId = 1;

    public DartMessenger(FlutterJNI flutterJNI) {
        this.flutterJNI = flutterJNI;
        flutterJNI.setPlatformMessageHandler(this);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply reply) {
        int replyId = 0;
        if (reply != null) {
            // For example, two sends with replies get 1 and 2, while a send without a reply passes
            // 0 and stores nothing.
            replyId = nextReplyId++;
            pendingReplies.put(replyId, reply);
        }
        flutterJNI.dispatchPlatformMessage(channel, message, replyId);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** A channel without a handler answers empty. */
    @Override
    public void handleMessageFromDart(String channel, ByteBuffer message, int replyId) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            flutterJNI.invokePlatformMessageResponseCallback(replyId, null);
        } else {
            // The handler's reply is sent back under the id the engine gave this message.
            handler.onMessage(message, reply -> flutterJNI.invokePlatformMessageResponseCallback(replyId, reply));
        }
    }

    @Override
    public void handlePlatformMessageResponse(int replyId, ByteBuffer reply) {
        // Removing the entry means each reply fires at most once; an unknown id or 0 is ignored.
        BinaryReply callback = pendingReplies.remove(replyId);
        if (callback != null) {
            callback.reply(reply);
        }
    }
}
