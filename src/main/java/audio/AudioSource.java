package audio;

/** An audio source, carried with the audio settings. */
public final class AudioSource {
}
