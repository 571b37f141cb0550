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
import java.util.HashMap;
import java.util.Map;

/**
 * The input connection of a Dart text-input client (f its id) over the editable d; the end of the outermost
 * batch edit (i deep) and cursor moves send the editing state to the Dart side.
 */
public final class c_2 extends BaseInputConnection {
    static final String[] ACTIONS = {"unspecified", "newline", "go", "search", "send", "next", "done", "previous"};

    public final SpannableStringBuilder d;

    public final EditorInfo e;

    final int f;

    final androidx.lifecycle.c1_2 g;

    final Layout h;

    int i;

    public c_2(View view, androidx.lifecycle.c1_2 channel, int client, EditorInfo info, SpannableStringBuilder editable) {
        super(view, true);
        g = channel;
        f = client;
        e = info;
        d = editable;
        h = new DynamicLayout(d, new TextPaint(), Integer.MAX_VALUE, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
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
        c();
        return true;
    }

    /** Moves the cursor one line up or down; with shift the selection grows. */
    public boolean e(boolean up, boolean shift) {
        if (Selection.getSelectionStart(d) < 0 || Selection.getSelectionEnd(d) < 0) {
            return false;
        }
        boolean moved = shift ? (up ? Selection.extendUp(d, h) : Selection.extendDown(d, h))
                : (up ? Selection.moveUp(d, h) : Selection.moveDown(d, h));
        if (moved) {
            c();
        }
        return moved;
    }

    @Override
    public boolean beginBatchEdit() {
        i++;
        return true;
    }

    @Override
    public boolean endBatchEdit() {
        if (i > 0 && --i == 0) {
            c();
        }
        return i > 0;
    }

    /** Sends "TextInputClient.updateEditingState" with the text, selection and composing region (-1 for none). */
    void c() {
        Map<String, Object> state = new HashMap<>();
        state.put("text", d.toString());
        state.put("selectionBase", Selection.getSelectionStart(d));
        state.put("selectionExtent", Selection.getSelectionEnd(d));
        state.put("composingBase", getComposingSpanStart(d));
        state.put("composingExtent", getComposingSpanEnd(d));
        g.F("TextInputClient.updateEditingState", Arrays.asList(f, state), null);
    }

    /** Sends the action to the Dart side as "TextInputAction.<name>". */
    @Override
    public boolean performEditorAction(int action) {
        g.F("TextInputClient.performAction",
                Arrays.asList(f, "TextInputAction." + (action < ACTIONS.length ? ACTIONS[action] : "done")), null);
        return true;
    }
}
