/*
 * Lists the semantics actions, each with its own bit: TAP is 1, and each following action sits one
 * place higher, up to SET_TEXT at 1 << 21. Because every value is a distinct single bit, a set of
 * actions fits in one int by OR-ing them; for example, TAP | LONG_PRESS is 3.
 */
package io.flutter.view;

/** Semantics actions; value is the bit the engine knows each by. */
public enum SemanticsAction {
    TAP(1), LONG_PRESS(1 << 1), SCROLL_LEFT(1 << 2), SCROLL_RIGHT(1 << 3), SCROLL_UP(1 << 4), SCROLL_DOWN(1 << 5),
    INCREASE(1 << 6), DECREASE(1 << 7), SHOW_ON_SCREEN(1 << 8), MOVE_CURSOR_FORWARD_BY_CHARACTER(1 << 9),
    MOVE_CURSOR_BACKWARD_BY_CHARACTER(1 << 10), SET_SELECTION(1 << 11), COPY(1 << 12), CUT(1 << 13), PASTE(1 << 14),
    DID_GAIN_ACCESSIBILITY_FOCUS(1 << 15), DID_LOSE_ACCESSIBILITY_FOCUS(1 << 16), CUSTOM_ACTION(1 << 17),
    DISMISS(1 << 18), MOVE_CURSOR_FORWARD_BY_WORD(1 << 19), MOVE_CURSOR_BACKWARD_BY_WORD(1 << 20), SET_TEXT(1 << 21);

    public final int value;

    SemanticsAction(int value) {
        this.value = value;
    }
}
