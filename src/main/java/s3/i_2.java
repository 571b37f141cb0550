package s3;

import java.util.Map;

/** The preference key a call names: the store's prefix, "_" and the call's key. */
public final class i_2 {
    public static String b(securestore.SecureStore store, common.Holder call) {
        return store.a_3.c + "_" + ((Map) call.second).get("key");
    }
}
