package e1;

/** An audio source, carried with the audio settings. */
public final class a_2 {
}
