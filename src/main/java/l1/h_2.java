package l1;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/** Encoded data: buffer a with info b; close() gives the buffer back, c tells it was. */
public final class h_2 implements AutoCloseable {
    public final ByteBuffer a;

    public final MediaCodec.BufferInfo b;

    public boolean c;

    public h_2(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        a = buffer;
        b = info;
    }

    /** Whether this is a keyframe. */
    public boolean E() {
        return (b.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
    }

    @Override
    public void close() {
        c = true;
    }
}
