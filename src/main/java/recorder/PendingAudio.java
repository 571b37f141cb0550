package recorder;

import java.util.ArrayDeque;

/** Audio data received before the muxer starts; isEmpty() tells that none has come yet. */
public final class PendingAudio {
    public final ArrayDeque<EncodedData> samples = new ArrayDeque<>();

    public boolean isEmpty() {
        return samples.isEmpty();
    }
}
