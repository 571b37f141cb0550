/*
 * Robolectric tests start MainActivity, find its FlutterView and exchange platform messages with
 * the app through DartSide, idling the main looper to read replies. Before each test the engine's
 * Dart handler map is replaced with handlers for the key-data, key-event, text-input and "t"
 * channels. These handlers record what the app sends and answer according to handledBy and the
 * method name. The tests cover method-channel encoding both ways, accessibility actions, key
 * routing to the two key responders and on into text editing, and the pressed-key state. A
 * shadowed input method manager makes the view's input connection reachable when input restarts.
 */
package tj.mybabylon.my_babylon;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.os.Looper;
import android.text.*;
import android.view.*;
import android.view.inputmethod.*;

import androidx.lifecycle.c1_2;

import io.flutter.view.SemanticsAction;

import java.nio.ByteBuffer;
import java.util.*;
import java.util.function.Function;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostTest.Ime.class)
public class HostTest {
    /** The input method's part: on a restart it asks the view for its connection and serves it. */
    @Implements(InputMethodManager.class)
    public static class Ime extends ShadowInputMethodManager {
        /**
         * The real manager behind this shadow, whose private served-connection field is set by
         * reflection.
         */
        @RealObject InputMethodManager imm;

        /**
         * When the view returns a connection, it is wrapped in the platform's
         * RemoteInputConnectionImpl, bound to the main looper, and stored. A null connection
         * clears the field.
         */
        @Implementation
        protected void restartInput(View view) {
            InputConnection c = view.onCreateInputConnection(new EditorInfo());
            ReflectionHelpers.setField(imm, "mServedInputConnection", c == null ? null : ReflectionHelpers.callConstructor(
                    ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.view.inputmethod.RemoteInputConnectionImpl"),
                    from(Looper.class, Looper.getMainLooper()), from(InputConnection.class, c),
                    from(InputMethodManager.class, imm), from(View.class, view)));
        }
    }

    /**
     * P encodes and decodes plain messages for the key channels; Q encodes and decodes method
     * calls and envelopes for the method channels.
     */
    static final plugin.StandardMessageCodec P = plugin.StandardMessageCodec.INSTANCE;
    static final plugin.StandardMethodCodec Q = plugin.StandardMethodCodec.INSTANCE;
    io.flutter.embedding.android.FlutterView view;
    /**
     * These lists record, in arrival order, the decoded key-data messages, the key-event messages
     * and the [method, arguments] pairs the app sent to the Dart side.
     */
    final List<Object> keyData = new ArrayList<>(), keyEvents = new ArrayList<>();
    final List<List<Object>> dartCalls = new ArrayList<>();
    /**
     * With a value of 1 the key-data handler claims the key, and with 2 the key-event handler
     * reports it handled.
     */
    int handledBy;

    @Before
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = (io.flutter.embedding.android.FlutterView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        var dart = DartSide.engine().dart;
        dart.clear();
        // ArrayList.add always returns true, so the reply depends only on handledBy. It is an
        // encoded true when handledBy is 1, and no reply otherwise.
        dart.put("flutter/keydata", m -> keyData.add(P.decodeMessage(m)) && handledBy == 1 ? P.encodeMessage(true) : null);
        dart.put("flutter/keyevent", m -> keyEvents.add(P.decodeMessage(m))
                ? P.encodeMessage(Map.of("handled", handledBy == 2)) : null);
        // Serves both the text-input channel and "t". Method "ok" gets a success envelope echoing
        // its arguments, "err" gets the error envelope ("c", "m", 1), and any other method gets no
        // reply.
        Function<ByteBuffer, ByteBuffer> callee = m -> {
            common.Holder call = Q.decodeMethodCall(m);
            dartCalls.add(Arrays.asList(call.first, call.second));
            return call.first.equals("ok") ? Q.encodeSuccessEnvelope(call.second) : call.first.equals("err") ? Q.encodeErrorEnvelope("c", "m", 1) : null;
        };
        dart.put("flutter/textinput", callee);
        dart.put("t", callee);
    }

    @Test
    public void startsAndInjectorHoldsEngine() {
        // With no key down the keyboard state is an empty map, and a channel with no handler
        // answers notImplemented.
        assertArrayEquals(new Object[]{"success", new HashMap<>()}, DartSide.call("flutter/keyboard", "getKeyboardState", null));
        assertArrayEquals(new Object[]{"notImplemented"}, DartSide.call("no/channel", "m", null));
        // The singleton's primary holds the injector settings, and its tertiary is the same
        // executor service those settings hold.
        injector.InjectorSettings loader = (injector.InjectorSettings) c1_2.getInstance().primary;
        assertSame(c1_2.getInstance(), c1_2.getInstance());
        assertSame(c1_2.getInstance().tertiary, loader.executorService);
    }

