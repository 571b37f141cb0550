package a6;

/**
 * Two roles picked by j: 5 a basic message channel on a messenger (k messenger, l name, m codec),
 * 13 the secure-storage write op (n store, o key, p value, q callback).
 */
public final class a_2 implements securestore.ErrorListener {
    public final int j;

    public Object k;

    public Object l;

    public Object m;

    public Object n;

    public Object o;

    public Object p;

    public Object q;

    public a_2(i4.f_2 messenger, String name, i4.p_2 codec, Object taskQueue, int variant) {
        j = variant;
        k = messenger;
        l = name;
        m = codec;
    }

    public a_2(Object store, Object key, Object value, Object callback, int variant, boolean unused) {
        j = variant;
        n = store;
        o = key;
        p = value;
        q = callback;
    }

    /** Sets (or with null removes) the handler of messages from the Dart side. */
    public void D(i4.d_2 handler) {
        ((i4.f_2) k).d((String) l, handler);
    }

    /** Sends a message, encoded with the codec, to the Dart side; the reply goes to reply. */
    public void send(Object message, i4.e_2 reply) {
        ((i4.f_2) k).e((String) l, ((i4.p_2) m).a(message), reply);
    }

    /** Write op: encrypts the value with the storage cipher and stores it, Base64, under the key. */
    @Override
    public void onValue(Object cipher) {
        byte[] data = ((keys.KeySnapshot) cipher).b(((String) p).getBytes(securestore.SecureStore.f));
        ((securestore.SecureStore) n).c.edit()
                .putString((String) o, android.util.Base64.encodeToString(data, android.util.Base64.DEFAULT)).apply();
        ((securestore.ReadCallback) q).onResult(null);
    }

    @Override
    public void onError(Exception e) {
        ((securestore.ReadCallback) q).onError(e);
    }
}
