package io.flutter.plugins.urllauncher;

/** Browser options: whether the page title is shown. */
public final class BrowserOptions {
    public final boolean showTitle;

    public BrowserOptions(boolean showTitle) {
        this.showTitle = showTitle;
    }
}
