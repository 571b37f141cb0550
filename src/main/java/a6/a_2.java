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

    /** Sets (or with null removes) the handler of messages from the Dart side. Host fills. */
    public void D(Object handler) {
        throw new UnsupportedOperationException();
    }

    /** Sends a message to the Dart side; the reply goes to reply. Host fills. */
    public void send(Object message, Object reply) {
        throw new UnsupportedOperationException();
    }

    /** Write op: encrypts the value with the storage cipher and stores it. Secure storage fills. */
    @Override
    public void onValue(Object cipher) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onError(Exception e) {
        throw new UnsupportedOperationException();
    }
}
