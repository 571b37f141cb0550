package securestore;

/** A secure-storage method call and its result; answerError answers an error. */
public final class StoreCall {
    public final common.Holder call;

    public final plugin.CallResult result;

    public StoreCall(common.Holder call, plugin.CallResult result) {
        this.call = call;
        this.result = result;
    }

    public void answerError(Throwable e) {
        result.error("Exception encountered", (String) call.first, e.toString());
    }
}
