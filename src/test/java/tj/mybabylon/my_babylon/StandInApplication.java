package tj.mybabylon.my_babylon;

import android.app.Application;

/** The run's application: installs the Android keystore stand-in before the app starts. */
public class StandInApplication extends Application {
    @Override
    public void onCreate() {
        keystore.AndroidKeyStoreStandIn.install();
        super.onCreate();
    }
}
