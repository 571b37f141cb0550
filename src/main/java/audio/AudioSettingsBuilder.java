/*
 * Collects audio settings in nullable fields and builds AudioSettings from them. build unboxes
 * every field, so any field still null throws NullPointerException.
 */
package audio;

/** A builder: 2 the audio settings. */
public final class AudioSettingsBuilder {
    public final int variant;

    public Integer audioSource;

    public Integer captureSampleRate;

    public Integer encodeSampleRate;

    public Integer channelCount;

    public Integer audioFormat;

    public AudioSettingsBuilder(int variant) {
        this.variant = variant;
    }

    public AudioSettings build() {
        return new AudioSettings(audioSource, captureSampleRate, encodeSampleRate, channelCount, audioFormat);
    }
}
