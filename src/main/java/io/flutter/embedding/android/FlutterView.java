/*
 * A focusable view that reports itself as a text editor. The input method gets its connection from
 * the text-input plugin, and key events go first to the keyboard manager. The constructor builds
 * the plugin and the manager around this view and the given messenger.
 */
package io.flutter.embedding.android;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.lifecycle.c1_2;

import io.flutter.plugin.editing.TextInputPlugin;

import plugin.BinaryMessenger;

/** The Flutter view: hands key events to its keyboard manager and text input to its text-input plugin. */
public class FlutterView extends View implements KeyboardViewDelegate {
    final BinaryMessenger messenger;

    public final TextInputPlugin textInputPlugin;

    final c1_2 keyboardManager;

    public FlutterView(Context context, BinaryMessenger messenger) {
        super(context);
        this.messenger = messenger;
        // Lets the view take focus from a touch, so an input method can attach to it.
        setFocusableInTouchMode(true);
        textInputPlugin = new TextInputPlugin(this, messenger);
        keyboardManager = new c1_2(this);
    }

    public BinaryMessenger getBinaryMessenger() {
        return messenger;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo info) {
        // Returns null while no Dart client is set, as TextInputPlugin.createInputConnection does.
        return textInputPlugin.createInputConnection(this, info);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The default View dispatch runs only when the keyboard manager returns false.
        return keyboardManager.handleEvent(event) || super.dispatchKeyEvent(event);
    }
}
