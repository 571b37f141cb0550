package x3;

import android.view.KeyEvent;

/** Collects the responders' answers to one event; when all said unhandled, the keyboard manager's H takes it. */
public final class z_2 {
    final androidx.lifecycle.c1_2 a;

    final KeyEvent b;

    int c;

    boolean d;

    public z_2(androidx.lifecycle.c1_2 keyboardManager, KeyEvent event) {
        a = keyboardManager;
        b = event;
        c = ((input.KeyEventResponder[]) keyboardManager.k).length;
    }

    public void a(boolean handled) {
        d |= handled;
        if (--c == 0 && !d) {
            a.H(b);
        }
    }
}
