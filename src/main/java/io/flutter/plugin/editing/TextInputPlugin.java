/*
 * Answers the "flutter/textinput" channel's calls and builds the connection the input method uses.
 * setClient stores the client id and configuration, starts a fresh buffer and restarts input.
 * clearClient drops the client and its connection. setEditingState overwrites the current buffer's
 * text and selection. createInputConnection reads the configuration that setClient stored and
 * hands the same buffer object to the adaptor, so later setEditingState calls change the text that
 * connection sees.
 */
package io.flutter.plugin.editing;

import android.content.Context;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.c1_2;

import common.Holder;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import platform.CallHandler;

import plugin.BinaryMessenger;
import plugin.CallResult;

/**
 * Text input plugin: the input method manager, the "flutter/textinput" channel, the Dart side's client
 * (-1 for none) with its configuration and editing state, the view, and the current input connection.
 */
public final class TextInputPlugin implements CallHandler {
    public final InputMethodManager inputMethodManager;

    public final c1_2 channel;

    /**
     * createInputConnection treats any negative id as no client.
     */
    public int client = -1;

    Map configuration;

    public InputConnectionAdaptor inputConnection;

    final View view;

    /**
     * Shared by reference with the adaptor from createInputConnection, so both sides edit one
     * buffer until setClient replaces it.
     */
    SpannableStringBuilder editingState = new SpannableStringBuilder();

    public TextInputPlugin(View view, BinaryMessenger messenger) {
        this.view = view;
        inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        channel = new c1_2(messenger, "flutter/textinput");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(Holder call, CallResult result) {
        if ("TextInput.setClient".equals(call.first)) {
            client = (Integer) ((List) call.second).get(0);
            configuration = (Map) ((List) call.second).get(1);
            // A fresh buffer keeps the new client from seeing the old text; an adaptor made
            // earlier keeps the old buffer.
            editingState = new SpannableStringBuilder();
            // Makes the input method ask for a new connection, which onCreateInputConnection
            // builds for this client.
            inputMethodManager.restartInput(view);
        } else if ("TextInput.clearClient".equals(call.first)) {
            client = -1;
            inputConnection = null;
            inputMethodManager.restartInput(view);
        } else if ("TextInput.setEditingState".equals(call.first)) {
            Map state = (Map) call.second;
            // Replaces the text in place rather than swapping the object, so the live connection
            // keeps its buffer.
            editingState.replace(0, editingState.length(), (String) state.get("text"));
            int base = (Integer) state.get("selectionBase");
            // A negative base clears the selection; otherwise, for example, base 2 and extent 5
            // select characters 2 to 4.
            if (base < 0) {
                Selection.removeSelection(editingState);
            } else {
                Selection.setSelection(editingState, base, (Integer) state.get("selectionExtent"));
            }
        } else {
            // Returns before the success below, so each call gets exactly one answer.
            result.notImplemented();
            return;
        }
        result.success(null);
    }

    /**
     * The connection of the current client over its editing state, its input type and action filled into info;
     * null without a client.
     */
    public InputConnectionAdaptor createInputConnection(View view, EditorInfo info) {
        if (client < 0) {
            return null;
        }
        // Only the "TextInputType.multiline" name adds the multi-line flag; every other type is
        // plain text.
        boolean multiline = "TextInputType.multiline".equals(((Map) configuration.get("inputType")).get("name"));
        info.inputType = InputType.TYPE_CLASS_TEXT | (multiline ? InputType.TYPE_TEXT_FLAG_MULTI_LINE : 0);
        String action = (String) configuration.get("inputAction");
        // Looks up the part after the first dot in ACTIONS: "TextInputAction.send" gives "send",
        // index 4, and an unknown name gives -1, clamped to 0.
        info.imeOptions = Math.max(0, Arrays.asList(InputConnectionAdaptor.ACTIONS).indexOf(action.substring(action.indexOf('.') + 1)));
        // Also kept in inputConnection, which clearClient resets to null.
        return inputConnection = new InputConnectionAdaptor(view, channel, client, info, editingState);
    }
}
