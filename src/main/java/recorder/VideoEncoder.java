package recorder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;

import java.util.concurrent.Executor;

/** A video encoder: its codec, its output format and the executor of its tasks. */
public final class VideoEncoder {
    public final MediaCodec codec;

    public final MediaFormat outputFormat;

    public final Executor executor;

    public VideoEncoder(MediaCodec codec, MediaFormat format, Executor executor) {
        this.codec = codec;
        outputFormat = format;
        this.executor = executor;
    }

    /** Asks the codec for a keyframe. */
    public void requestKeyFrame() {
        Bundle params = new Bundle();
        params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        codec.setParameters(params);
    }
}
