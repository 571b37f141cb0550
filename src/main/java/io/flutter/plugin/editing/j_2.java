package io.flutter.plugin.editing;

import android.content.Context;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Text input plugin: the input method manager, the "flutter/textinput" channel, the Dart side's client c
 * (-1 for none) with its configuration d and editing state g, the view f, and the current connection j.
 */
public final class j_2 implements platform.CallHandler {
    public final InputMethodManager b;

    public final androidx.lifecycle.c1_2 a;

    public int c = -1;

    Map d;

    public c_2 j;

    final View f;

    SpannableStringBuilder g = new SpannableStringBuilder();

    public j_2(View view, i4.f_2 messenger) {
        f = view;
        b = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        a = new androidx.lifecycle.c1_2(messenger, "flutter/textinput");
        a.L(this);
    }

    @Override
    public void handleShareMethodCall(common.Holder call, plugin.CallResult result) {
        if ("TextInput.setClient".equals(call.first)) {
            c = (Integer) ((List) call.second).get(0);
            d = (Map) ((List) call.second).get(1);
            g = new SpannableStringBuilder();
            b.restartInput(f);
        } else if ("TextInput.clearClient".equals(call.first)) {
            c = -1;
            j = null;
            b.restartInput(f);
        } else if ("TextInput.setEditingState".equals(call.first)) {
            Map state = (Map) call.second;
            g.replace(0, g.length(), (String) state.get("text"));
            int base = (Integer) state.get("selectionBase");
            if (base < 0) {
                Selection.removeSelection(g);
            } else {
                Selection.setSelection(g, base, (Integer) state.get("selectionExtent"));
            }
        } else {
            result.notImplemented();
            return;
        }
        result.success(null);
    }

    /**
     * The connection of the current client over its editing state, its input type and action filled into info;
     * null without a client.
     */
    public c_2 e(View view, EditorInfo info) {
        if (c < 0) {
            return null;
        }
        boolean multiline = "TextInputType.multiline".equals(((Map) d.get("inputType")).get("name"));
        info.inputType = InputType.TYPE_CLASS_TEXT | (multiline ? InputType.TYPE_TEXT_FLAG_MULTI_LINE : 0);
        String action = (String) d.get("inputAction");
        info.imeOptions = Math.max(0, Arrays.asList(c_2.ACTIONS).indexOf(action.substring(action.indexOf('.') + 1)));
        return j = new c_2(view, a, c, info, g);
    }
}
