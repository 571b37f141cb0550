package b0;

import java.util.concurrent.Callable;

/** The support check of a session, run as a task (13). */
public final class i0_2 implements Callable<Object> {
    public final Object a;

    public final x.j_2 b;

    public final Object c;

    public final int d;

    public i0_2(Object owner, x.j_2 session, Object continuation, int variant) {
        a = owner;
        b = session;
        c = continuation;
        d = variant;
    }

    @Override
    public Object call() {
        return b.a();
    }
}
