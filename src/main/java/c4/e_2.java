package c4;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.concurrent.ExecutorService;

/** The injector's loader settings: the engine and the executor for background work. */
public final class e_2 {
    public boolean a;

    public boolean b;

    public FlutterJNI f;

    public ExecutorService g;
}
