package n0;

/** An audio profile: sample rate d, channel count e. */
public final class g_2 {
    public final int d;

    public final int e;

    public g_2(int sampleRate, int channels) {
        d = sampleRate;
        e = channels;
    }
}
