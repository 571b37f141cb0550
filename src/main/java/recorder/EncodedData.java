package recorder;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/** Encoded data: a buffer with its info; close() gives the buffer back, closed tells it was. */
public final class EncodedData implements AutoCloseable {
    public final ByteBuffer buffer;

    public final MediaCodec.BufferInfo info;

    public boolean closed;

    public EncodedData(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        this.buffer = buffer;
        this.info = info;
    }

    /** Whether this is a keyframe. */
    public boolean isKeyFrame() {
        return (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
    }

    @Override
    public void close() {
        closed = true;
    }
}
