package io.flutter.embedding.android;

import android.view.KeyEvent;

import androidx.lifecycle.c1_2;

import input.KeyEventResponder;

/** Collects the responders' answers to one event; when all said unhandled, the keyboard manager's onUnhandled takes it. */
public final class PerEventCallback {
    final c1_2 keyboardManager;

    final KeyEvent event;

    int unansweredCount;

    boolean anyHandled;

    public PerEventCallback(c1_2 keyboardManager, KeyEvent event) {
        this.keyboardManager = keyboardManager;
        this.event = event;
        unansweredCount = ((KeyEventResponder[]) keyboardManager.primary).length;
    }

    public void onResponse(boolean handled) {
        anyHandled |= handled;
        if (--unansweredCount == 0 && !anyHandled) {
            keyboardManager.onUnhandled(event);
        }
    }
}
