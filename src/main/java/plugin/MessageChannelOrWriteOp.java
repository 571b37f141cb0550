package plugin;

import keys.KeySnapshot;

import securestore.ErrorListener;
import securestore.ReadCallback;
import securestore.SecureStore;

/**
 * Two roles picked by the variant: 5 a basic message channel on a messenger (its messenger, name and codec),
 * 13 the secure-storage write op (its store, key, value and callback).
 */
public final class MessageChannelOrWriteOp implements ErrorListener {
    public final int variant;

    public Object messenger;

    public Object name;

    public Object codec;

    public Object store;

    public Object key;

    public Object value;

    public Object callback;

    public MessageChannelOrWriteOp(BinaryMessenger messenger, String name, StandardMessageCodec codec, Object taskQueue, int variant) {
        this.variant = variant;
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public MessageChannelOrWriteOp(Object store, Object key, Object value, Object callback, int variant, boolean unused) {
        this.variant = variant;
        this.store = store;
        this.key = key;
        this.value = value;
        this.callback = callback;
    }

    /** Sets (or with null removes) the handler of messages from the Dart side. */
    public void setMessageHandler(BinaryMessageHandler handler) {
        ((BinaryMessenger) messenger).setMessageHandler((String) name, handler);
    }

    /** Sends a message, encoded with the codec, to the Dart side; the reply goes to reply. */
    public void send(Object message, BinaryReply reply) {
        ((BinaryMessenger) messenger).send((String) name, ((StandardMessageCodec) codec).encodeMessage(message), reply);
    }

    /** Write op: encrypts the value with the storage cipher and stores it, Base64, under the key. */
    @Override
    public void onValue(Object cipher) {
        byte[] data = ((KeySnapshot) cipher).encrypt(((String) value).getBytes(SecureStore.CHARSET));
        ((SecureStore) store).preferences.edit()
                .putString((String) key, android.util.Base64.encodeToString(data, android.util.Base64.DEFAULT)).apply();
        ((ReadCallback) callback).onResult(null);
    }

    @Override
    public void onError(Exception e) {
        ((ReadCallback) callback).onError(e);
    }
}
