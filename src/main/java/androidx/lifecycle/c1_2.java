/*
 * Acts as one general-purpose holder for many unrelated Android and Flutter roles. Each
 * constructor fixes a variant number and fills primary, secondary and tertiary with the objects
 * that role needs, and every method reads those fields back by casting them. The roles include
 * styled-attribute reading, key-event routing and method channels, window layouts, URL launching,
 * activity results, secure-storage callbacks, futures, camera zoom and session checks, audio and
 * video recording, biometric checks and ViewModel lookup. The secure-storage flow chains holders:
 * a default-variant onValue call builds variant-19 or variant-20 holders, which in turn build
 * variant-21 ones. Calling a method on a holder built for a different role fails with a
 * ClassCastException or reads null.
 */
package androidx.lifecycle;

import activity.ActivityResult;
import activity.ActivityResultRegistry;
import activity.BundleApi33;
import activity.MenuHostSource;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.location.LocationManager;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.util.Rational;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import app.camera.dispatch.ProcessorDispatcher;

import audio.AudioProfile;
import audio.AudioSettingsBuilder;
import audio.AudioSource;
import audio.IntPair;

import biometric.AuthenticatorUtils;
import biometric.BiometricInjector;
import biometric.BiometricManagerApi29;
import biometric.BiometricManagerApi30;
import biometric.KeyguardHelper;
import biometric.PackageHelper;

import common.ContextHolder;
import common.ExecutorsAndStoreChecks;
import common.Helpers;
import common.Holder;
import common.HoldersAndFontParser;
import common.InitialState;
import common.NotifyTask;
import common.SampleRatesAndCryptoObjects;
import common.StateSource;
import common.StatelessHelper;
import common.TwilightState;

import drawables.DrawableManager;
import drawables.Drawables;

import fontloading.FontCallback;
import fontloading.FontFamily;
import fontloading.FontLoader;

import fragments.Failures;

import futures.CancellationNotifier;
import futures.Completer;
import futures.DirectExecutor;
import futures.Futures;
import futures.HandlerScheduledFuture;
import futures.RemoveScheduledTask;
import futures.RequestCancelledException;
import futures.ResolvableFuture;
import futures.Resolver;
import futures.ResultListener;
import futures.ValueResolver;

import injector.InjectorSettings;
import injector.WorkerThreadFactory;

import input.KeyEventResponder;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.android.KeyDataResponder;
import io.flutter.embedding.android.KeyboardViewDelegate;
import io.flutter.embedding.android.PerEventCallback;
import io.flutter.embedding.android.ResponderCallback;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.editing.InputConnectionAdaptor;
import io.flutter.plugin.editing.TextInputPlugin;
import io.flutter.plugins.urllauncher.ActivityOptionsApi34;
import io.flutter.plugins.urllauncher.ActivityOptionsApi36;
import io.flutter.plugins.urllauncher.BrowserOptions;
import io.flutter.plugins.urllauncher.NoActivityException;
import io.flutter.plugins.urllauncher.UrlLauncherApi;
import io.flutter.plugins.urllauncher.WebViewActivity;
import io.flutter.plugins.urllauncher.WebViewOptions;
import io.flutter.view.SemanticsAction;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.Key;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Supplier;

import keys.KeySnapshot;
import keys.KeyWrapperFactory;

import observable.Observable;
import observable.ObservableState;
import observable.Observer;
import observable.StartStopTask;

import org.xmlpull.v1.XmlPullParserException;

import pipeline.MetadataSource;

import platform.CallHandler;

import plugin.BinaryMessenger;
import plugin.CallResult;
import plugin.DartMessenger;
import plugin.KeyEventHost;
import plugin.MessageChannelOrWriteOp;
import plugin.MethodCallReply;
import plugin.MethodCodec;
import plugin.StandardMessageCodec;
import plugin.StandardMethodCodec;
import plugin.SystemChannelHandler;

import recorder.EncodeException;
import recorder.EncodedData;
import recorder.EncoderCallback;
import recorder.EncoderTask;
import recorder.IgnoredMetadata;
import recorder.MetadataEntry;
import recorder.MuxerMetadata;
import recorder.OrientationData;
import recorder.Recorder;
import recorder.Recording;
import recorder.TimestampData;
import recorder.VideoEncoder;

import securestore.ErrorListener;
import securestore.KeyCipherAlgorithm;
import securestore.ReadCallback;
import securestore.SecureStore;
import securestore.StoreCall;
import securestore.StoreKeys;
import securestore.StoreOptions;

import session.BlockingRunner;
import session.CameraConfig;
import session.CameraExecutor;
import session.CameraFilter;
import session.CameraLog;
import session.CameraMetadata;
import session.CameraProperties;
import session.CameraQuirks;
import session.CaptureSession;
import session.CaptureSessionFactory;
import session.GraphConfig;
import session.RequestControl;
import session.RequestPriority;
import session.RequestProcessor;
import session.SessionConfig;
import session.SessionConfigSupport;
import session.SessionWorkarounds;
import session.StreamGraphConfig;
import session.StreamRange;
import session.SupportCheckTask;

import tasks.Pending;

import tj.mybabylon.my_babylon.R;

import window.LayoutListener;
import window.WindowLayoutComponent;
import window.WindowLayoutInfo;
import window.WindowLayoutTracker;

import zoom.ZoomHandler;

/**
 * One holder type serves many roles. variant is fixed by the constructor and picks the branch taken
 * in onValue(), onError() and toString(), and what primary, secondary and tertiary hold. Read those
 * fields only as the current variant defines them.
 */
public final class c1_2 implements EncoderCallback, ResultListener, Supplier, Observable, Resolver, UrlLauncherApi, ErrorListener, ZoomHandler, SessionConfigSupport {
    public static c1_2 n;

    /**
     * Set by getInstance() on its first call and returned unchanged by every later call.
     */
    public static c1_2 instance;

    /**
     * The constructors assign fixed values, for example 0 for ViewModel lookup, 12 for styled
     * attributes, 13 for the named list, 15 for biometrics, 24 for zoom and 28 for key events. The
     * secure-store chain and the future roles pass their own number through the generic
     * constructors.
     */
    public int variant;

    public Object primary;

    public Object secondary;

    public Object tertiary;

    /**
     * The int-only constructor gives a few variants their starting state. Any variant not listed
     * gets an empty concurrent queue in primary and nothing else.
     */
    public c1_2(int variant) {
        this.variant = variant;
        switch (variant) {
            case 14:
                // Variant 14 backs addObserver and removeObserver. The map keys listeners to their
                // executors and is also the lock both methods synchronize on.
                primary = new ObservableState();
                secondary = new HashMap<>();
                return;
            case 25: {
                // Variant 25 collects muxer metadata through addMetadata. The orientation starts
                // at 0 and the entry set starts empty.
                primary = new OrientationData(0);
                secondary = new HashSet<>();
                // Seconds since 1904-01-01.
                long now = System.currentTimeMillis() / 1000L + 2082844800L;
                // Both timestamp values start equal. A later TimestampData passed to addMetadata
                // replaces this whole object.
                tertiary = new TimestampData(now, now);
                return;
            }
            case 26:
                // Variant 26 leaves all three fields null so getInstance() can fill them after
                // construction.
                return;
            default:
                // The queue is created here so any caller of a default variant finds primary
                // non-null.
                primary = new ConcurrentLinkedQueue<>();
                return;
        }
    }

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static c1_2 getInstance() {
        // The first call builds the shared holder. primary receives the injector settings,
        // secondary the helper and tertiary the executor service, which is the same service stored
        // in the settings.
        if (instance == null) {
            StatelessHelper downloader = new StatelessHelper(7);
            WorkerThreadFactory threadFactory = new WorkerThreadFactory();
            // The factory's counter is set to zero before the pool is built on it.
            threadFactory.nextNumber = 0;
            // A cached pool creates threads through threadFactory as work arrives and reuses idle
            // ones. It has no upper bound on the number of threads.
            ExecutorService executorService = Executors.newCachedThreadPool(threadFactory);
            FlutterJNI flutterJNI = new FlutterJNI();
            InjectorSettings settings = new InjectorSettings();
            settings.a = false;
            settings.b = false;
            settings.flutterJNI = flutterJNI;
            settings.executorService = executorService;
            // Variant 26 is used because its constructor leaves every field empty for the
            // assignments that follow.
            c1_2 created = new c1_2(26);
            created.primary = settings;
            created.secondary = downloader;
            created.tertiary = executorService;
            instance = created;
        }
        return instance;
    }

    /**
     * The TypedArray is held until recycle() recycles it. No reads may follow recycle().
     */
    public static c1_2 obtainStyledAttributes(Context context, AttributeSet set, int[] attrs, int defStyleAttr) {
        // defStyleRes is passed as 0, so only the theme, the AttributeSet and defStyleAttr supply
        // values.
        return new c1_2(context,
                context.obtainStyledAttributes(set, attrs, defStyleAttr, 0));
    }

    /**
     * Copies every entry of the map as a String extra under the same key. A value that is not a
     * String makes the cast throw a ClassCastException, and an empty map gives an empty Bundle.
     */
    public static Bundle toBundle(Map map) {
        Bundle bundle = new Bundle();
        // The unchecked cast assumes every key is a String. The keys are read through keySet() and
        // each value is then fetched again with get().
        for (String key : (Set<String>) map.keySet()) {
            bundle.putString(key, (String) map.get(key));
        }
        return bundle;
    }

    /**
     * Uses the resource id when the attribute is a reference and otherwise falls back to the
     * TypedArray. Inline values such as a plain color are resolved by TypedArray.getDrawable.
     */
    public Drawable getDrawable(int index) {
        if (((TypedArray) this.secondary).hasValue(index)) {
            int resourceId = ((TypedArray) this.secondary).getResourceId(index, 0);
            // getResourceId returns the default 0 when the value is not a reference, so 0 means
            // the Drawables lookup is skipped.
            if (resourceId != 0) {
                return Drawables.get((Context) this.primary, resourceId);
            }
        }
        // Reached when the attribute is absent, is not a reference, or has id 0.
        // TypedArray.getDrawable returns null for an absent attribute.
        return ((TypedArray) this.secondary).getDrawable(index);
    }

