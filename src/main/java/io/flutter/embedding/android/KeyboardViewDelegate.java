package io.flutter.embedding.android;

/** The view a keyboard manager serves. */
public interface KeyboardViewDelegate {
}
