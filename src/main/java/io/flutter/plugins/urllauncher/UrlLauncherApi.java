package io.flutter.plugins.urllauncher;

/** The url launcher API: open a url in the app, and whether a Custom Tabs browser is there. */
public interface UrlLauncherApi {
    boolean openUrlInApp(String url, boolean useCustomTabs, WebViewOptions options, BrowserOptions settings);

    boolean supportsCustomTabs();
}
