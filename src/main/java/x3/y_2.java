package x3;

import android.view.KeyEvent;

import java.util.HashMap;

/**
 * Key-data responder: sends each key event to the framework on "flutter/keydata"; an empty reply is unhandled.
 * b holds the keys that are down, scan code to key code.
 */
public final class y_2 implements input.KeyEventResponder {
    final i4.f_2 a;

    public final HashMap<Integer, Integer> b = new HashMap<>();

    public y_2(i4.f_2 messenger) {
        a = messenger;
    }

    @Override
    public void handleKeyEvent(KeyEvent event, core.ResultCallback responder) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            b.put(event.getScanCode(), event.getKeyCode());
        } else {
            b.remove(event.getScanCode());
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("type", event.getAction() == KeyEvent.ACTION_DOWN ? "down" : "up");
        data.put("keyCode", event.getKeyCode());
        data.put("scanCode", event.getScanCode());
        data.put("character", event.getUnicodeChar());
        a.e("flutter/keydata", i4.p_2.a_3.a(data),
                reply -> responder.onResult(Boolean.TRUE.equals(i4.p_2.a_3.b(reply))));
    }
}
