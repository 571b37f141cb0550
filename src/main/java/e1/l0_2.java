package e1;

import android.media.MediaMuxer;

import futures.ValueResolver;

import java.io.IOException;

/** Muxes a recording's encoded video: D the muxer once started, W a keyframe cached before it. */
public final class l0_2 {
    public MediaMuxer D;

    /** The recording is stopping. */
    public boolean s_3;

    public l1.h_2 W;

    /** Audio awaited while empty. */
    public final d_2 X = new d_2();

    public final l1.x_2 G;

    /** The encoder's keyframe config. */
    public ValueResolver H;

    /** Audio is recorded. */
    public boolean V;

    /** The video track. */
    public int Y;

    public l0_2(l1.x_2 encoder) {
        G = encoder;
    }

    public boolean r() {
        return V;
    }

    /** Starts the muxer with the encoder's video track and writes the cached keyframe. */
    public void J(g_2 recording) throws IOException {
        D = new MediaMuxer(recording.a, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        Y = D.addTrack(G.i);
        D.start();
        try (l1.h_2 keyframe = W) {
            W = null;
            R(keyframe, recording);
        }
    }

    /** Writes data to the video track for the recording. */
    public void R(l1.h_2 data, g_2 recording) {
        D.writeSampleData(Y, data.a, data.b);
        recording.b += data.b.size;
    }
}
