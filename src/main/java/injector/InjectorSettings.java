package injector;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.concurrent.ExecutorService;

/** The injector's loader settings: the engine and the executor for background work. */
public final class InjectorSettings {
    public boolean a;

    public boolean b;

    public FlutterJNI flutterJNI;

    public ExecutorService executorService;
}
