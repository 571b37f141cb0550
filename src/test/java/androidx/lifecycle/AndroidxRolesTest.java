/*
 * Robolectric tests for view model creation with saved state, styled attribute and font lookups,
 * activity result unregistering, window layout delivery and the biometric availability check. Each
 * test builds its parts directly and asserts on their public fields, such as the store's models,
 * the registries' maps and the listeners' consumers.
 */
package androidx.lifecycle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import activity.ActivityResult;
import activity.ActivityResultRegistry;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.util.AttributeSet;

import biometric.BiometricInjector;

import fontloading.FontCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import window.LayoutListener;
import window.WindowLayoutInfo;
import window.WindowLayoutTracker;

@RunWith(RobolectricTestRunner.class)
public class AndroidxRolesTest {
    /**
     * Two view model types; Bar is later stored under Foo's key to test replacement.
     */
    public static class Foo extends ViewModel {
    }

    public static class Bar extends ViewModel {
    }

    /**
     * The provider's default key for Foo: a fixed prefix, a colon and the class's canonical name.
     */
    static final String KEY = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + Foo.class.getCanonicalName();

    final Context ctx = RuntimeEnvironment.getApplication();

    /** An owner's lifecycle; the provider only compares it. */
    static Lifecycle lifecycle() {
        // A stub whose state is always CREATED and whose observer calls do nothing.
        return new Lifecycle() {
            public void addObserver(LifecycleObserver observer) {
            }

            public void removeObserver(LifecycleObserver observer) {
            }

            public State getCurrentState() {
                return State.CREATED;
            }
        };
    }

    @Test
    public void providerCreatesReusesReattachesAndReplaces() {
        ViewModelStore store = new ViewModelStore();
        SavedStateRegistry registry = new SavedStateRegistry();
        // One store and one saved-state registry stand for an owner; the provider creates models
        // through the factory and keeps them in the store.
        c1_2 provider = new c1_2(store, new SavedStateViewModelFactory(lifecycle(), registry));
        // The first get creates Foo, stores it under KEY, and registers its saved state bundle in
        // the registry under the same key. The second get returns that instance.
        ViewModel foo = provider.get(Foo.class);
        assertSame(foo, provider.get(Foo.class));
        assertSame(foo, store.models.get(KEY));
        assertSame(foo.savedState.bundle, registry.states.get(KEY));
        // A recreated owner (new lifecycle and registry) gets the stored model back, attached anew.
        SavedStateRegistry registry2 = new SavedStateRegistry();
        assertSame(foo, new c1_2(store, new SavedStateViewModelFactory(lifecycle(), registry2)).get(Foo.class));
        assertSame(foo.savedState.bundle, registry2.states.get(KEY));
        // Asking for Bar under Foo's key replaces the stored model, and the replaced Foo is marked
        // cleared.
        ViewModel bar = provider.get(KEY, Bar.class);
        assertTrue(bar instanceof Bar && foo.cleared && !bar.cleared);
        assertSame(bar, store.models.get(KEY));
    }

    @Test(expected = IllegalArgumentException.class)
    public void localClassRefused() {
        // A local class has no canonical name, so no default key can be built and get must refuse
        // it.
        class Local extends ViewModel {
        }
        new c1_2(new ViewModelStore(), new SavedStateViewModelFactory(null, null)).get(Local.class);
    }

    /**
     * This order fixes the indexes used below: 0 is text color, 1 is background, 2 is font family.
     */
    static final int[] ATTRS = {android.R.attr.textColor, android.R.attr.background, android.R.attr.fontFamily};