    @Test
    public void methodChannelRoundTrips() {
        c1_2 channel = new c1_2(view.getBinaryMessenger(), "t");
        channel.setMethodCallHandler((call, result) -> {
            if (call.first.equals("echo")) result.success(call.second);
            else if (call.first.equals("fail")) result.error("E", "bad", 7L);
            else if (call.first.equals("throw")) throw new IllegalArgumentException("no");
            else result.notImplemented();
        });
        // The list mixes int, long, double, boolean, null, a non-ASCII string and a map, and it
        // must come back equal after encoding and decoding in both directions.
        List<Object> args = Arrays.asList(1, 2L, 1.5, true, null, "é", Map.of("k", false));
        assertEquals(args, DartSide.call("t", "echo", args)[1]);
        assertArrayEquals(new Object[]{"error", "E", "bad", 7L}, DartSide.call("t", "fail", null));
        // A handler that throws is reported as an error with code "error", the exception message
        // and null details.
        assertArrayEquals(new Object[]{"error", "error", "no", null}, DartSide.call("t", "throw", null));
        assertArrayEquals(new Object[]{"notImplemented"}, DartSide.call("t", "x", null));
        // Dart's own bytes: "echo" with [1, 1.5, "é"] (the double 8-aligned), and the success envelope back.
        byte[] call = {7, 4, 'e', 'c', 'h', 'o', 12, 3, 3, 1, 0, 0, 0, 6, 0, 0, 0, 0, 0, 0, 0, 0, (byte) 0xf8, 0x3f, 7, 2, (byte) 0xc3, (byte) 0xa9},
                reply = {0, 12, 3, 3, 1, 0, 0, 0, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, (byte) 0xf8, 0x3f, 7, 2, (byte) 0xc3, (byte) 0xa9};
        // The raw call is answered by the echo handler. The reply must match the expected bytes
        // exactly, read between the buffer's position and limit.
        ByteBuffer sent = DartSide.send("t", ByteBuffer.wrap(call));
        assertArrayEquals(reply, Arrays.copyOfRange(sent.array(), sent.position(), sent.limit()));
        List<Object> results = new ArrayList<>();
        // Turns each outcome into one entry: a success adds its value, an error adds code, message
        // and details joined into one string, and notImplemented adds "none".
        plugin.CallResult result = new plugin.CallResult() {
            public void success(Object v) { results.add(v); }
            public void error(String c, String m, Object d) { results.add(c + m + d); }
            public void notImplemented() { results.add("none"); }
        };
        // The callee handler answers these calls. "ok" echoes "v", "err" yields "c" + "m" + 1 =
        // "cm1", and "gone" gets no reply, which arrives as notImplemented. The results come in
        // only once the main looper idles.
        channel.invokeMethod("ok", "v", result);
        channel.invokeMethod("err", null, result);
        channel.invokeMethod("gone", null, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("v", "cm1", "none"), results);
    }

    @Test
    public void accessibilityReachesEngineAndAnswersDart() {
        // Dispatched actions reach the engine as [node id, action, argument], with null when no
        // argument is given. An announce message from the Dart side gets a non-empty reply.
        c1_2 a11y = new c1_2((plugin.DartMessenger) view.getBinaryMessenger(), DartSide.engine());
        List<Object[]> actions = DartSide.engine().semanticsActions;
        actions.clear();
        a11y.dispatchSemanticsAction(3, SemanticsAction.TAP);
        a11y.dispatchSemanticsAction(4, SemanticsAction.SET_TEXT, "hi");
        assertArrayEquals(new Object[]{3, SemanticsAction.TAP, null}, actions.get(0));
        assertArrayEquals(new Object[]{4, SemanticsAction.SET_TEXT, "hi"}, actions.get(1));
        assertTrue(DartSide.send("flutter/accessibility", P.encodeMessage(Map.of("type", "announce"))).hasRemaining());
    }

