package e1;

/** A recording: output file path a, bytes written so far b. */
public final class g_2 {
    public final String a;

    public long b;

    public g_2(String path) {
        a = path;
    }
}