    /**
     * Builds an attribute set with white text, a black background and the given font reference,
     * then obtains it styled for ATTRS.
     */
    c1_2 styled(String font) {
        AttributeSet set = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textColor, "@android:color/white")
                .addAttribute(android.R.attr.background, "@android:color/black")
                .addAttribute(android.R.attr.fontFamily, font).build();
        return c1_2.obtainStyledAttributes(ctx, set, ATTRS, 0);
    }

    /**
     * Records each font callback in order: failed for a failure, the typeface for a load.
     */
    static class FontCb implements FontCallback {
        final List<Object> got = new ArrayList<>();

        @Override
        public void onFailed() {
            got.add("failed");
        }

        @Override
        public void onLoaded(Typeface typeface) {
            got.add(typeface);
        }
    }

    @Test
    public void tintedAttributesResolveAndFontLoadsCached() {
        // A font resource: the second request returns the same typeface, and both callbacks arrive
        // only after the main looper runs.
        c1_2 t = styled("@font/lydian");
        assertEquals(Color.WHITE, t.getColorStateList(0).getDefaultColor());
        assertEquals(Color.BLACK, ((ColorDrawable) t.getDrawable(1)).getColor());
        assertEquals(Color.BLACK, ((ColorDrawable) t.getDrawableIfKnown(1)).getColor());
        FontCb cb = new FontCb();
        Typeface tf = t.getFont(2, Typeface.NORMAL, cb);
        assertNotNull(tf);
        assertSame(tf, t.getFont(2, Typeface.NORMAL, cb));
        shadowOf(Looper.getMainLooper()).idle();
        // Both requests report the loaded typeface, once each.
        assertEquals(List.of(tf, tf), cb.got);
        t.recycle();
    }

    @Test
    public void fontFamilyXmlAndFailures() {
        FontCb cb = new FontCb();
        // A font family xml resource also yields a typeface, here in italic style.
        Typeface tf = styled("@font/lydian_family").getFont(2, Typeface.ITALIC, cb);
        assertNotNull(tf);
        // A string or layout resource is not a font, so no typeface is returned.
        assertNull(styled("@string/app_name").getFont(2, 0, cb));
        assertNull(styled("@android:layout/simple_list_item_1").getFont(2, 0, cb));
        // With no attribute set there is no font value at all, which also gives null.
        assertNull(c1_2.obtainStyledAttributes(ctx, null, ATTRS, 0).getFont(2, 0, cb));
        // A string value does not give a known drawable.
        assertNull(styled("@string/app_name").getDrawableIfKnown(2));
        shadowOf(Looper.getMainLooper()).idle();
        // Only two failures are reported, and the family's typeface arrives after them, once the
        // main looper runs.
        assertEquals(List.of("failed", "failed", tf), cb.got);
    }

    @Test
    public void unregisterDropsCallbacksAndPendingResults() {
        ActivityResultRegistry registry = new ActivityResultRegistry();
        // Registers each key with a request code equal to its length, gone as 4 and launched as 8,
        // each with a callback and both parsed and raw pending results.
        for (String key : new String[]{"gone", "launched"}) {
            registry.keysByRequestCode.put(key.length(), key);
            registry.requestCodesByKey.put(key, key.length());
            registry.callbacks.put(key, "callback");
            registry.parsedPendingResults.put(key, "parsed");
            registry.pendingResults.putParcelable(key, new ActivityResult(Activity.RESULT_OK, null));
        }
        registry.launchedKeys.add("launched");
        // Unregistering drops each key's callback and pending results. The launched key keeps its
        // request code mapping, so launched stays under 8 while gone is removed.
        new c1_2(registry, "gone", null, 1).unregister();
        new c1_2(registry, "launched", null, 1).unregister();
        assertEquals(List.of("launched"), new ArrayList<>(registry.requestCodesByKey.keySet()));
        assertEquals(Map.of(8, "launched"), registry.keysByRequestCode);
        assertTrue(registry.callbacks.isEmpty() && registry.parsedPendingResults.isEmpty() && registry.pendingResults.isEmpty());
    }

    @Test
    public void windowLayoutGoesOnceToThatActivitysListeners() {
        Activity one = Robolectric.buildActivity(Activity.class).get();
        Activity two = Robolectric.buildActivity(Activity.class).get();
        List<WindowLayoutInfo> seen = new ArrayList<>(), other = new ArrayList<>();
        WindowLayoutTracker component = new WindowLayoutTracker();
        // Each listener is tied to one activity, so layouts for activity one must never reach the
        // second consumer.
        component.component.listeners.add(new LayoutListener(one, seen::add));
        component.component.listeners.add(new LayoutListener(two, other::add));
        c1_2 backend = new c1_2(component);
        WindowLayoutInfo flat = new WindowLayoutInfo(List.of()), folded = new WindowLayoutInfo(List.of("fold"));
        // flat, then an equal new flat layout, then folded. The repeat equals the last one sent,
        // so the consumer sees flat once and then folded.
        backend.onWindowLayoutChanged(one, flat);
        backend.onWindowLayoutChanged(one, new WindowLayoutInfo(List.of()));
        backend.onWindowLayoutChanged(one, folded);
        assertEquals(List.of(flat, folded), seen);
        assertTrue(other.isEmpty());
    }

    @Test
    public void biometricsAnswerFromPlatformOnApi30Up() {
        c1_2 manager = new c1_2(new BiometricInjector(ctx));
        // On API 30 and up the answer comes from the platform manager, so the shadow's setting
        // changes it: 0 while it can authenticate, 12 once it cannot.
        assertEquals(0, manager.canAuthenticate(15));
        ((ShadowBiometricManager) Shadow.extract(ctx.getSystemService(BiometricManager.class))).setCanAuthenticate(false);
        assertEquals(12, manager.canAuthenticate(15));
    }
}