    /**
     * Sends a key-down with the given code and meta state, then idles the main looper so that
     * responder replies and any follow-up messages are handled before the caller checks them.
     */
    void key(int code, int meta) {
        view.dispatchKeyEvent(new KeyEvent(0, 0, ACTION_DOWN, code, 0, meta));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The editing state client 5 sent the Dart side last, as "text base-extent". */
    String heard() {
        List<Object> call = dartCalls.get(dartCalls.size() - 1);
        assertEquals("TextInputClient.updateEditingState", call.get(0));
        assertEquals(5, ((List<?>) call.get(1)).get(0));
        Map<?, ?> s = (Map<?, ?>) ((List<?>) call.get(1)).get(1);
        assertEquals(List.of(-1, -1), List.of(s.get("composingBase"), s.get("composingExtent")));
        return s.get("text") + " " + s.get("selectionBase") + "-" + s.get("selectionExtent");
    }

    @Test
    public void keysGoToBothRespondersThenToTextOrRedispatch() {
        // With no text client set, a key reaches the key-data handler once and the keyboard
        // manager logs nothing.
        key(KEYCODE_A, 0);
        assertEquals(1, keyData.size());
        assertTrue(ShadowLog.getLogsForTag("KeyboardManager").isEmpty());
        List<Boolean> answers = new ArrayList<>();
        // Sent straight to a KeyEventHost, an ACTION_MULTIPLE event is answered false exactly
        // once. After both events, the key-event handler holds one message.
        new app.camera.dispatch.ProcessorDispatcher(new plugin.KeyEventHost(view.getBinaryMessenger()))
                .handleKeyEvent(new KeyEvent(0, 0, ACTION_MULTIPLE, KEYCODE_A, 2), answers::add);
        assertEquals(List.of(false), answers);
        assertEquals(1, keyEvents.size());

        // Client 5 uses a send action and plain text. Its text is 0123456789, selected from base 7
        // back to extent 3, which covers "3456".
        DartSide.call("flutter/textinput", "TextInput.setClient", List.of(5,
                Map.of("inputAction", "TextInputAction.send", "inputType", Map.of("name", "TextInputType.text"))));
        DartSide.call("flutter/textinput", "TextInput.setEditingState",
                Map.of("text", "0123456789", "selectionBase", 7, "selectionExtent", 3));
        // When either responder claims the key, it goes no further. Each pass adds one key event,
        // and no call reaches the text-input handler.
        for (handledBy = 1; handledBy <= 2; handledBy++) {
            key(KEYCODE_A, 0);
            assertEquals(handledBy + 1, keyEvents.size());
        }
        assertTrue(dartCalls.isEmpty());
        handledBy = 0;
        // The unclaimed key replaces "3456" with "a", giving 012a789 with the caret at 3 + 1 = 4.
        key(KEYCODE_A, 0);
        assertEquals("012a789 4-4", heard());
        // Left moves the caret to 3 and shift-right extends the selection to 3-4. Shift-down on
        // this single line moves the extent to the end of the 7-character text.
        key(KEYCODE_DPAD_LEFT, 0);
        assertEquals("012a789 3-3", heard());
        key(KEYCODE_DPAD_RIGHT, META_SHIFT_ON);
        assertEquals("012a789 3-4", heard());
        key(KEYCODE_DPAD_DOWN, META_SHIFT_ON);
        assertEquals("012a789 3-7", heard());
        assertEquals(4, dartCalls.size());
        // On a single-line field, Enter sends performAction with the client's send action and
        // leaves the text unchanged. With the multi-line flag set, Enter replaces the selection
        // 3-7 with a newline, giving "012\n" with the caret at 4.
        key(KEYCODE_ENTER, 0);
        assertEquals(List.of("TextInputClient.performAction", List.of(5, "TextInputAction.send")), dartCalls.get(4));
        view.textInputPlugin.inputConnection.editorInfo.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        key(KEYCODE_ENTER, 0);
        assertEquals("012\n 4-4", heard());
        // After the client is cleared a key sends nothing to the text-input channel, so the count
        // stays at six: four updates, one action and one multi-line update.
        DartSide.call("flutter/textinput", "TextInput.clearClient", null);
        key(KEYCODE_A, 0);
        assertEquals(6, dartCalls.size());
    }

    @Test
    public void keyboardStateHoldsPressedKeys() {
        // The held key's scan code 30 maps to its key code in the reported state, and releasing
        // the key empties the map.
        view.dispatchKeyEvent(new KeyEvent(0, 0, ACTION_DOWN, KEYCODE_A, 0, 0, 0, 30));
        assertArrayEquals(new Object[]{"success", Map.of(30, KEYCODE_A)}, DartSide.call("flutter/keyboard", "getKeyboardState", null));
        view.dispatchKeyEvent(new KeyEvent(0, 0, ACTION_UP, KEYCODE_A, 0, 0, 0, 30));
        assertArrayEquals(new Object[]{"success", Map.of()}, DartSide.call("flutter/keyboard", "getKeyboardState", null));
    }
}
