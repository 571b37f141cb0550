/*
 * Handles the "plugins.flutter.io/url_launcher_android" channel and turns each call into a
 * launcher query. canLaunchUrl asks the package manager whether some activity resolves a view
 * intent for the url. supportsCustomTabs is passed straight through. openUrlInApp unpacks the
 * flags and headers into WebViewOptions and BrowserOptions.
 */
package io.flutter.plugins.urllauncher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.c1_2;

import common.Holder;

import java.util.HashMap;
import java.util.Map;

import platform.CallHandler;

import plugin.BinaryMessenger;
import plugin.CallResult;

/** Hands the url launcher channel's calls to the launcher. */
public final class UrlLauncherPlugin implements CallHandler {
    private final c1_2 launcher;

    public UrlLauncherPlugin(c1_2 launcher, BinaryMessenger messenger) {
        this.launcher = launcher;
        new c1_2(messenger, "plugins.flutter.io/url_launcher_android").setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(Holder call, CallResult result) {
        // Arguments that are not a map, such as null, become an empty map, so url reads as null
        // and every flag as false.
        Map args = call.second instanceof Map ? (Map) call.second : new HashMap();
        String url = (String) args.get("url");
        switch ((String) call.first) {
            case "canLaunchUrl":
                Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // True only when an activity resolves the intent; the package manager comes from
                // the Context held in launcher.primary.
                result.success(((Context) launcher.primary).getPackageManager().resolveActivity(view, 0) != null);
                return;
            case "supportsCustomTabs":
                result.success(launcher.supportsCustomTabs());
                return;
            case "openUrlInApp":
                // Missing headers become an empty map, so WebViewOptions never holds null headers.
                Map headers = (Map) args.get("headers");
                try {
                    result.success(launcher.openUrlInApp(url, on(args, "useCustomTabs"),
                            new WebViewOptions(on(args, "enableJavaScript"), on(args, "enableDomStorage"),
                                    headers == null ? new HashMap() : headers),
                            new BrowserOptions(on(args, "showTitle"))));
                } catch (NoActivityException e) {
                    // A NoActivityException becomes the "NO_ACTIVITY" error with its message;
                    // other exceptions are not caught here.
                    result.error("NO_ACTIVITY", e.getMessage(), null);
                }
                return;
            default:
                result.notImplemented();
        }
    }

    private static boolean on(Map args, String key) {
        // Only a Boolean true counts; a missing key, null or any other type gives false.
        return Boolean.TRUE.equals(args.get(key));
    }
}
