/*
 * Sets up the Flutter host activity. It builds a messenger over the engine's JNI, shows a
 * FlutterView on it, and registers the secure storage, url launcher and share handlers on that
 * messenger. Share channel calls go to a dispatcher holding the ShareHost and a
 * ShareResultManager. Every activity result is handed to the ShareHost so a waiting share can end.
 */
package tj.mybabylon.my_babylon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.c1_2;

import app.camera.dispatch.ProcessorDispatcher;

import injector.InjectorSettings;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugins.urllauncher.UrlLauncherPlugin;

import plugin.DartMessenger;

import securestore.SecureStoragePlugin;

import share.ShareHost;

import shareplus.ShareResultManager;

/** Starts the engine's messenger, the Flutter view and the plugins on their channels; hands activity results to the share. */
public class MainActivity extends Activity {
    private ShareHost shareHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlutterJNI flutterJNI = ((InjectorSettings) c1_2.getInstance().primary).flutterJNI;
        // The messenger is created before the view and every plugin, since each of them is given
        // it.
        DartMessenger messenger = new DartMessenger(flutterJNI);
        setContentView(new FlutterView(this, messenger));
        new c1_2(messenger, flutterJNI);
        new SecureStoragePlugin(this, messenger);
        c1_2 launcher = new c1_2(this);
        launcher.tertiary = this;
        new UrlLauncherPlugin(launcher, messenger);
        // Kept in a field so that onActivityResult can reach the same ShareHost the share channel
        // uses.
        shareHost = new ShareHost(this);
        new c1_2(messenger, "dev.fluttercommunity.plus/share")
                .setMethodCallHandler(new ProcessorDispatcher(shareHost, new ShareResultManager()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is passed on; ShareHost acts only on its own.
        shareHost.onActivityResult(requestCode);
    }
}
