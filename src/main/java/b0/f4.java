package b0;

/** Audio settings: k source, l capture rate, m encode rate, n channels, o format. */
public final class f4 {
    public final int k;

    public final int l;

    public final int m;

    public final int n;

    public final int o;

    public f4(int source, int captureRate, int encodeRate, int channels, int format) {
        k = source;
        l = captureRate;
        m = encodeRate;
        n = channels;
        o = format;
    }
}
