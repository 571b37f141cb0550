/*
 * Drives MainActivity's url-launcher and share platform channels through Robolectric as the Dart
 * side would, then checks the answers and the intents the activity starts. start builds a fresh
 * activity for each test. browser registers a package with an http view filter and a Custom Tabs
 * service. open sends openUrlInApp with one header, and the header's name decides between a custom
 * tab and WebViewActivity. share posts a raw encoded call under a new reply id and idles the main
 * looper, and reply later collects and decodes whatever answer arrived.
 */
package tj.mybabylon.my_babylon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.lifecycle.c1_2;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;

import io.flutter.plugins.urllauncher.WebViewActivity;

import java.io.*;
import java.nio.ByteBuffer;
import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    static final String URL = "plugins.flutter.io/url_launcher_android", SHARE = "dev.fluttercommunity.plus/share";
    /**
     * Reply ids for raw share messages; each message takes the next value, so takeReply for one id
     * never returns another message's reply.
     */
    static int ids = 100000;
    MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Custom tabs, JavaScript and DOM storage are all requested, and only the single header,
     * valued "v", changes: Content-Type opens a custom tab, while Accept or Authorization ends in
     * WebViewActivity.
     */
    Object[] open(String header) {
        return DartSide.call(URL, "openUrlInApp", Map.of("url", "http://a.test", "useCustomTabs", true,
                "enableJavaScript", true, "enableDomStorage", true, "headers", Map.of(header, "v")));
    }

    /** A browser whose package answers the Custom Tabs service. */
    void browser() {
        var pm = shadowOf(activity.getPackageManager());
        ComponentName main = new ComponentName("b.b", "b.b.Main"), tabs = new ComponentName("b.b", "b.b.Tabs");
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addDataScheme("http");
        pm.addActivityIfNotPresent(main);
        pm.addIntentFilterForActivity(main, view);
        pm.addServiceIfNotPresent(tabs);
        pm.addIntentFilterForService(tabs, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
    }

    @Test
    public void customTabWhenHeadersAllowedAndBrowserAnswers() {
        assertArrayEquals(new Object[]{"success", false}, DartSide.call(URL, "supportsCustomTabs", null));
        browser();
        assertArrayEquals(new Object[]{"success", true}, DartSide.call(URL, "supportsCustomTabs", null));
        assertArrayEquals(new Object[]{"success", true}, open("Content-Type"));
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("http://a.test"), tab.getData());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        assertEquals("v", tab.getBundleExtra("com.android.browser.headers").getString("Content-Type"));
    }

    @Test
    public void webViewWhenNoBrowserOrOtherHeader() throws Exception {
        // A WebView loads no page for an app without this permission.
        assertTrue(List.of(activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions).contains("android.permission.INTERNET"));
        // Makes starting an activity that does not resolve throw, so the WebViewActivity assertion
        // also proves that the activity is declared for the app.
        shadowOf(activity.getApplication()).checkActivities(true);
        open("Accept");
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With a browser present, an Authorization header still goes to the WebView rather than to
        // a custom tab.
        browser();
        open("Authorization");
        // Builds the started WebViewActivity from its intent, so its WebView loads the URL and
        // headers that the intent carries.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://a.test", shadowOf(web).getLastLoadedUrl());
        assertEquals(Map.of("Authorization", "v"), shadowOf(web).getLastAdditionalHttpHeaders());
        assertTrue(web.getSettings().getJavaScriptEnabled() && web.getSettings().getDomStorageEnabled());
        assertThrows(io.flutter.plugins.urllauncher.NoActivityException.class, () -> new c1_2(activity).openUrlInApp("http://a.test", false,
                new io.flutter.plugins.urllauncher.WebViewOptions(false, false, Map.of()), new io.flutter.plugins.urllauncher.BrowserOptions(false)));
    }

    int share(Object args) {
        int id = ids++;
        // Sends the call as Dart would; the engine posts delivery to the main looper, so idling it
        // runs the share handler before the id is returned.
        DartSide.engine().handlePlatformMessage(SHARE, plugin.StandardMethodCodec.INSTANCE.encodeMethodCall(new common.Holder(20, "share", args)), id);
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    Object reply(int id) {
        // Idles first so posted work can answer. takeReply removes the stored reply, so a second
        // call for the same id gives null until a new answer arrives; a reply that is present
        // decodes to the first element of its envelope.
        shadowOf(Looper.getMainLooper()).idle();
        ByteBuffer b = DartSide.engine().takeReply(id);
        return b == null ? null : plugin.StandardMethodCodec.INSTANCE.decodeEnvelope(b)[0];
    }

    @Test
    public void shareStartsChooserAndAnswersPickedAppOnce() throws Exception {
        int id = share(Map.of("text", "hi", "subject", "s"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(chooser.hasExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER));
        assertEquals("hi", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("s", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // No answer yet: the share stays pending until the chosen app is reported or the chooser
        // closes.
        assertNull(reply(id));
        // As the system reports the picked app (Robolectric skips receivers without filters).
        Intent picked = new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("p.p", "p.p.A"));
        new SharePlusPendingIntent().onReceive(activity, picked);
        assertEquals("p.p/p.p.A", reply(id));
        // A second report for the same share adds no reply, so each share is answered at most
        // once.
        new SharePlusPendingIntent().onReceive(activity, picked);
        assertNull(reply(id));
        // A chooser closed without a pick: its result comes back to the activity as the system sends it.
        id = share(Map.of("text", "c"));
        chooser = shadowOf(activity).getNextStartedActivity();
        // A result for request code 1 leaves the pending share unanswered; only the chooser's own
        // result, delivered by receiveResult, answers it, with an empty string.
        shadowOf(activity).callOnActivityResult(1, android.app.Activity.RESULT_CANCELED, null);
        assertNull(reply(id));
        shadowOf(activity).receiveResult(chooser, android.app.Activity.RESULT_CANCELED, null);
        assertEquals("", reply(id));
        // Once the share is answered, a further cancelled result with the share request code
        // yields no second reply.
        shadowOf(activity).callOnActivityResult(share.ShareHost.REQUEST_CODE, android.app.Activity.RESULT_CANCELED, null);
        assertNull(reply(id));

        // One byte in a cache file: the shared intent takes the given MIME type and an
        // EXTRA_STREAM uri that the content resolver opens back to byte 7.
        File file = new File(activity.getCacheDir(), "a.png");
        new FileOutputStream(file).write(7);
        share(Map.of("paths", List.of(file.getPath()), "mimeTypes", List.of("image/png")));
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        assertEquals(7, activity.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM)).read());
    }

    @Test
    public void pendingShareAnsweredUnavailableOtherCallsRefused() {
        int first = share(Map.of("text", "a"));
        share(Map.of("text", "b"));
        // A second share while the first is pending answers the first with the unavailable error
        // code.
        assertEquals("dev.fluttercommunity.plus/share/unavailable", reply(first));
        int other = ids++;
        DartSide.engine().handlePlatformMessage(SHARE, plugin.StandardMethodCodec.INSTANCE.encodeMethodCall(new common.Holder(20, "other", Map.of())), other);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, DartSide.engine().takeReply(other).limit()); // notImplemented
        share(Map.of("text", "c"));
        assertNull(reply(other)); // and nothing more, once a share follows
        assertArrayEquals(new Object[]{"error", "error", "Map arguments expected", null},
                DartSide.call(SHARE, "share", "text"));
    }
}
