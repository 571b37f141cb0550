package io.flutter.plugin.editing;

import android.text.DynamicLayout;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;

import java.util.Arrays;

/** The input connection of a Dart text-input client (f its id) over the editable d. */
public final class c_2 extends BaseInputConnection {
    static final String[] ACTIONS = {"unspecified", "newline", "go", "search", "send", "next", "done", "previous"};

    public final SpannableStringBuilder d = new SpannableStringBuilder();

    public final EditorInfo e;

    final int f;

    final androidx.lifecycle.c1_2 g;

    final Layout h = new DynamicLayout(d, new TextPaint(), Integer.MAX_VALUE, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);

    public c_2(View view, androidx.lifecycle.c1_2 channel, int client, EditorInfo info) {
        super(view, true);
        g = channel;
        f = client;
        e = info;
    }

    @Override
    public Editable getEditable() {
        return d;
    }

    /** Moves the cursor one character left or right; with shift the selection grows. */
    public boolean d(boolean left, boolean shift) {
        int start = Selection.getSelectionStart(d);
        int end = Selection.getSelectionEnd(d);
        if (start < 0 || end < 0) {
            return false;
        }
        int next = left ? TextUtils.getOffsetBefore(d, end) : TextUtils.getOffsetAfter(d, end);
        setSelection(shift ? start : next, next);
        return true;
    }

    /** Moves the cursor one line up or down; with shift the selection grows. */
    public boolean e(boolean up, boolean shift) {
        if (Selection.getSelectionStart(d) < 0 || Selection.getSelectionEnd(d) < 0) {
            return false;
        }
        if (shift) {
            return up ? Selection.extendUp(d, h) : Selection.extendDown(d, h);
        }
        return up ? Selection.moveUp(d, h) : Selection.moveDown(d, h);
    }

    /** Sends the action to the Dart side as "TextInputAction.<name>". */
    @Override
    public boolean performEditorAction(int action) {
        g.F("TextInputClient.performAction",
                Arrays.asList(f, "TextInputAction." + (action < ACTIONS.length ? ACTIONS[action] : "done")), null);
        return true;
    }
}
