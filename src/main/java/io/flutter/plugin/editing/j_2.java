package io.flutter.plugin.editing;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Text input plugin: the input method manager, the "flutter/textinput" channel and the current connection j. */
public final class j_2 {
    public final InputMethodManager b;

    public final androidx.lifecycle.c1_2 a;

    public c_2 j;

    public j_2(View view, i4.f_2 messenger) {
        b = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        a = new androidx.lifecycle.c1_2(messenger, "flutter/textinput");
    }
}
