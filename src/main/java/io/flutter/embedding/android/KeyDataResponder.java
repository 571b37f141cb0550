package io.flutter.embedding.android;

import android.view.KeyEvent;

import core.ResultCallback;

import input.KeyEventResponder;

import java.util.HashMap;

import plugin.BinaryMessenger;
import plugin.StandardMessageCodec;

/**
 * Key-data responder: sends each key event to the framework on "flutter/keydata"; an empty reply is unhandled.
 * pressedKeys holds the keys that are down, scan code to key code.
 */
public final class KeyDataResponder implements KeyEventResponder {
    final BinaryMessenger messenger;

    public final HashMap<Integer, Integer> pressedKeys = new HashMap<>();

    public KeyDataResponder(BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    @Override
    public void handleKeyEvent(KeyEvent event, ResultCallback responder) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            pressedKeys.put(event.getScanCode(), event.getKeyCode());
        } else {
            pressedKeys.remove(event.getScanCode());
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("type", event.getAction() == KeyEvent.ACTION_DOWN ? "down" : "up");
        data.put("keyCode", event.getKeyCode());
        data.put("scanCode", event.getScanCode());
        data.put("character", event.getUnicodeChar());
        messenger.send("flutter/keydata", StandardMessageCodec.INSTANCE.encodeMessage(data),
                reply -> responder.onResult(Boolean.TRUE.equals(StandardMessageCodec.INSTANCE.decodeMessage(reply))));
    }
}
