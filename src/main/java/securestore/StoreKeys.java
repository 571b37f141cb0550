package securestore;

import common.Holder;

import java.util.Map;

/** The preference key a call names: the store's prefix, "_" and the call's key. */
public final class StoreKeys {
    public static String keyOf(SecureStore store, Holder call) {
        return store.options.keyPrefix + "_" + ((Map) call.second).get("key");
    }
}
