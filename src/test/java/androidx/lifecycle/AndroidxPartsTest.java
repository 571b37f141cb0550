/*
 * Robolectric tests for fragment lifecycle dispatch, a linked toString helper, an observable
 * wrapper, future chaining, handler-scheduled futures and encoder callbacks. Many tests build
 * futures through future(), which stores the newest completer in a field. A test that needs an
 * earlier completer must read it before the next future() call replaces it.
 */
package androidx.lifecycle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.camera.dispatch.ProcessorDispatcher;

import common.Helpers;

import fragments.FragmentHost;
import fragments.FragmentNode;
import fragments.FragmentRegistry;

import futures.Completer;
import futures.HandlerScheduledFuture;
import futures.ResolvableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import observable.ObservableState;
import observable.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import recorder.EncodeException;

/** Fragment dispatch, the toString helper, the observable and the futures. */
@RunWith(RobolectricTestRunner.class)
public class AndroidxPartsTest {
    private Completer completer;

    /**
     * Returns a new future and keeps its completer in the field, overwriting the one from any
     * earlier call.
     */
    private ResolvableFuture future() {
        return Helpers.getFuture(c -> completer = c);
    }

    private static void idle() {
        // Runs the main looper's pending tasks, so work posted there by the code under test is
        // done before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void fragmentDispatchReachesParentManagerFirst() {
        FragmentHost host = new FragmentHost(RuntimeEnvironment.getApplication());
        FragmentRegistry top = new FragmentRegistry(host, null);
        // The child manager's parent is a fragment of the top manager, which links the two
        // dispatch levels.
        FragmentRegistry child = new FragmentRegistry(host, new FragmentNode(top));
        ProcessorDispatcher d = child.lifecycleDispatcher;
        FragmentNode f = new FragmentNode(child);
        View view = new View(host.hostContext);
        // Every fragment lifecycle dispatch, from pre-attach to detach, each with the same
        // fragment and the flag false.
        Runnable[] all = {() -> d.dispatchOnPreAttach(f, false), () -> d.dispatchOnAttach(f, false),
                () -> d.dispatchOnPreCreate(f, false), () -> d.dispatchOnCreate(f, false),
                () -> d.dispatchOnActivityCreated(f, false), () -> d.dispatchOnViewCreated(f, view, false),
                () -> d.dispatchOnStart(f, false), () -> d.dispatchOnResume(f, false),
                () -> d.dispatchOnPause(f, false), () -> d.dispatchOnStop(f, false),
                () -> d.dispatchOnSaveInstanceState(f, new Bundle(), false),
                () -> d.dispatchOnViewDestroyed(f, false), () -> d.dispatchOnDestroy(f, false),
                () -> d.dispatchOnDetach(f, false)};
        // With no callbacks registered at either level, every dispatch must complete without
        // error.
        for (Runnable r : all) {
            r.run();
        }
        ((List<Object>) d.secondary).add("callback");
        ((List<Object>) top.lifecycleDispatcher.secondary).add(null);
        // Once both levels hold callbacks, every dispatch throws, which shows that each one walks
        // the top manager's list.
        for (Runnable r : all) {
            // The parent's null callback is met before this level's one.
            assertThrows(NullPointerException.class, r::run);
        }
    }

    @Test
    public void toStringHelperPrintsLinkedValuesDeep() {
        // Each loop step links a new node after the previous tail, so the helper prints values in
        // insertion order. Arrays, nested ones included, print their contents, and null prints as
        // null.
        c1_2 helper = new c1_2("Size");
        for (Object v : new Object[]{1, new int[]{1, 2}, null, new String[][]{{"a"}}}) {
            ProcessorDispatcher node = new ProcessorDispatcher(3);
            node.primary = v;
            ((ProcessorDispatcher) helper.tertiary).secondary = node;
            // Advances the tail so the next node is linked after this one.
            helper.tertiary = node;
        }
        assertEquals("Size{1, [1, 2], null, [[a]]}", helper.toString());
    }

    @Test
    public void observableStartsTellsAndStops() throws Exception {
        c1_2 o = new c1_2(14);
        ObservableState source = (ObservableState) o.primary;
        source.value = "v";
        List<Object> seen = new ArrayList<>();
        Observer first = seen::add;
        Observer second = v -> seen.add("2" + v);
        // Runnable::run delivers on the calling thread; the source is seen as started only after
        // the main looper runs.
        o.addObserver(Runnable::run, first);
        idle();
        assertTrue(source.started);
        o.addObserver(Runnable::run, second);
        // The second observer is told the current value at once, with no looper run in between.
        assertEquals(List.of("v", "2v"), seen);
        // The source stays started while any observer remains and stops only after the last one is
        // removed.
        o.removeObserver(first);
        idle();
        assertTrue(source.started);
        o.removeObserver(second);
        idle();
        assertFalse(source.started);
        // fetchData still gives the current value as a future with no observers attached.
        assertEquals("v", o.fetchData().get());
    }

    @Test
    public void chainedFutureReachesCompleterAndCancelsInput() throws Exception {
        ResolvableFuture in = future();
        // Saved now, because the next future() call replaces completer with out's, and that is the
        // one the chain is given.
        Completer inCompleter = completer;
        ResolvableFuture out = future();
        new c1_2(in, completer, "req", 6).onValue(null);
        // Completing the input with 5 must pass the same 5 through to out.
        inCompleter.set(5);
        assertEquals(5, out.get());
        in = future();
        out = future();
        new c1_2(in, completer, "req", 6).onValue(null);
        out.cancel(true);
        assertTrue(in.isCancelled());
    }

    @Test
    public void failedChainCompletesNullOrFailsOnCancellation() throws Exception {
        ResolvableFuture out = future();
        // With no input, a plain failure completes out with null rather than an error.
        new c1_2(null, completer, "req", 6).onFailure(new RuntimeException());
        assertNull(out.get());
        out = future();
        c1_2 callback = new c1_2(null, completer, "req", 6);
        // A cancellation instead fails out, with the request name followed by cancelled as the
        // message.
        callback.onFailure(new CancellationException());
        assertEquals("req cancelled.", assertThrows(ExecutionException.class, out::get).getCause().getMessage());
        // The completer is already failed: the check fails.
        assertThrows(IllegalStateException.class, () -> callback.onFailure(new CancellationException()));
    }

    @Test
    public void scheduledTaskRunsOrIsRemovedWhenCancelled() throws Exception {
        Handler handler = new Handler(Looper.getMainLooper());
        // Scheduled 100 ms ahead; advancing the main looper by exactly 100 ms runs it and
        // completes the future with done.
        HandlerScheduledFuture task = new HandlerScheduledFuture(handler, 100, () -> "done");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals("done", task.future.get());
        HandlerScheduledFuture cancelled = new HandlerScheduledFuture(handler, 100, () -> "never");
        // Cancelling the future must also take the task off the handler, so it never runs.
        cancelled.future.cancel(true);
        assertFalse(handler.hasCallbacks(cancelled));
    }

    @Test
    public void encoderCallbacksCompleteOrFailTheirCompleter() throws Exception {
        ResolvableFuture done = future();
        // Encoder start completes the completer with null.
        new c1_2(completer, null, null, 1).onEncodeStart();
        assertNull(done.get());
        // A fresh future, so the next callback gets a new completer rather than the one completed
        // above.
        ResolvableFuture failed = future();
        EncodeException error = new EncodeException("encode");
        // An encoder error fails the completer with that exact exception as the cause.
        new c1_2(completer, null, null, 1).onEncodeError(error);
        assertSame(error, assertThrows(ExecutionException.class, failed::get).getCause());
    }
}
