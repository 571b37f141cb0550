package io.flutter.embedding.android;

import core.ResultCallback;

/** One responder's answer, forwarded to the event's PerEventCallback. */
public final class ResponderCallback implements ResultCallback {
    final PerEventCallback perEvent;

    public ResponderCallback(PerEventCallback callback) {
        perEvent = callback;
    }

    @Override
    public void onResult(boolean handled) {
        perEvent.onResponse(handled);
    }
}
