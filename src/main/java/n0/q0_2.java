package n0;

/** One responder's answer, forwarded to the event's x3.z_2. */
public final class q0_2 implements core.ResultCallback {
    final x3.z_2 a;

    public q0_2(x3.z_2 callback) {
        a = callback;
    }

    @Override
    public void onResult(boolean handled) {
        a.a(handled);
    }
}
