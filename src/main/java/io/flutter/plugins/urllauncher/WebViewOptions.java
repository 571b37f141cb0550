package io.flutter.plugins.urllauncher;

import java.util.Map;

/** Web view options: JavaScript, DOM storage and the request headers. */
public final class WebViewOptions {
    public final boolean enableJavaScript;

    public final boolean enableDomStorage;

    public final Map headers;

    public WebViewOptions(boolean enableJavaScript, boolean enableDomStorage, Map headers) {
        this.enableJavaScript = enableJavaScript;
        this.enableDomStorage = enableDomStorage;
        this.headers = headers;
    }
}
