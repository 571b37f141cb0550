package futures;

import androidx.lifecycle.c1_2;

import observable.ObservableState;

/** 14: completes a future with the current value of an observable (source, a c1_2). Also the recorder's keyframe config. */
public final class ValueResolver implements Resolver {
    public final int variant;

    public final Object source;

    public ValueResolver(int variant, Object value) {
        this.variant = variant;
        source = value;
    }

    @Override
    public Object attachCompleter(Completer completer) {
        completer.set(((ObservableState) ((c1_2) source).primary).value);
        return source;
    }
}
