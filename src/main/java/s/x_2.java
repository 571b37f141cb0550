package s;

/** 14: completes a future with an observable's (k, a c1_2) current value. Also the recorder's keyframe config. */
public final class x_2 implements r1.j_2 {
    public final int j;

    public final Object k;

    public x_2(int variant, Object value) {
        j = variant;
        k = value;
    }

    @Override
    public Object c(r1.i_2 completer) {
        completer.a(((androidx.lifecycle.c0_2) ((androidx.lifecycle.c1_2) k).k).a);
        return k;
    }
}
