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

import androidx.lifecycle.c1_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The input connection of a Dart text-input client (its id) over its editable; the end of the outermost
 * batch edit and cursor moves send the editing state to the Dart side.
 */
public final class InputConnectionAdaptor extends BaseInputConnection {
    static final String[] ACTIONS = {"unspecified", "newline", "go", "search", "send", "next", "done", "previous"};

    public final SpannableStringBuilder editable;

    public final EditorInfo editorInfo;

    final int client;

    final c1_2 channel;

    final Layout layout;

    int batchDepth;

    public InputConnectionAdaptor(View view, c1_2 channel, int client, EditorInfo info, SpannableStringBuilder editable) {
        super(view, true);
        this.channel = channel;
        this.client = client;
        editorInfo = info;
        this.editable = editable;
        layout = new DynamicLayout(this.editable, new TextPaint(), Integer.MAX_VALUE, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
    }

    @Override
    public Editable getEditable() {
        return editable;
    }

    /** Moves the cursor one character left or right; with shift the selection grows. */
    public boolean moveCursorHorizontally(boolean left, boolean shift) {
        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        if (start < 0 || end < 0) {
            return false;
        }
        int next = left ? TextUtils.getOffsetBefore(editable, end) : TextUtils.getOffsetAfter(editable, end);
        setSelection(shift ? start : next, next);
        sendEditingState();
        return true;
    }

    /** Moves the cursor one line up or down; with shift the selection grows. */
    public boolean moveCursorVertically(boolean up, boolean shift) {
        if (Selection.getSelectionStart(editable) < 0 || Selection.getSelectionEnd(editable) < 0) {
            return false;
        }
        boolean moved = shift ? (up ? Selection.extendUp(editable, layout) : Selection.extendDown(editable, layout))
                : (up ? Selection.moveUp(editable, layout) : Selection.moveDown(editable, layout));
        if (moved) {
            sendEditingState();
        }
        return moved;
    }

    @Override
    public boolean beginBatchEdit() {
        batchDepth++;
        return true;
    }

    @Override
    public boolean endBatchEdit() {
        if (batchDepth > 0 && --batchDepth == 0) {
            sendEditingState();
        }
        return batchDepth > 0;
    }

    /** Sends "TextInputClient.updateEditingState" with the text, selection and composing region (-1 for none). */
    void sendEditingState() {
        Map<String, Object> state = new HashMap<>();
        state.put("text", editable.toString());
        state.put("selectionBase", Selection.getSelectionStart(editable));
        state.put("selectionExtent", Selection.getSelectionEnd(editable));
        state.put("composingBase", getComposingSpanStart(editable));
        state.put("composingExtent", getComposingSpanEnd(editable));
        channel.invokeMethod("TextInputClient.updateEditingState", Arrays.asList(client, state), null);
    }

    /** Sends the action to the Dart side as "TextInputAction.<name>". */
    @Override
    public boolean performEditorAction(int action) {
        channel.invokeMethod("TextInputClient.performAction",
                Arrays.asList(client, "TextInputAction." + (action < ACTIONS.length ? ACTIONS[action] : "done")), null);
        return true;
    }
}
