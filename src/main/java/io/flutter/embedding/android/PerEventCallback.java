package io.flutter.embedding.android;

import android.view.KeyEvent;

/** Collects the responders' answers to one event; when all said unhandled, the keyboard manager's onUnhandled takes it. */
public final class PerEventCallback {
    final androidx.lifecycle.c1_2 keyboardManager;

    final KeyEvent event;

    int unansweredCount;

    boolean anyHandled;

    public PerEventCallback(androidx.lifecycle.c1_2 keyboardManager, KeyEvent event) {
        this.keyboardManager = keyboardManager;
        this.event = event;
        unansweredCount = ((input.KeyEventResponder[]) keyboardManager.primary).length;
    }

    public void onResponse(boolean handled) {
        anyHandled |= handled;
        if (--unansweredCount == 0 && !anyHandled) {
            keyboardManager.onUnhandled(event);
        }
    }
}
