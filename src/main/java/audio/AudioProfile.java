package audio;

/** An audio profile: its sample rate and channel count. */
public final class AudioProfile {
    public final int sampleRate;

    public final int channelCount;

    public AudioProfile(int sampleRate, int channels) {
        this.sampleRate = sampleRate;
        channelCount = channels;
    }
}
