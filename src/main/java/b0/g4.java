package b0;

/** A builder: 2 the audio settings (k source, l capture rate, m encode rate, n channels, o format). */
public final class g4 {
    public final int j;

    public Integer k;

    public Integer l;

    public Integer m;

    public Integer n;

    public Integer o;

    public g4(int variant) {
        j = variant;
    }

    public f4 c() {
        return new f4(k, l, m, n, o);
    }
}
