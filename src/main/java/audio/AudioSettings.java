package audio;

/** Audio settings: source, capture and encode sample rates, channel count and format. */
public final class AudioSettings {
    public final int audioSource;

    public final int captureSampleRate;

    public final int encodeSampleRate;

    public final int channelCount;

    public final int audioFormat;

    public AudioSettings(int source, int captureRate, int encodeRate, int channels, int format) {
        audioSource = source;
        captureSampleRate = captureRate;
        encodeSampleRate = encodeRate;
        channelCount = channels;
        audioFormat = format;
    }
}
