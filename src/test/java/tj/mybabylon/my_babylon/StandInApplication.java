package tj.mybabylon.my_babylon;

import android.app.Application;

import keystore.AndroidKeyStoreStandIn;

/** The run's application: installs the Android keystore stand-in before the app starts. */
public class StandInApplication extends Application {
    @Override
    public void onCreate() {
        AndroidKeyStoreStandIn.install();
        super.onCreate();
    }
}
