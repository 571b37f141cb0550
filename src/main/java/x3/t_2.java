package x3;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/** The Flutter view: hands key events to its keyboard manager v; u is its text-input plugin. */
public class t_2 extends View implements b0_2 {
    final i4.f_2 s;

    public final io.flutter.plugin.editing.j_2 u;

    final androidx.lifecycle.c1_2 v;

    public t_2(Context context, i4.f_2 messenger) {
        super(context);
        s = messenger;
        setFocusableInTouchMode(true);
        u = new io.flutter.plugin.editing.j_2(this, messenger);
        v = new androidx.lifecycle.c1_2(this);
    }

    public i4.f_2 getBinaryMessenger() {
        return s;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo info) {
        return u.e(this, info);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return v.D(event) || super.dispatchKeyEvent(event);
    }
}
