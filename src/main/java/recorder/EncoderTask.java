package recorder;

/** An encoder task: 3 asks the encoder for a keyframe. */
public final class EncoderTask implements Runnable {
    public final VideoEncoder encoder;

    public final int variant;

    public EncoderTask(VideoEncoder encoder, int variant) {
        this.encoder = encoder;
        this.variant = variant;
    }

    @Override
    public void run() {
        encoder.requestKeyFrame();
    }
}
