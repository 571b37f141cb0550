package tj.mybabylon.my_babylon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.c1_2;

import app.camera.dispatch.ProcessorDispatcher;

import io.flutter.embedding.engine.FlutterJNI;

/** Starts the engine's messenger, the Flutter view and the plugins on their channels; hands activity results to the share. */
public class MainActivity extends Activity {
    private share.ShareHost shareHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlutterJNI flutterJNI = ((c4.e_2) c1_2.E().k).f;
        j.j_2 messenger = new j.j_2(flutterJNI);
        setContentView(new x3.t_2(this, messenger));
        new c1_2(messenger, flutterJNI);
        new securestore.SecureStoragePlugin(this, messenger);
        c1_2 launcher = new c1_2(this);
        launcher.m = this;
        new r4.UrlLauncherPlugin(launcher, messenger);
        shareHost = new share.ShareHost(this);
        new c1_2(messenger, "dev.fluttercommunity.plus/share")
                .L(new ProcessorDispatcher(shareHost, new shareplus.ShareResultManager()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareHost.onActivityResult(requestCode);
    }
}
