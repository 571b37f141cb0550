package io.flutter.plugins.urllauncher;

/** Thrown when a url is to be launched without an activity. */
public final class NoActivityException extends RuntimeException {
    public NoActivityException() {
        super("Launching a URL requires a foreground activity.");
    }
}
