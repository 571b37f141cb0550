package securestore;

import common.Holder;

import plugin.CallResult;

/** A secure-storage method call and its result; answerError answers an error. */
public final class StoreCall {
    public final Holder call;

    public final CallResult result;

    public StoreCall(Holder call, CallResult result) {
        this.call = call;
        this.result = result;
    }

    public void answerError(Throwable e) {
        result.error("Exception encountered", (String) call.first, e.toString());
    }
}
