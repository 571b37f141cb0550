package l1;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;

import java.util.concurrent.Executor;

/** A video encoder: g its codec, i its output format, h the executor of its tasks. */
public final class x_2 {
    public final MediaCodec g;

    public final MediaFormat i;

    public final Executor h;

    public x_2(MediaCodec codec, MediaFormat format, Executor executor) {
        g = codec;
        i = format;
        h = executor;
    }

    /** Asks the codec for a keyframe. */
    public void a() {
        Bundle params = new Bundle();
        params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        g.setParameters(params);
    }
}
