package recorder;

import android.media.MediaMuxer;

import futures.ValueResolver;

import java.io.IOException;

/** Muxes a recording's encoded video: the muxer once started, and a keyframe cached before it. */
public final class Recorder {
    public MediaMuxer muxer;

    /** The recording is stopping. */
    public boolean stopping;

    public EncodedData cachedKeyframe;

    /** Audio awaited while empty. */
    public final PendingAudio pendingAudio = new PendingAudio();

    public final VideoEncoder videoEncoder;

    /** The encoder's keyframe config. */
    public ValueResolver keyframeConfig;

    /** Audio is recorded. */
    public boolean audioEnabled;

    /** The video track. */
    public int videoTrack;

    public Recorder(VideoEncoder encoder) {
        videoEncoder = encoder;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    /** Starts the muxer with the encoder's video track and writes the cached keyframe. */
    public void startMuxer(Recording recording) throws IOException {
        muxer = new MediaMuxer(recording.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        videoTrack = muxer.addTrack(videoEncoder.outputFormat);
        muxer.start();
        try (EncodedData keyframe = cachedKeyframe) {
            cachedKeyframe = null;
            writeVideoData(keyframe, recording);
        }
    }

    /** Writes data to the video track for the recording. */
    public void writeVideoData(EncodedData data, Recording recording) {
        muxer.writeSampleData(videoTrack, data.buffer, data.info);
        recording.bytesWritten += data.info.size;
    }
}