    /**
     * Unlike getDrawable, this returns null when there is no resource id.
     */
    public Drawable getDrawableIfKnown(int index) {
        // The drawable comes from DrawableManager's resource manager rather than from the
        // TypedArray, and an attribute that is not a reference gives null with no fallback.
        Drawable drawable;
        if (((TypedArray) this.secondary).hasValue(index)) {
            int resourceId = ((TypedArray) this.secondary).getResourceId(index, 0);
            if (resourceId != 0) {
                DrawableManager drawableManager = DrawableManager.get();
                Context context = (Context) this.primary;
                // The lookup runs while holding the DrawableManager's monitor, so concurrent calls
                // from several threads are serialized on that one object.
                synchronized (drawableManager) {
                    drawable = drawableManager.resourceManager.getDrawable(context, resourceId, true);
                }
                return drawable;
            }
        }
        return null;
    }

    /**
     * Loads the font at the specified index of this style.
     *
     * @param index index of font attribute to retrieve
     */
    public Typeface getFont(int index, int style, FontCallback font_cb) {
        // A zero id means the attribute is missing or not a reference. null is returned without
        // calling font_cb, unlike the failure paths further down.
        int font_res_id = ((TypedArray) this.secondary).getResourceId(index, 0);
        if (font_res_id == 0) {
            return null;
        }

        // The TypedValue is created once and kept in tertiary, so later getFont calls on this
        // holder reuse it instead of allocating a new one.
        if (this.tertiary == null) {
            this.tertiary = new TypedValue();
        }

        TypedValue deref_value = (TypedValue) this.tertiary;
        Context context = (Context) this.primary;

        // A restricted context cannot load resources. null is returned here, again without
        // notifying font_cb.
        if (context.isRestricted()) {
            return null;
        }
        Resources resources = context.getResources();
        // resolveRefs is true, so a chain of references is followed and deref_value ends with the
        // final value, whose string is the font file path.
        resources.getValue(font_res_id, deref_value, true);
        if (deref_value.string == null) {
            // A resource without a string value is not a file-based font. This case throws to the
            // caller instead of reporting through font_cb.
            throw new Resources.NotFoundException("Resource \"" + resources.getResourceName(font_res_id)
                    + "\" (" + Integer.toHexString(font_res_id) + ") is not a Font: "
                    + deref_value);
        }

        String font_path = deref_value.string.toString();
        // Only paths inside res/ are loaded. Any other path is reported as a failure through the
        // callback and returns null.
        if (!font_path.startsWith("res/")) {
            font_cb.onFailed();
            return null;
        }

        // The cache key combines the Resources, id, path, asset cookie and style. For example, the
        // same font requested in bold and in regular style occupies two separate entries.
        Typeface typeface = FontLoader.CACHE.get(FontLoader.cacheKey(resources,
                font_res_id, font_path, deref_value.assetCookie, style));

        if (typeface != null) {
            // A cache hit still reaches font_cb by a post to the main looper rather than inline,
            // the same way a fresh load from a file does.
            new Handler(Looper.getMainLooper()).post(new NotifyTask(19, font_cb, typeface));
            return typeface;
        }

        try {
            // An XML resource is a font family. Loading and callback are left to FontLoader.loadFamily.
            if (font_path.toLowerCase().endsWith(".xml")) {
                FontFamily family = HoldersAndFontParser.parseFontFamily(resources.getXml(font_res_id), resources);
                if (family == null) {
                    Log.e("ResourcesCompat", "Failed to find font-family tag");
                    font_cb.onFailed();
                    return null;
                }
                return FontLoader.loadFamily(context, family, resources, font_res_id, font_path, deref_value.assetCookie, style, font_cb);
            }

            // Only fonts loaded from single files are put in the cache.
            int assetCookie = deref_value.assetCookie;
            // Single-file fonts are loaded synchronously on the calling thread. Only the success
            // notification is deferred to the main thread.
            typeface = FontLoader.LOADER.loadFont(
                    context, resources, font_res_id, font_path, style);
            // A failed load (null) is not cached, so a later request for the same key tries to
            // load the file again.
            if (typeface != null) {
                FontLoader.CACHE.put(FontLoader.cacheKey(resources, font_res_id, font_path, assetCookie, style),
                        typeface);
            }
            // Success is posted to the main looper, while failure calls onFailed directly on the
            // current thread.
            if (typeface != null) {
                new Handler(Looper.getMainLooper()).post(new NotifyTask(19, font_cb, typeface));
            } else {
                font_cb.onFailed();
            }
            return typeface;
        } catch (XmlPullParserException e) {
            // Parse and read errors only log here. Both then reach the shared onFailed call and
            // the null return below.
            Log.e("ResourcesCompat", "Failed to parse xml resource " + font_path, e);
        } catch (IOException e) {
            Log.e("ResourcesCompat", "Failed to read xml resource " + font_path, e);
        }
        // Only the two caught exception types arrive here. Other runtime exceptions from loading
        // propagate to the caller.
        font_cb.onFailed();
        return null;
    }

    /**
     * Works with onUnhandled: responders get the event first, and anything that reaches
     * onUnhandled is either applied to the text input or redispatched. The secondary set holds the
     * redispatched events so they are not processed twice.
     */
    public boolean handleEvent(KeyEvent event) {
        // Every handler receives the event, and it counts as consumed at once. With no handlers,
        // it goes straight to onUnhandled.
        KeyEventResponder[] handlers = (KeyEventResponder[]) this.primary;
        // Ignore the event if it is one that onUnhandled redispatched.
        if (((HashSet) this.secondary).remove(event)) {
            return false;
        }

        if (handlers.length > 0) {
            // One PerEventCallback is shared by all responders for this event, and each responder
            // gets its own ResponderCallback that wraps it.
            PerEventCallback perEventCallback = new PerEventCallback(this, event);
            for (KeyEventResponder handler : handlers) {
                handler.handleKeyEvent(event, new ResponderCallback(perEventCallback));
            }
            return true;
        }
        onUnhandled(event);
        return true;
    }

    /**
     * Encodes the method name and arguments into one call envelope with the codec in tertiary and
     * sends it on the channel named by secondary. With a null callback no reply handler is passed
     * to send.
     */
    public void invokeMethod(String method, Object args, CallResult callback) {
        BinaryMessenger messenger = (BinaryMessenger) this.primary;
        String channel = (String) this.secondary;
        MethodCodec codec = (MethodCodec) this.tertiary;
        messenger.send(channel,
                codec.encodeMethodCall(new Holder(20, method, args)),
                callback == null ? null : new MethodCallReply(1, this, callback));
    }

