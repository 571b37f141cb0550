package c2;

/** A secure-storage method call (k) and its result (l); a answers an error. */
public final class n_2 {
    public final common.Holder k;

    public final plugin.CallResult l;

    public n_2(common.Holder call, plugin.CallResult result) {
        k = call;
        l = result;
    }

    public void a(Throwable e) {
        l.error("Exception encountered", (String) k.first, e.toString());
    }
}