    /**
     * Runs for events that the responders left unhandled. Key-down events are first offered to the
     * focused text input, and anything still unhandled is sent back through the view tree.
     */
    public void onUnhandled(KeyEvent event) {
        HashSet<KeyEvent> eventsToIgnore = (HashSet<KeyEvent>) this.secondary;
        KeyboardViewDelegate viewDelegate = (KeyboardViewDelegate) this.tertiary;
        // Without a view delegate there is no view to edit or redispatch to, so the event is
        // dropped and nothing is added to the ignore set.
        if (viewDelegate == null) {
            return;
        }

        FlutterView view = (FlutterView) viewDelegate;
        TextInputPlugin inputPlugin = view.textInputPlugin;
        boolean handled = false;
        // Editing is tried only while the input method manager accepts text and the plugin holds a
        // live input connection. Otherwise the event goes straight to redispatch.
        if (inputPlugin.inputMethodManager.isAcceptingText()) {
            InputConnectionAdaptor inputConnection = inputPlugin.inputConnection;
            if (inputConnection != null) {
                SpannableStringBuilder editable = inputConnection.editable;
                // Only ACTION_DOWN is acted on. Key-up events are not handled here and are
                // therefore redispatched.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // The first argument is true for left and up and false for right and down.
                        // The shift state is passed through unchanged with each arrow key.
                        handled = inputConnection.moveCursorHorizontally(true, event.isShiftPressed());
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        handled = inputConnection.moveCursorHorizontally(false, event.isShiftPressed());
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        handled = inputConnection.moveCursorVertically(true, event.isShiftPressed());
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        handled = inputConnection.moveCursorVertically(false, event.isShiftPressed());
                    } else if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                            || event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER)
                            && (inputConnection.editorInfo.inputType & InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0) {
                        // Enter in a single-line field runs the editor action instead of inserting
                        // text. IME_MASK_ACTION keeps only the action bits, so imeOptions of
                        // IME_ACTION_DONE combined with IME_FLAG_NO_EXTRACT_UI yields
                        // IME_ACTION_DONE. In a multi-line field Enter falls to the insert branch
                        // as a newline character.
                        int action = inputConnection.editorInfo.imeOptions
                                & EditorInfo.IME_MASK_ACTION;
                        inputConnection.performEditorAction(action);
                        handled = true;
                    } else {
                        // Insert the typed character in place of the current selection.
                        int selectionStart = Selection.getSelectionStart(editable);
                        int selectionEnd = Selection.getSelectionEnd(editable);
                        int unicodeChar = event.getUnicodeChar();

                        // A negative selection bound means the buffer has no selection, and a
                        // unicode char of 0 means the key produces no character. Either case
                        // leaves the event unhandled.
                        if (selectionStart >= 0 && selectionEnd >= 0 && unicodeChar != 0) {
                            // The bounds are sorted because a selection can run backwards. For a
                            // selection from 5 to 2, characters 2 to 4 are deleted, the new
                            // character goes in at 2 and the caret moves to 3.
                            int min = Math.min(selectionStart, selectionEnd);
                            int max = Math.max(selectionStart, selectionEnd);
                            // The batch groups the delete, insert and caret move into one edit.
                            inputConnection.beginBatchEdit();
                            if (min != max) {
                                editable.delete(min, max);
                            }
                            editable.insert(min, String.valueOf((char) unicodeChar));
                            // A collapsed selection after the inserted character places the caret
                            // there with nothing selected.
                            inputConnection.setSelection(min + 1, min + 1);
                            inputConnection.endBatchEdit();
                            handled = true;
                        }
                    }
                }
            }
        }

        // Unhandled events are redispatched from the root view. The event goes into the ignore set
        // first, so when it comes back through handleEvent it is dropped rather than handled twice. If
        // it is still in the set afterwards, handleEvent never saw it.
        if (!handled) {
            eventsToIgnore.add(event);
            view.getRootView().dispatchKeyEvent(event);
            if (eventsToIgnore.remove(event)) {
                Log.w("KeyboardManager",
                        "A redispatched key event was consumed before reaching KeyboardManager");
            }
        }
    }

    /**
     * Stores the newest layout per activity and passes it to that activity's listeners only when
     * it differs from the stored one. A first layout for an activity is compared against null and
     * always passes.
     */
    public void onWindowLayoutChanged(
            Activity activity,
            WindowLayoutInfo newLayout) {
        // The WeakHashMap does not keep activities alive: an entry disappears once its activity is
        // garbage-collected, and a later layout for a new instance counts as new.
        WeakHashMap<Activity, WindowLayoutInfo> layouts = (WeakHashMap<Activity, WindowLayoutInfo>) this.tertiary;
        ReentrantLock lock = (ReentrantLock) this.secondary;
        lock.lock();
        try {
            // An equal repeat layout returns while still inside the try, so the finally block
            // releases the lock.
            if (newLayout.equals(layouts.get(activity))) {
                return;
            }

            layouts.put(activity, newLayout);
        } finally {
            lock.unlock();
        }

        // Listeners are called after the lock is released, so a slow consumer does not hold up
        // other layout updates waiting on the lock.
        WindowLayoutComponent component = ((WindowLayoutTracker) this.primary).component;
        for (LayoutListener listener :
                component.listeners) {
            // Only listeners registered for this activity get the new layout. Each one also keeps
            // it as its lastLayout.
            if (!listener.activity.equals(activity)) {
                continue;
            }

            // lastLayout is set before accept runs, so a consumer that reads its listener sees the
            // layout it is being given.
            listener.lastLayout = newLayout;
            listener.consumer.accept(newLayout);
        }
    }

    /**
     * Opens url in a Custom Tab when that is allowed and possible, and otherwise opens it in the
     * bundled WebView activity. tertiary must hold the current Activity, and every header value
     * must be a String for toBundle.
     */
    public boolean openUrlInApp(
            String url,
            boolean useCustomTabs,
            WebViewOptions options,
            BrowserOptions settings) {
        Map headers = options.headers;

        // Without an activity, NoActivityException is thrown before any intent is built.
        if (((Activity) this.tertiary) == null) {
            throw new NoActivityException();
        }

        // The headers bundle is built before the Custom Tabs decision because both launch paths
        // attach it to their intent.
        Bundle headersBundle = toBundle(headers);

        if (useCustomTabs) {
            // Custom tabs are only used when every header is one the browser can send itself.
            boolean useCustomTab = true;
            // For example, headers Accept and Authorization: Accept continues the loop,
            // Authorization clears the flag and the loop stops, so the WebView path is used. An
            // empty header map keeps Custom Tabs allowed.
            for (String header : (Set<String>) headers.keySet()) {
                // Lowercasing with Locale.US keeps the comparison the same on every device locale,
                // whatever the case of the header names.
                String lowerHeader = header.toLowerCase(Locale.US);
                switch (lowerHeader) {
                    case "accept":
                    case "content-language":
                    case "content-type":
                    case "accept-language":
                        continue;
                    default:
                        useCustomTab = false;
                        break;
                }
                if (!useCustomTab) {
                    break;
                }
            }
            // Every Custom Tabs extra is set on a plain VIEW intent. If this part fails to start,
            // control continues to the WebView intent below.
            if (useCustomTab) {
                Uri uri = Uri.parse(url);
                Context context = (Activity) this.tertiary;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY",
                        settings.showTitle ? 1 : 0);
                // The session extra is set to a null binder when it is absent. The Custom Tabs
                // protocol requires this extra to be present even when no session is bound.
                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    Bundle extras = new Bundle();
                    extras.putBinder(
                            "android.support.customtabs.extra.SESSION",
                            null);
                    intent.putExtras(extras);
                }
                intent.putExtra(
                        "android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                // putExtras with an empty bundle adds nothing, and the animation bundle actually
                // used comes from activityOptions further down.
                Bundle createStartAnimationBundle = new Bundle();
                intent.putExtras(createStartAnimationBundle);

                intent.putExtra(
                        "androidx.browser.customtabs.extra.SHARE_STATE",
                        0);

                // The first adjusted default locale, for example en-US, becomes an Accept-Language
                // entry in a headers bundle, unless that bundle already holds one.
                LocaleList locales = LocaleList.getAdjustedDefault();
                String languageTag =
                        (locales.size() > 0)
                                ? locales.get(0).toLanguageTag()
                                : null;
                if (!TextUtils.isEmpty(languageTag)) {
                    Bundle bundle =
                            intent.hasExtra("com.android.browser.headers")
                                    ? intent.getBundleExtra("com.android.browser.headers")
                                    : new Bundle();
                    boolean containsAcceptLanguage = bundle.containsKey("Accept-Language");
                    if (!containsAcceptLanguage) {
                        bundle.putString("Accept-Language", languageTag);
                        intent.putExtra("com.android.browser.headers", bundle);
                    }
                }
                ActivityOptions activityOptions = null;

                // From API 34 a basic ActivityOptions is created and handed to
                // ActivityOptionsApi34.disableShareIdentity. Below 34 no options are built at this
                // step.
                if (Build.VERSION.SDK_INT >= 34) {
                    activityOptions = ActivityOptions.makeBasic();
                    ActivityOptionsApi34.disableShareIdentity(activityOptions);
                }

                // From API 36 the options from the API 34 step are reused. Pass-through on touch
                // outside is enabled unless the intent sets the disable-background-interaction
                // extra, which defaults to false.
                if (Build.VERSION.SDK_INT >= 36) {
                    activityOptions =
                            (activityOptions != null)
                                    ? activityOptions
                                    : ActivityOptions.makeBasic();
                    ActivityOptionsApi36.setAllowPassThroughOnTouchOutside(
                            activityOptions,
                            !intent.getBooleanExtra(
                                    "androidx.browser.customtabs.extra.DISABLE_BACKGROUND_INTERACTION",
                                    false));
                }

                // Below API 34 the options stay null, so startActivity receives a null bundle.
                Bundle startAnimationBundle =
                        activityOptions == null ? null :
                                activityOptions.toBundle();

                // headersBundle is written last under this key, so it is the headers bundle the
                // started activity receives.
                intent.putExtra(
                        "com.android.browser.headers", headersBundle);
                try {
                    intent.setData(uri);
                    context.startActivity(intent, startAnimationBundle);
                    return true;
                } catch (ActivityNotFoundException e) {
                    // Fall back to the WebView activity below.
                }
            }
        }

        // Use regular WebView.
        Intent intent =
                new Intent(((Activity) this.tertiary), WebViewActivity.class)
                        .putExtra("url", url)
                        .putExtra("enableJavaScript", options.enableJavaScript)
                        .putExtra("enableDomStorage", options.enableDomStorage)
                        .putExtra("com.android.browser.headers", headersBundle);
        // The WebView activity carries the url, the two options flags and the same headers bundle
        // as extras.
        try {
            ((Activity) this.tertiary).startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // false means no activity could be started at all. A missing host activity throws
            // NoActivityException earlier instead.
            return false;
        }
    }

    /**
     * Only holders whose secondary is a TypedArray, such as those from obtainStyledAttributes, may
     * call this. Recycling the same TypedArray a second time throws a RuntimeException.
     */
    public void recycle() {
        ((TypedArray) this.secondary).recycle();
    }

    /**
     * Registers a handler for incoming method calls on this channel.
     *
     * <p>If the handler is null, any existing handler for the channel is unregistered.
     *
     * @param handler the handler, or null.
     */
    public void setMethodCallHandler(CallHandler handler) {
        // The channel name in secondary is the same one invokeMethod sends on, so replies and
        // incoming calls share one channel.
        BinaryMessenger messenger = (BinaryMessenger) this.primary;
        String name = (String) this.secondary;
        messenger.setMessageHandler(name, handler == null ? null : new Holder(21, this, handler, false));
    }

    /**
     * Whether there is Custom Tabs-compatible browser installed on the device.
     */
    public boolean supportsCustomTabs() {
        // Builds the candidate list with the default handler for http VIEW intents first, then
        // returns true if any candidate exposes the Custom Tabs service.
        Context context = (Context) this.primary;
        // The preferred list starts empty, so the default browser is the only candidate checked.
        List<String> preferredPackages = Collections.EMPTY_LIST;
        PackageManager pm = context.getPackageManager();
        if (preferredPackages == null) {
            preferredPackages = new ArrayList<String>();
        }

        Intent activityIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://"));
        ResolveInfo defaultViewHandlerInfo = pm.resolveActivity(activityIntent, 0);
        // If no activity handles the VIEW intent, the list stays empty, the loop never runs and
        // the method returns false.
        if (defaultViewHandlerInfo != null) {
            String defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName;

            ArrayList<String> packagesSupportingCustomTabs = new ArrayList<>(preferredPackages.size() + 1);
            packagesSupportingCustomTabs.add(defaultViewHandlerPackageName);
            if (preferredPackages != null) {
                packagesSupportingCustomTabs.addAll(preferredPackages);
            }

            preferredPackages = packagesSupportingCustomTabs;
        }
        final Intent serviceIntent = new Intent("android.support.customtabs.action.CustomTabsService");
        String packageName = null;
        // Candidates are checked in list order and the first one with a matching service wins.
        for (String packageNameToMatch : preferredPackages) {
            serviceIntent.setPackage(packageNameToMatch);
            if (pm.resolveService(serviceIntent, 0) != null) {
                packageName = packageNameToMatch;
                break;
            }
        }

        // From API 30, package visibility rules can hide other apps' services unless the manifest
        // declares them, so an empty result is logged as a warning.
        if (packageName == null && Build.VERSION.SDK_INT >= 30) {
            Log.w(
                    "CustomTabsClient",
                    "Unable to find any Custom Tabs packages, you may need to add a <queries> "
                            + "element to your manifest. See the docs for"
                            + " CustomTabsClient#getPackageName.");
        }

        return packageName != null;
    }

    /**
     * Unregisters one key from the ActivityResultRegistry. Its callback and any pending results
     * are dropped, and its request-code mapping is removed unless a launch for the key is still
     * outstanding.
     */
    public void unregister() {
        ActivityResultRegistry registry = (ActivityResultRegistry) this.primary;
        String key = (String) this.secondary;

        Bundle pendingResults =
                registry.pendingResults;
        LinkedHashMap parsedPendingResults =
                registry.parsedPendingResults;

        // The request-code mapping is kept while the key is still in registry.launchedKeys.
        // Callbacks and pending results are always dropped.
        if (!registry.launchedKeys.contains(key)) {
            Integer requestCode = registry.requestCodesByKey.remove(key);
            if (requestCode != null) {
                registry.keysByRequestCode.remove(requestCode);
            }
        }

        // Removing the callback means a result arriving later for this key finds no one to deliver
        // to.
        registry.callbacks.remove(key);

        if (parsedPendingResults.containsKey(key)) {
            Log.w(
                    "ActivityResultRegistry",
                    "Dropping pending result for request "
                            + key
                            + ": "
                            + parsedPendingResults.get(key));
            parsedPendingResults.remove(key);
        }

        if (pendingResults.containsKey(key)) {
            Object result;
            // From API 34 the typed helper reads the result. Below 34 an untyped getParcelable
            // result of any other class becomes null, so the log then shows null.
            if (Build.VERSION.SDK_INT >= 34) {
                result = BundleApi33.getActivityResult(key, pendingResults);
            } else {
                Class<ActivityResult> parsedResultClass = ActivityResult.class;
                result = pendingResults.getParcelable(key);
                if (!parsedResultClass.isInstance(result)) {
                    result = null;
                }
            }

            Log.w(
                    "ActivityResultRegistry",
                    "Dropping pending result for request " + key + ": " + (ActivityResult) result);
            pendingResults.remove(key);
        }

        // A key with no lifecycle container ends the method. A container still registered for the
        // key leads to Failures.unexpectedValue.
        if (registry.lifecycleContainers.get(key) == null) {
            return;
        }
        Failures.unexpectedValue();
    }

    /**
     * The variant picks the role. 6 feeds a future into a completer, 19 reads and decrypts one
     * value, 20 sets up the store, 21 finishes the unlock, 22 handles biometric success, and all
     * others dispatch one secure-storage method call.
     */
    @Override
    public void onValue(Object output) {
        switch (this.variant) {
            case 6: {
                ResolvableFuture input = (ResolvableFuture) this.primary;
                Completer completer = (Completer) this.secondary;
                // The output argument is not used in this branch. The completer is fed from the
                // future held in primary, with callbacks running on the direct executor.
                Futures.propagate(true, input, completer, ExecutorsAndStoreChecks.directExecutor());
                return;
            }
            case 19: {
                // output is the snapshot that can decrypt stored values. It arrives after
                // withStorageCipher, called by the default branch's read case, has prepared the
                // cipher.
                KeySnapshot input = (KeySnapshot) output;
                String key = (String) this.secondary;
                SecureStore instance = (SecureStore) this.tertiary;
                ReadCallback callback = (ReadCallback) this.primary;
                String result;
                try {
                    final String storedValue =
                            instance.preferences.getString(key, null);
                    // A missing entry yields null rather than an error. Stored values are Base64
                    // text, decrypted by input and decoded with SecureStore.CHARSET.
                    result =
                            storedValue == null
                                    ? null
                                    : new String(
                                    input.decrypt(
                                            Base64.decode(storedValue, Base64.DEFAULT)),
                                    SecureStore.CHARSET);

                    callback.onResult(result);
                } catch (Exception e) {
                    // The read is retried once, and only when SecureStore.recover classifies the error for
                    // this key. A second failure, or any other error, goes to callback.onError.
                    boolean isKeyFingerprintChangedException =
                            SecureStore.recover(instance, "read", key, e);
                    // The retry runs the same read and decrypt steps again and reports through the
                    // same callback.
                    if (isKeyFingerprintChangedException) {
                        try {
                            String storedValue = instance.preferences.getString(key, null);
                            result =
                                    storedValue == null
                                            ? null
                                            : new String(
                                            input.decrypt(
                                                    Base64.decode(storedValue, Base64.DEFAULT)),
                                            SecureStore.CHARSET);
                            callback.onResult(result);
                        } catch (Exception secondError) {
                            callback.onError(secondError);
                        }
                    } else {
                        callback.onError(e);
                    }
                }
                return;
            }
            // Opens the store's preference file, moves a wrapped key between the shared and the
            // namespaced key-storage files when appropriate, and then unlocks the store. A move
            // that fails never stops the unlock.
            case 20: {
                SecureStore instance = (SecureStore) this.tertiary;
                StoreOptions initOptions = (StoreOptions) this.primary;
                c1_2 callback = (c1_2) this.secondary;

                final Context context = instance.context;

                SharedPreferences preferences =
                        context.getSharedPreferences(initOptions.preferencesName(), Context.MODE_PRIVATE);

                ProcessorDispatcher config =
                        new ProcessorDispatcher(context, initOptions.preferencesName());
                KeyWrapperFactory cipherFactory =
                        KeyCipherAlgorithm.RSA_ECB_OAEPwithSHA_256andMGF1Padding.keyWrapperFactory;

                // The namespace is the options' preferences name, so for a name "prefs" the
                // namespaced key file is "FlutterSecureKeyStorage:prefs".
                final String namespace = initOptions.preferencesName();
                String dataPreferenceName = initOptions.keyPrefix;
                SharedPreferences targetPrefs =
                        context.getSharedPreferences(
                                "FlutterSecureKeyStorage", Context.MODE_PRIVATE);
                SharedPreferences sourcePrefs =
                        context.getSharedPreferences(
                                "FlutterSecureKeyStorage:" + namespace, Context.MODE_PRIVATE);
                StoreOptions legacyOptions;
                // When isNamespaced() is true the direction is reversed: the entry moves from the
                // shared file into the namespaced one, unwrapped with withSharedKey()'s options.
                if (initOptions.isNamespaced()) {
                    legacyOptions = initOptions.withSharedKey();
                    SharedPreferences swap = targetPrefs;
                    targetPrefs = sourcePrefs;
                    sourcePrefs = swap;
                } else {
                    legacyOptions = initOptions.withNamespace(namespace);
                }

                // Move a wrapped key left under the other preference file, if it belongs to this instance.
                if (targetPrefs.getString(
                        "AESVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK", null)
                        == null
                        && sourcePrefs.getString(
                        "AESVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK", null)
                        != null
                        && ExecutorsAndStoreChecks.anyStoredValue(context, namespace, dataPreferenceName) != null) {
                    // Reached only when the target file has no wrapped key, the source file has
                    // one, and anyStoredValue finds data for this namespace to test the key
                    // against.
                    try {
                        byte[] encodedWrapped =
                                Base64.decode(
                                        sourcePrefs.getString(
                                                "AESVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK",
                                                null),
                                        Base64.DEFAULT);
                        // The key is unwrapped with the legacy options that match the file it came
                        // from, and later rewrapped with the current options.
                        Key oldKey =
                                cipherFactory
                                        .create(context, legacyOptions)
                                        .unwrapKey(encodedWrapped);

                        byte[] legacyMaterial = oldKey.getEncoded();
                        // Only 16 bytes of key material, a 128-bit key, is accepted. A null or
                        // other length throws into the catch below and nothing is written.
                        if (legacyMaterial == null || legacyMaterial.length != 16) {
                            String observed =
                                    legacyMaterial == null
                                            ? "null"
                                            : legacyMaterial.length
                                            + " bytes";
                            throw new Exception(
                                    "Unwrapped key is not AES-key-shaped ("
                                            + observed
                                            + "); likely belongs to a different instance");
                        }

                        // Matching the key's shape is not enough: the key must also open data
                        // already stored for this namespace before it is adopted.
                        boolean validates =
                                ExecutorsAndStoreChecks.keyOpensStoredData(
                                        context,
                                        namespace,
                                        dataPreferenceName,
                                        legacyMaterial);
                        if (!validates) {
                            throw new Exception(
                                    "Unwrapped key does not decrypt this instance's own data;"
                                            + " likely a different instance's key under the same preference"
                                            + " name");
                        }

                        // Rewrapping with the current options makes the stored key usable by the
                        // store opened below.
                        byte[] rewrapped =
                                cipherFactory
                                        .create(context, initOptions)
                                        .wrapKey(oldKey);
                        // Only the target file is written. The source entry is left in place, and
                        // apply() writes to disk asynchronously after updating memory.
                        targetPrefs
                                .edit()
                                .putString(
                                        "AESVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK",
                                        Base64.encodeToString(rewrapped, Base64.DEFAULT))
                                .apply();
                        Log.i(
                                "LegacyNamespaceKeyRecovery",
                                "Moved wrapped key for namespace '" + namespace + "'");
                    } catch (Throwable error) {
                        // VirtualMachineError subclasses such as OutOfMemoryError are rethrown.
                        // Any other failure is only logged, and setup goes on to unlock either
                        // way.
                        if (error instanceof VirtualMachineError) {
                            throw (VirtualMachineError) error;
                        }
                        Log.w(
                                "LegacyNamespaceKeyRecovery",
                                "Could not move wrapped key for namespace '" + namespace + "'",
                                error);
                    }
                }

                // The five-argument constructor puts the store in tertiary, preferences in primary
                // and callback in secondary, which is the layout variant 21 reads.
                instance.unlock(config, new c1_2(instance, preferences, callback, 21, false));
                return;
            }
            // Runs after unlock succeeds. The store's preferences are installed before the outer
            // callback hears of it, so that callback sees a store ready for reads.
            case 21: {
                SecureStore instance = (SecureStore) this.tertiary;
                instance.preferences =
                        (SharedPreferences) this.primary;
                c1_2 outputCallback = (c1_2) this.secondary;
                outputCallback.onValue(null);
                return;
            }
            // Runs after biometric authentication succeeds. The cipher from the result's crypto
            // object is turned into the store's storage cipher before the listener in primary is
            // told.
            case 22: {
                BiometricPrompt.AuthenticationResult authResult = (BiometricPrompt.AuthenticationResult) output;
                ErrorListener result = (ErrorListener) this.primary;

                SecureStore instance = (SecureStore) this.tertiary;
                try {
                    // A missing crypto object or a decrypt failure lands in the catch and is
                    // reported through instance.reportUnlockFailure.
                    instance.storageCipher =
                            instance.keySource.storageCipher(instance.context, authResult.getCryptoObject().getCipher());
                    Log.d("FlutterSecureStorage", "Biometric authentication succeeded");
                    result.onValue(null);
                } catch (Throwable error) {
                    if (error instanceof VirtualMachineError) {
                        throw (VirtualMachineError) error;
                    }
                    // secondary holds the dispatcher config that is passed along with the listener
                    // and the wrapped error to the failure report.
                    instance.reportUnlockFailure(
                            (ProcessorDispatcher) this.secondary,
                            result,
                            new Exception(error),
                            "Biometric key decrypt failed after successful authentication");
                }
                return;
            }
            // Dispatches one incoming method call: primary is the store, secondary its options,
            // and tertiary the call together with its reply.
            default: {
                SecureStore instance = (SecureStore) this.primary;
                final StoreCall methodCall = (StoreCall) this.tertiary;
                // All replies, including the resetOnError path, go through this result, with
                // errors sent by answerError.
                CallResult callback = methodCall.result;
                try {
                    final Holder call = methodCall.call;
                    String method = (String) call.first;
                    // Case labels are the String hash codes of the method names. The equals check
                    // inside each case guards against collisions. Unknown methods fall through to
                    // callback.notImplemented().
                    switch (method.hashCode()) {
                        case -1703690313:
                            if (method.equals("isDeviceSecure")) {
                                callback.success(instance.isDeviceSecure());
                                return;
                            }
                            break;
                        case -1413382213:
                            if (method.equals("isBiometricAvailable")) {
                                // Below API 30, availability is reduced to whether the device is
                                // secure.
                                if (Build.VERSION.SDK_INT >= 30) {
                                    BiometricManager biometricManager =
                                            instance.context.getSystemService(
                                                    BiometricManager.class);

                                    // With strongBiometricsOnly set, only strong biometrics count.
                                    // Otherwise a device credential is accepted too.
                                    int authenticators =
                                            instance.options.strongBiometricsOnly
                                                    ? BiometricManager.Authenticators.BIOMETRIC_STRONG
                                                    : BiometricManager.Authenticators.BIOMETRIC_STRONG
                                                    |
                                                    BiometricManager.Authenticators.DEVICE_CREDENTIAL;
                                    // All three must hold: a manager exists, canAuthenticate
                                    // returns BIOMETRIC_SUCCESS, and the device is secure.
                                    callback.success(
                                            biometricManager != null
                                                    && biometricManager
                                                    .canAuthenticate(authenticators)
                                                    == BiometricManager.BIOMETRIC_SUCCESS
                                                    && instance.isDeviceSecure());
                                } else {
                                    callback.success(instance.isDeviceSecure());
                                }
                                return;
                            }
                            break;
                        case -1335458389:
                            if (method.equals("delete")) {
                                // apply() is asynchronous, so success is sent before the removal
                                // necessarily reaches disk. Deleting a missing key still answers
                                // success.
                                final String key = StoreKeys.keyOf(instance, call);
                                SharedPreferences.Editor edit = instance.preferences.edit();
                                edit.remove(key);
                                edit.apply();
                                callback.success(null);
                                return;
                            }
                            break;
                        case -358737930:
                            if (method.equals("deleteAll")) {
                                // deleteAll is called synchronously, and the reply is sent only if
                                // it returns without throwing.
                                instance.deleteAll();
                                callback.success(null);
                                return;
                            }
                            break;
                        case 3496342:
                            if (method.equals("read")) {
                                final String key = StoreKeys.keyOf(instance, call);
                                // A missing key answers null at once without unlocking the cipher,
                                // which avoids the cost of preparing decryption.
                                if (!instance.preferences.contains(key)) {
                                    callback.success(null);
                                    return;
                                }
                                // The ReadCallback wraps this holder for the reply. The variant-19
                                // holder built next, holding the store, callback and key, performs
                                // the decrypt once withStorageCipher supplies the key snapshot.
                                ReadCallback startOpHandler =
                                        new ReadCallback(this, 1);
                                instance.withStorageCipher(new c1_2(instance, startOpHandler, key, 19, false), false);
                                return;
                            }
                            break;
                        case 113399775:
                            if (method.equals("write")) {
                                final String key = StoreKeys.keyOf(instance, call);
                                // call.second is the argument map. A missing or null value answers
                                // an error with code "null" before any cipher work.
                                final String value = (String) ((Map) call.second).get("value");
                                if (value == null) {
                                    callback.error("null", null, null);
                                    return;
                                }
                                ReadCallback startOpHandler =
                                        new ReadCallback(this, 0);
                                instance.withStorageCipher(new MessageChannelOrWriteOp(instance, key, value, startOpHandler, 13, false), false);
                                return;
                            }
                            break;
                        case 208013248:
                            if (method.equals("containsKey")) {
                                final String key = StoreKeys.keyOf(instance, call);
                                callback.success(instance.preferences.contains(key));
                                return;
                            }
                            break;
                        case 1080375339:
                            if (method.equals("readAll")) {
                                ReadCallback startOpHandler =
                                        new ReadCallback(this, 2);
                                // readAll hands the store and callback to a ProcessorDispatcher
                                // run through withStorageCipher, in the same way as read and
                                // write.
                                instance.withStorageCipher(new ProcessorDispatcher(8, instance, startOpHandler), false);
                                return;
                            }
                            break;
                        default:
                            break;
                    }
                    // Reached when the hash matches no case, or when it matches a case whose
                    // equals check fails.
                    callback.notImplemented();
                } catch (Throwable e) {
                    if (e instanceof VirtualMachineError) {
                        throw (VirtualMachineError) e;
                    }
                    // When the options' resetOnError is set, a failure wipes all stored data and replies
                    // with a success message instead of the error. If the wipe also fails, that
                    // error is reported.
                    if (((StoreOptions) this.secondary).resetOnError) {
                        try {
                            instance.deleteAll();
                            // On a reset the caller receives a success with this message rather
                            // than the original error.
                            callback.success("Data has been reset");
                        } catch (Throwable e2) {
                            methodCall.answerError(e2);
                        }
                    } else {
                        methodCall.answerError(e);
                    }
                }
                return;
            }
        }
    }

    /**
     * Used with a Completer in secondary and a label in tertiary. Cancellation becomes a
     * RequestCancelledException; for a label "Capture" the message is "Capture cancelled.".
     */
    @Override
    public void onFailure(Throwable error) {
        boolean cancelled = error instanceof CancellationException;
        Completer currentCallback =
                (Completer) this.secondary;
        if (cancelled) {
            String callbackLabel =
                    (String) this.tertiary;
            Helpers.checkState(null, currentCallback.setException(new RequestCancelledException(callbackLabel.concat(" cancelled."), error)));
            return;
        }
        // Any failure other than a cancellation completes the completer normally with null rather
        // than failing it.
        currentCallback.set(null);
    }

    /**
     * Links a HandlerScheduledFuture in tertiary to the completer and returns a debug label built
     * from the callable in secondary.
     */
    @Override
    public Object attachCompleter(Completer completer) {
        RemoveScheduledTask taskCancelationListener = new RemoveScheduledTask(9, this);
        DirectExecutor cancellationExecutor = ExecutorsAndStoreChecks.directExecutor();

        CancellationNotifier cancellationSignal =
                completer.cancellation;
        // The cancellation listener is registered only when the completer carries a signal.
        if (cancellationSignal != null) {
            // The listener is a RemoveScheduledTask built on this holder and runs on the direct
            // executor, so it runs on whichever thread cancels.
            cancellationSignal.addListener(taskCancelationListener, cancellationExecutor);
        }

        ((HandlerScheduledFuture) this.tertiary).completer
                .set(completer);
        Callable callable =
                (Callable) this.secondary;
        // For example, a callable whose toString() is "Task" gives the label
        // "HandlerScheduledFuture-Task".
        String debugString = "HandlerScheduledFuture-" + callable.toString();
        return debugString;
    }

    /**
     * Reads the sensor's maximum digital zoom from the camera metadata and falls back to 1.0 when
     * the key is absent.
     */
    @Override
    public float getUpperZoomRatio() {
        CameraMetadata compatImpl = ((CameraProperties) this.primary).metadata;
        CameraCharacteristics.Key<Float> zoomKey =
                CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM;

        MetadataSource cameraCharacteristicsCompat = (MetadataSource) compatImpl;
        Object defaultZoom = 1.0F;
        Object cameraCharacteristic = cameraCharacteristicsCompat.get(zoomKey);
        // When the characteristic is missing, the boxed default 1.0F keeps the cast to Float
        // valid.
        Float maxZoomRatio = (Float) (cameraCharacteristic != null ? cameraCharacteristic : defaultZoom);

        float maxZoom = maxZoomRatio;
        // A ratio of (nearly) zero is invalid.
        boolean isRoughlyZero = Math.abs(maxZoom) < Math.ulp(Math.abs(maxZoom)) * 2.0;
        // Math.ulp(0) is the smallest positive float, so only ±0 and ±Float.MIN_VALUE fall below
        // twice their own ulp. Any ordinary ratio, such as 4.0, fails the test and is returned.
        if (isRoughlyZero) {
            if (CameraLog.isWarnEnabled()) {
                Log.w("CXCP", "Invalid max zoom ratio of " + maxZoomRatio + " detected, "
                        + "defaulting to 1.0f");
            }
            return 1.0F;
        }
        return maxZoomRatio;
    }

    /**
     * Turns a zoom ratio into a centered crop of the active array. For an array of 4000x3000 and
     * ratio 2.0, width is 2000, height 1500, left 1000 and top 750, giving Rect(1000, 750, 3000,
     * 2250).
     */
    @Override
    public Pending createZoomRequest(float value,
            RequestControl control) {
        float zoomRatioToUse;
        // Uses the same near-zero test as getUpperZoomRatio, so a ratio of 0 is replaced by 1.0
        // and the crop becomes the full array.
        if (Math.abs(value) < Math.ulp(Math.abs(value)) * 2.0) {
            if (CameraLog.isWarnEnabled()) {
                Log.w("CXCP",
                        "ZoomCompat: " + "Invalid zoom ratio of 0.0f" + " passed "
                                + "in, defaulting to 1.0f");
            }
            zoomRatioToUse = 1.0f;
        } else {
            zoomRatioToUse = value;
        }
        Rect activeArray = (Rect) this.tertiary;
        float width = activeArray.width() / zoomRatioToUse;
        float height =
                activeArray.height() / zoomRatioToUse;
        float left = (activeArray.width() - width) / 2.0f;
        float top = (activeArray.height() - height) / 2.0f;

        // The float bounds are truncated toward zero when cast to int, and the offsets are
        // measured from 0 rather than from the array's own left and top.
        Rect cropRegion = new Rect(
                (int) left, (int) top, (int) (left + width), (int) (top + height));
        // The crop region is kept so getSensorActiveArraySize() can report it. Until the first call,
        // it returns the full active array.
        this.secondary = cropRegion;
        Map parameters = Collections.singletonMap(
                CaptureRequest.SCALER_CROP_REGION, cropRegion);
        // The crop is sent as one parameter at default priority. buildSettingsOverrides removes
        // the same key again.
        return control.setParameters(parameters, RequestPriority.DEFAULT);
    }

    /**
     * The returned future is resolved by a ValueResolver built on this holder.
     */
    @Override
    public ResolvableFuture fetchData() {
        return Helpers.getFuture(new ValueResolver(14, this));
    }

    @Override
    public void addObserver(Executor executor, Observer listener) {
        // The first listener triggers the start task on the main-thread executor. A later listener is
        // notified on its own executor right away. Both happen under the map's lock.
        synchronized (((HashMap) this.secondary)) {
            // Putting a listener that is already present replaces its executor, and since the map
            // is then not empty, that listener takes the notify path.
            boolean wasEmpty = ((HashMap) this.secondary).isEmpty();
            ((HashMap) this.secondary).put(listener, executor);
            if (wasEmpty) {
                ExecutorsAndStoreChecks.mainThreadExecutor().execute(new StartStopTask(this, 1));
            } else {
                executor.execute(new NotifyTask(10, this, listener));
            }
        }
    }

    /**
     * Builds audio settings from the AudioProfile in secondary and the ratio in tertiary. The
     * AudioSource in primary is not read here.
     */
    @Override
    public Object get() {
        CameraLog.debug("AudioConfigUtil", "Using default AUDIO source: 5");
        CameraLog.debug("AudioConfigUtil", "Using default AUDIO source format: 2");

        AudioProfile audioProfile = (AudioProfile) this.secondary;
        int channelCount =
                audioProfile.channelCount;
        CameraLog.debug("AudioSrcAdPrflRslvr",
                "Resolved AUDIO channel count from AudioProfile: " + channelCount);

        int profileSampleRate = audioProfile.sampleRate;
        // The pair's first value is used as the capture sample rate and its second as the encode
        // rate, both derived from the profile rate, the channel count and the ratio.
        IntPair sampleRatePair =
                SampleRatesAndCryptoObjects.sampleRates(profileSampleRate, channelCount, (Rational) this.tertiary);
        int supportedSampleRate = sampleRatePair.first;
        int closestSupportedSampleRate = sampleRatePair.second;

        CameraLog.debug("AudioSrcAdPrflRslvr",
                "Using resolved AUDIO sample rate or nearest supported from AudioProfile: "
                        + "Capture sample rate: " + supportedSampleRate + "Hz. Encode sample rate: "
                        + closestSupportedSampleRate + "Hz. [AudioProfile sample rate: "
                        + profileSampleRate + "Hz]");

        // All five fields are reset to -1 and then each is assigned. The camcorder source (5) and
        // 16-bit PCM format (2) match the log lines above.
        AudioSettingsBuilder builder = new AudioSettingsBuilder(2);
        Integer unset = -1;
        builder.audioSource = unset;
        builder.captureSampleRate = unset;
        builder.encodeSampleRate = unset;
        builder.channelCount = unset;
        builder.audioFormat = unset;
        // CAMCORDER and ENCODING_PCM_16BIT are fixed here, while channel count and both rates come
        // from the profile.
        builder.audioSource = MediaRecorder.AudioSource.CAMCORDER;
        builder.audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        builder.channelCount = channelCount;
        builder.captureSampleRate = supportedSampleRate;
        builder.encodeSampleRate = closestSupportedSampleRate;
        return builder.build();
    }

    /**
     * Keeps only the newest keyframe configuration on the Recorder, replacing any earlier one.
     */
    @Override
    public void onOutputConfigUpdate(ValueResolver keyframe) {
        ((Recorder) this.tertiary).keyframeConfig =
                keyframe;
    }

    /**
     * primary is the completer for encoder start, which completes with null here and fails in
     * onEncodeError.
     */
    @Override
    public void onEncodeStart() {
        ((Completer) this.primary).set(null);
    }

    /**
     * Removing the last listener posts the stop task to the main thread. Removing an unknown
     * listener from an already empty map posts the stop task again.
     */
    @Override
    public void removeObserver(Observer listener) {
        synchronized (((HashMap) this.secondary)) {
            ((HashMap) this.secondary).remove(listener);
            if (((HashMap) this.secondary).isEmpty()) {
                ExecutorsAndStoreChecks.mainThreadExecutor().execute(new StartStopTask(this, 0));
            }
        }
    }

    /**
     * Before any createZoomRequest the full active array stored by the constructor is returned;
     * after one, the last crop region is.
     */
    @Override
    public Rect getSensorActiveArraySize() {
        Rect preparedResult =
                (Rect) this.secondary;
        return preparedResult == null ? (Rect) this.tertiary :
                preparedResult;
    }

    /**
     * The encode exception fails the same completer that onEncodeStart would otherwise complete.
     */
    @Override
    public void onEncodeError(EncodeException result) {
        ((Completer) this.primary).setException(result);
    }

    /**
     * Builds a capture session from the given config using this camera's metadata in primary and
     * its config in tertiary, then checks support on the camera executor.
     */
    @Override
    public boolean isSessionConfigSupported(SessionConfig sessionConfig) {
        final GraphConfig internalConfig = new GraphConfig();
        final StreamGraphConfig streamConfig = new StreamGraphConfig();

        final CameraMetadata camera2Config = (CameraMetadata) this.primary;

        final CameraFilter cameraIdFilter =
                new CameraFilter(((MetadataSource) camera2Config).cameraId, 0);

        final CameraConfig cameraConfig = (CameraConfig) this.tertiary;
        final RequestProcessor requestProcessor = new RequestProcessor();
        final CameraQuirks quirks = cameraConfig.getQuirks();

        // Both stream ranges are DEFAULT and the trailing nulls leave optional parts unset, so
        // only the session config itself varies between calls.
        final CaptureSession cameraSession = new CaptureSessionFactory(internalConfig, streamConfig, cameraIdFilter,
                cameraConfig,
                requestProcessor, new SessionWorkarounds(quirks),
                camera2Config, null, null).create(0,
                sessionConfig, true, null, null,
                StreamRange.DEFAULT, StreamRange.DEFAULT);

        final SupportCheckTask callable = new SupportCheckTask(this,
                cameraSession,
                null, 13);
        // The calling thread blocks until the check runs on CameraExecutor.INSTANCE, and the
        // Boolean result is unboxed for the return.
        return (Boolean) BlockingRunner.runAndWait(CameraExecutor.INSTANCE, callable);
    }

    @Override
    public float getLowerZoomRatio() {
        return 1.0f;
    }

    /**
     * Mirrors the routing in onValue: 19 reports to the read callback, 20 and 21 forward to the
     * outer holder, 22 to the listener, and any other variant answers the pending call.
     */
    @Override
    public void onError(Exception error) {
        switch (this.variant) {
            case 19:
                ((ReadCallback) this.primary).onError(error);
                return;
            case 20:
                ((c1_2) this.secondary).onError(error);
                return;
            case 21:
                ((c1_2) this.secondary).onError(error);
                return;
            case 22:
                ((ErrorListener) this.primary).onError(error);
                return;
            default:
                ((StoreCall) this.tertiary).answerError(error);
                return;
        }
    }

    /**
     * Takes ownership of each encoded frame, so every path must close data or hand it on.
     * secondary is the active recording and tertiary the recorder.
     */
    @Override
    public void onEncodedData(EncodedData data) throws Exception {
        Recording recording = (Recording) this.secondary;
        Recorder recorder = (Recorder) this.tertiary;
        // Once a muxer exists, each frame is written and then closed by try-with-resources, even
        // if the write throws.
        if (recorder.muxer != null) {
            try (EncodedData closeable = data) {
                recorder.writeVideoData(data, recording);
            }
            return;
        } else if (recorder.stopping) {
            // While stopping and before a muxer exists, frames are dropped and released at once.
            CameraLog.debug("Recorder", "Drop video data since recording is stopping.");
            data.close();
            return;
        }
        boolean cachedKeyframe = false;
        // Any earlier cached keyframe is closed first, so at most one keyframe is held. The flag
        // records that one was replaced or dropped.
        AutoCloseable cachedData = recorder.cachedKeyframe;
        if (cachedData != null) {
            cachedData.close();
            recorder.cachedKeyframe = null;
            cachedKeyframe = true;
        }

        if (data.isKeyFrame()) {
            // Ownership of data passes to recorder.cachedKeyframe here. Every other path closes data
            // before returning.
            recorder.cachedKeyframe = data;
            // With audio enabled and no audio sample pending yet, the keyframe waits in the cache;
            // otherwise the muxer starts from this keyframe.
            if (recorder.isAudioEnabled() && recorder.pendingAudio.isEmpty()) {
                String message =
                        "Cached video keyframe while we wait for first audio sample"
                                + " before starting muxer.";
                if (cachedKeyframe) {
                    message =
                            "Replaced cached video keyframe with newer keyframe.";
                }
                CameraLog.debug("Recorder", message);
                return;
            }
            CameraLog.debug("Recorder", "Received video keyframe. Starting muxer...");
            // startMuxer receives the recording, and the cached keyframe it needs is already in
            // recorder.cachedKeyframe.
            recorder.startMuxer(recording);
        } else {
            if (cachedKeyframe) {
                CameraLog.debug("Recorder",
                        "Dropped cached keyframe since we have new video data and have "
                                + "not yet received audio data.");
            }
            CameraLog.debug("Recorder",
                    "Dropped video data since muxer has not yet started and data "
                            + "is not a keyframe.");
            VideoEncoder encoder = recorder.videoEncoder;
            // A non-keyframe cannot start the muxer, so an EncoderTask with argument 3 is queued
            // on the encoder's executor and the frame is released.
            encoder.executor.execute(new EncoderTask(encoder, 3));
            data.close();
        }
    }

    /**
     * Used by variant 25, whose constructor has already filled all three fields.
     */
    public void addMetadata(MuxerMetadata metadata) {
        // IgnoredMetadata is accepted and ignored. Any type not listed is passed to throwIllegalArgument.
        if (metadata instanceof OrientationData) {
            // A later OrientationData replaces the earlier one, and TimestampData is handled the
            // same way below.
            this.primary = (OrientationData) metadata;
            return;
        }
        if (metadata instanceof IgnoredMetadata) {
            return;
        }
        if (metadata instanceof TimestampData) {
            this.tertiary = (TimestampData) metadata;
            return;
        }
        // Entries build up in the set, where duplicates by equals collapse into one.
        if (metadata instanceof MetadataEntry) {
            ((HashSet) this.secondary).add((MetadataEntry) metadata);
            return;
        }
        // Reached for any MuxerMetadata subtype not checked above.
        KeyWrapperFactory.throwIllegalArgument("Unsupported metadata");
    }

    /**
     * Checks whether the given authenticators can be used, with manual checks below API 30.
     */
    public int canAuthenticate(int authenticators) {
        // Returns a BiometricManager status code. primary supplies the context, secondary the
        // platform manager (API 29 and up) and tertiary the fingerprint helper (API 29 and below).
        BiometricInjector injector = (BiometricInjector) this.primary;
        int sdk = Build.VERSION.SDK_INT;
        // From API 30 the platform answers directly, and a missing manager maps to
        // BIOMETRIC_ERROR_HW_UNAVAILABLE.
        if (sdk >= 30) {
            BiometricManager biometricManager = (BiometricManager) this.secondary;
            if (biometricManager == null) {
                Log.e("BiometricManager", "Failure in canAuthenticate(). BiometricManager was null.");
                return BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE;
            }
            return BiometricManagerApi30.canAuthenticate(biometricManager, authenticators);
        }
        // Combinations rejected by isSupportedCombination return -2 before any hardware check.
        if (!AuthenticatorUtils.isSupportedCombination(authenticators)) {
            return -2;
        }
        // Zero authenticators, or no KeyguardManager, end at the final BIOMETRIC_ERROR_NO_HARDWARE.
        if (authenticators != 0) {
            Context context = injector.context;
            if (KeyguardHelper.getKeyguardManager(context) != null) {
                // With device credential allowed, only the secure lock screen matters.
                if (AuthenticatorUtils.isDeviceCredentialAllowed(authenticators)) {
                    KeyguardManager keyguardManager = KeyguardHelper.getKeyguardManager(context);
                    // The keyguard is looked up a second time here. A null result counts as not
                    // secure and gives BIOMETRIC_ERROR_NONE_ENROLLED.
                    if (keyguardManager == null ? false : KeyguardHelper.isDeviceSecure(keyguardManager)) {
                        return BiometricManager.BIOMETRIC_SUCCESS;
                    }
                    return BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
                }
                // API 29 mixes the platform check with a crypto probe and a fingerprint fallback,
                // and always returns from inside this block.
                if (sdk == 29) {
                    // When every weak-biometric bit is set, the plain platform check is enough.
                    if ((authenticators & BiometricManager.Authenticators.BIOMETRIC_WEAK)
                            == BiometricManager.Authenticators.BIOMETRIC_WEAK) {
                        BiometricManager biometricManager = (BiometricManager) this.secondary;
                        if (biometricManager == null) {
                            Log.e("BiometricManager", "Failure in canAuthenticate(). BiometricManager was null.");
                            return BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE;
                        }
                        return BiometricManagerApi29.canAuthenticate(biometricManager);
                    }
                    // Try the hidden canAuthenticate(CryptoObject) first.
                    Method method = BiometricManagerApi29.getCanAuthenticateWithCrypto();
                    if (method != null) {
                        // A cipher is wrapped in a CryptoObject only to probe the method. If
                        // wrapping yields null, the probe is skipped.
                        BiometricPrompt.CryptoObject cryptoObject = SampleRatesAndCryptoObjects.wrapCryptoObject(SampleRatesAndCryptoObjects.createFakeCipher());
                        if (cryptoObject != null) {
                            try {
                                Object result = method.invoke((BiometricManager) this.secondary, cryptoObject);
                                // Only an Integer result is returned. Other return types and
                                // reflection failures log and fall back to the plain check below.
                                if (result instanceof Integer) {
                                    return (Integer) result;
                                }
                                Log.w("BiometricManager", "Invalid return type for canAuthenticate(CryptoObject).");
                            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                                Log.w("BiometricManager", "Failed to invoke canAuthenticate(CryptoObject).", e);
                            }
                        }
                    }
                    // The plain platform check runs only when the crypto probe gave no usable
                    // answer.
                    BiometricManager biometricManager = (BiometricManager) this.secondary;
                    int canAuthenticate;
                    if (biometricManager == null) {
                        Log.e("BiometricManager", "Failure in canAuthenticate(). BiometricManager was null.");
                        canAuthenticate = BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE;
                    } else {
                        canAuthenticate = BiometricManagerApi29.canAuthenticate(biometricManager);
                    }
                    // Models listed in the resources are assumed to have strong biometrics.
                    boolean assumeStrong = false;
                    String model = Build.MODEL;
                    // Inside this branch SDK_INT is 29, so only a null model skips the resource
                    // list lookup.
                    if (Build.VERSION.SDK_INT < 30 && model != null) {
                        String[] strongModels = context.getResources()
                                .getStringArray(R.array.assume_strong_biometrics_models);
                        for (String strongModel : strongModels) {
                            if (model.equals(strongModel)) {
                                assumeStrong = true;
                                break;
                            }
                        }
                    }
                    // The platform result is replaced only when it reports success.
                    // canAuthenticateWithFingerprint() never returns BIOMETRIC_SUCCESS, so with a
                    // secure keyguard the result is -1.
                    if (!assumeStrong && canAuthenticate == BiometricManager.BIOMETRIC_SUCCESS) {
                        int fingerprintStatus = BiometricManager.BIOMETRIC_SUCCESS;
                        KeyguardManager keyguardManager = KeyguardHelper.getKeyguardManager(injector.context);
                        // For example, platform success with no keyguard gives
                        // canAuthenticateWithFingerprint(), which is BIOMETRIC_ERROR_NO_HARDWARE
                        // when the helper exists.
                        if (keyguardManager == null ? true : !KeyguardHelper.isDeviceSecure(keyguardManager)) {
                            fingerprintStatus = canAuthenticateWithFingerprint();
                        } else if (canAuthenticateWithFingerprint() != BiometricManager.BIOMETRIC_SUCCESS) {
                            fingerprintStatus = -1;
                        }
                        canAuthenticate = fingerprintStatus;
                    }
                    return canAuthenticate;
                }
                // API 30 and up returned earlier and 29 is handled above, so this covers API 27
                // and below, where the fingerprint helper decides alone.
                if (sdk != 28) {
                    return canAuthenticateWithFingerprint();
                }
                // On API 28 the result also depends on PackageHelper.hasFingerprint. If it is
                // false, the method falls through to BIOMETRIC_ERROR_NO_HARDWARE.
                if (context != null && context.getPackageManager() != null
                        && PackageHelper.hasFingerprint(context.getPackageManager())) {
                    // A missing or insecure keyguard defers to the fingerprint helper. A secure
                    // one gives success only if the helper reports success, and -1 otherwise.
                    KeyguardManager keyguardManager = KeyguardHelper.getKeyguardManager(injector.context);
                    if (keyguardManager == null ? true : !KeyguardHelper.isDeviceSecure(keyguardManager)) {
                        return canAuthenticateWithFingerprint();
                    }
                    if (canAuthenticateWithFingerprint() == BiometricManager.BIOMETRIC_SUCCESS) {
                        return BiometricManager.BIOMETRIC_SUCCESS;
                    }
                    return -1;
                }
            }
        }
        // Also reached for zero authenticators, a missing KeyguardManager, or API 28 without
        // fingerprint hardware.
        return BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE;
    }

    /**
     * tertiary is set only on API 29 and below by the BiometricInjector constructor, so on newer
     * devices this returns BIOMETRIC_ERROR_HW_UNAVAILABLE.
     */
    public int canAuthenticateWithFingerprint() {
        StatelessHelper fingerprintManager = (StatelessHelper) this.tertiary;
        if (fingerprintManager == null) {
            Log.e("BiometricManager", "Failure in canAuthenticate(). FingerprintManager was null.");
            return BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE;
        }
        // Any non-null helper yields BIOMETRIC_ERROR_NO_HARDWARE. Only a missing helper yields
        // BIOMETRIC_ERROR_HW_UNAVAILABLE.
        return BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE;
    }

    /**
     * Forwards an accessibility action for the semantics node with this id to the FlutterJNI kept
     * in secondary by the variant-7 constructor.
     */
    public void dispatchSemanticsAction(int id, SemanticsAction action) {
        ((FlutterJNI) this.secondary).dispatchSemanticsAction(id,
                action);
    }

    /**
     * Only variant 13 has a custom form; every other variant uses Object's class-name-and-hash
     * form.
     */
    @Override
    public String toString() {
        switch (this.variant) {
            case 13: {
                final String separator = ", ";
                // For example, name "Config" with elements 1 and null gives "Config{1, null}", and
                // with no elements gives "Config{}".
                StringBuilder b = new StringBuilder(32);
                b.append((String) this.primary);
                b.append('{');
                // The first holder in secondary is a header with no element. Elements start at its
                // secondary link.
                ProcessorDispatcher holder = (ProcessorDispatcher) ((ProcessorDispatcher) this.secondary).secondary;
                // The separator starts empty and becomes ", " after the first element, so no
                // leading comma is written.
                String sep = "";
                while (holder != null) {
                    Object elem = holder.primary;
                    b.append(sep);
                    // Checking for null first lets a null element print as "null" without calling
                    // getClass().
                    boolean isArray = elem != null && elem.getClass().isArray();
                    if (!isArray) {
                        b.append(elem);
                    } else {
                        // Wrapping the element in an Object array and trimming the outer brackets
                        // prints arrays deeply. An int array of 1 and 2 becomes "[1, 2]" rather
                        // than an identity string.
                        final String arrayShallow = Arrays.deepToString(new Object[]{elem});
                        b.append(arrayShallow, 1, arrayShallow.length() - 1);
                    }
                    holder = (ProcessorDispatcher) holder.secondary;
                    sep = separator;
                }
                b.append('}');
                return b.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Same as the two-argument form but also passes the action's Serializable arguments on to the
     * FlutterJNI.
     */
    public void dispatchSemanticsAction(int id, SemanticsAction action,
            Serializable args) {
        ((FlutterJNI) this.secondary).dispatchSemanticsAction(id,
                action, args);
    }

    /**
     * Keys the model by its canonical class name with a fixed prefix. A class a.b.MyModel gets the
     * key "androidx.lifecycle.ViewModelProvider.DefaultKey:a.b.MyModel".
     */
    public ViewModel get(Class cls) {
        // Local and anonymous classes have no canonical name, so getCanonicalName returns null for
        // them.
        String canonicalName = cls.getCanonicalName();
        if (canonicalName != null) {
            return get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, cls);
        } else {
            // The null return is reached only if throwIllegalArgument returns without throwing.
            KeyWrapperFactory.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
            return null;
        }
    }

    /**
     * Returns the stored model when it is an instance of cls. Otherwise it creates one through the
     * factory, stores it under key and returns it.
     */
    public ViewModel get(String key, Class cls) {
        ViewModelFactory factory = (ViewModelFactory) this.secondary;
        ViewModelStore viewModelStore = (ViewModelStore) this.primary;
        LinkedHashMap models = viewModelStore.models;
        ViewModel viewModel = (ViewModel) models.get(key);
        // isInstance is false for null, so a missing key also leads to creation.
        boolean isInstance = cls.isInstance(viewModel);
        if (isInstance) {
            SavedStateViewModelFactory savedStateFactory = null;
            // A reused model is attached to the saved-state registry again, but only when the
            // factory is saved-state aware and has a lifecycle.
            if (factory instanceof SavedStateViewModelFactory) {
                savedStateFactory = (SavedStateViewModelFactory) factory;
            }
            if (savedStateFactory != null) {
                Lifecycle lifecycle = savedStateFactory.lifecycle;
                if (lifecycle != null) {
                    SavedStateRegistry savedStateRegistry = savedStateFactory.registry;
                    SavedStateController.attach(viewModel, savedStateRegistry, lifecycle);
                }
            }
            return viewModel;
        }
        // A new extras object is built from tertiary and given the key, so the factory can read
        // which key it is creating for.
        MutableCreationExtras mutableCreationExtras = new MutableCreationExtras((CreationExtras) this.tertiary);
        ViewModelKey keyExtra = ViewModelKey.INSTANCE;
        mutableCreationExtras.values.put(keyExtra, key);
        ViewModel created;
        // The two-argument create is tried first. A factory without that method throws
        // AbstractMethodError and falls back to create(cls).
        try {
            created = factory.create(cls, mutableCreationExtras);
        } catch (AbstractMethodError unused) {
            created = factory.create(cls);
        }
        // A model of another class stored under the same key is replaced, and clear() is called on it.
        ViewModel previous = (ViewModel) models.put(key, created);
        // Clearing the replaced model releases whatever it holds before it is dropped from the
        // store.
        if (previous != null) {
            previous.clear();
        }
        return created;
    }

    /**
     * Removes the crop region parameter and returns the pending result of the removal.
     */
    @Override
    public Pending buildSettingsOverrides(RequestControl control) {
        return control.removeParameters(Helpers.listOf(CaptureRequest.SCALER_CROP_REGION));
    }

    /**
     * Resolving through the context applies the current theme to the color list, and inline colors
     * or a null lookup fall back to the TypedArray.
     */
    public ColorStateList getColorStateList(int index) {
        if (((TypedArray) this.secondary).hasValue(index)) {
            int resourceId = ((TypedArray) this.secondary).getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList =
                        ((Context) this.primary).getColorStateList(resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return ((TypedArray) this.secondary).getColorStateList(index);
    }

    /**
     * Argument order differs from the four-argument constructor: here first goes to tertiary, second
     * to primary and third to secondary. The trailing boolean only selects this overload.
     */
    public c1_2(Object first, Object second, Object third, int variant, boolean unused) {
        this.variant = variant;
        tertiary = first;
        primary = second;
        secondary = third;
    }

    /**
     * Variant 11 feeds get(), where only the profile and the ratio are read.
     */
    public c1_2(AudioSource audioSource, AudioProfile audioProfile, Rational sampleRatio) {
        variant = 11;
        this.primary = audioSource;
        this.secondary = audioProfile;
        tertiary = sampleRatio;
    }

    /**
     * Variant 4 starts with the source in primary, a queue from newQueue(1) in secondary, and a
     * reference holding InitialState.INSTANCE in tertiary.
     */
    public c1_2(StateSource source) {
        variant = 4;
        this.primary = source;
        secondary = HoldersAndFontParser.newQueue(1);
        tertiary = HoldersAndFontParser.newReference(InitialState.INSTANCE);
    }

    /**
     * Variant 0 is the ViewModel provider: store, factory and extras in the layout that
     * get(String, Class) reads.
     */
    public c1_2(ViewModelStore store, ViewModelFactory factory, CreationExtras extras) {
        variant = 0;
        this.primary = store;
        this.secondary = factory;
        tertiary = extras;
    }

    /**
     * Uses the standard method codec, and variant 10 matches the field layout that invokeMethod
     * and setMethodCallHandler read.
     */
    public c1_2(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE, 10);
    }

    /**
     * supportsCustomTabs reads primary as a Context, which this constructor provides. tertiary
     * stays null here.
     */
    public c1_2(Context context) {
        variant = 18;
        ContextHolder helper = new ContextHolder(15, context);
        this.primary = context;
        secondary = helper;
    }

    /**
     * With no extras given, the empty singleton is passed on, so factories see no extra values.
     */
    public c1_2(ViewModelStore store, ViewModelFactory factory) {
        this(store, factory, EmptyCreationExtras.INSTANCE);
    }

    /**
     * Variant 12 backs the attribute readers. tertiary stays null until getFont first needs a
     * TypedValue.
     */
    public c1_2(Context context, TypedArray array) {
        variant = 12;
        this.primary = context;
        this.secondary = array;
    }

    /**
     * Variant 3 starts with a copy-on-write list and a map, both empty, next to the source in
     * primary.
     */
    public c1_2(MenuHostSource source) {
        variant = 3;
        secondary = new CopyOnWriteArrayList<>();
        tertiary = new HashMap<>();
        this.primary = source;
    }

    /**
     * Variant 5 keeps the context and the location manager together with a fresh TwilightState in
     * tertiary.
     */
    public c1_2(Context context, LocationManager locationManager) {
        variant = 5;
        tertiary = new TwilightState();
        this.primary = context;
        this.secondary = locationManager;
    }

    /**
     * The active array is read once here and kept in tertiary as the base for every zoom crop. It
     * may be null if the metadata lacks that key.
     */
    public c1_2(CameraProperties cameraProperties) {
        variant = 24;
        this.primary = cameraProperties;
        CameraMetadata characteristics = cameraProperties.metadata;
        CameraCharacteristics.Key<Rect> key = CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE;
        Object activeArray = ((MetadataSource) characteristics).get(key);
        tertiary = (Rect) activeArray;
    }

    /**
     * Registers a handler on the accessibility channel at construction time. The handler refers
     * back to this holder, and the channel is kept in primary.
     */
    public c1_2(DartMessenger messenger, FlutterJNI flutterJNI) {
        variant = 7;
        SystemChannelHandler handler = new SystemChannelHandler(20, this);
        MessageChannelOrWriteOp channel = new MessageChannelOrWriteOp(messenger, "flutter/accessibility", StandardMessageCodec.INSTANCE, null, 5);
        primary = channel;
        channel.setMessageHandler(handler);
        this.secondary = flutterJNI;
    }

    /**
     * Takes the store, the default factory and the default extras from one owner.
     */
    public c1_2(ViewModelStoreOwner owner) {
        this(owner.getViewModelStore(), owner.getDefaultViewModelProviderFactory(), owner.getDefaultViewModelCreationExtras());
    }

    /**
     * Variant 28 routes key events: handleEvent passes each event to both responders, and
     * onUnhandled uses tertiary as the view delegate.
     */
    public c1_2(KeyboardViewDelegate keyboardView) {
        variant = 28;
        secondary = new HashSet<>();
        tertiary = keyboardView;
        FlutterView view = (FlutterView) keyboardView;
        // The two responders are kept in this order: one sends key data over the binary messenger,
        // and the other wraps a key-event host on the same messenger.
        primary = new KeyEventResponder[]{new KeyDataResponder(view.getBinaryMessenger()),
                new ProcessorDispatcher(new KeyEventHost(view.getBinaryMessenger()))};
        // The keyboard channel handler gets this holder as its owner.
        new SystemChannelHandler(view.getBinaryMessenger()).owner = this;
    }

    /**
     * Variant 13 is the named list printed by toString(). primary holds the name shown before the
     * braces.
     */
    public c1_2(String name) {
        variant = 13;
        // tertiary and secondary both start at the same header holder.
        tertiary = secondary = new ProcessorDispatcher(3);
        this.primary = name;
    }

    /**
     * Stores first, second and third in primary, secondary and tertiary in that order. The five-argument overload
     * maps them differently.
     */
    public c1_2(Object first, Object second, Object third, int variant) {
        this.variant = variant;
        primary = first;
        secondary = second;
        tertiary = third;
    }

    /**
     * API 30 and up get only the platform manager, API 29 gets both the manager and the
     * fingerprint helper, and API 28 and below get only the helper.
     */
    public c1_2(BiometricInjector injector) {
        variant = 15;
        this.primary = injector;
        int sdk = Build.VERSION.SDK_INT;
        secondary = sdk >= 29 ? BiometricManagerApi29.create(injector.context) : null;
        tertiary = sdk <= 29 ? new StatelessHelper(8) : null;
    }

    /**
     * Variant 9 uses the lock to guard the per-activity layout map that onWindowLayoutChanged
     * updates.
     */
    public c1_2(WindowLayoutTracker component) {
        variant = 9;
        this.primary = component;
        secondary = new ReentrantLock();
        tertiary = new WeakHashMap<>();
    }
}
