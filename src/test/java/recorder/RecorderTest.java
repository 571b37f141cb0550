/*
 * Robolectric tests feed encoded video buffers to a Recorder through a c1_2 callback. They check
 * when the muxer starts, which buffers are closed, which key frame is cached and how many bytes
 * reach the output file. They also check how a muxer keeps metadata by kind. The encoder's
 * executor only collects tasks in a list, so nothing it is given runs during these tests. Each
 * recording test first calls start, which creates a fresh file in a temporary folder and a
 * callback bound to it.
 */
package recorder;

import static android.media.MediaCodec.BUFFER_FLAG_KEY_FRAME;
import static org.junit.Assert.*;

import android.media.MediaCodec;
import android.media.MediaFormat;

import androidx.lifecycle.c1_2;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecorderTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private final List<Runnable> tasks = new ArrayList<>();
    private final Recorder recorder =
            new Recorder(new VideoEncoder(null, MediaFormat.createVideoFormat("video/avc", 64, 48), tasks::add));
    private Recording recording;
    private c1_2 callback;

    /**
     * Each buffer holds 4 bytes at offset 0 with timestamp 0, so two written buffers make 8 bytes.
     */
    private static EncodedData data(int flags) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.set(0, 4, 0, flags);
        return new EncodedData(ByteBuffer.allocate(4), info);
    }

    private void start() throws Exception {
        recording = new Recording(dir.newFile().getPath());
        callback = new c1_2(null, recording, recorder, 2);
    }

    @Test
    public void keyframeStartsMuxerThenDataIsWritten() throws Exception {
        start();
        EncodedData first = data(0);
        // A buffer that arrives before any key frame is closed, the muxer stays null, and an
        // EncoderTask is handed to the encoder's executor.
        callback.onEncodedData(first);
        assertTrue(first.closed);
        assertNull(recorder.muxer);
        assertTrue(tasks.get(0) instanceof EncoderTask);
        // The key frame starts the muxer. It and the next buffer are written, for 8 bytes counted
        // and 8 bytes in the file, and no key frame remains cached.
        EncodedData key = data(BUFFER_FLAG_KEY_FRAME);
        callback.onEncodedData(key);
        callback.onEncodedData(data(0));
        assertTrue(key.closed);
        assertNull(recorder.cachedKeyframe);
        assertEquals(8, recording.bytesWritten);
        assertEquals(8, new File(recording.path).length());
    }

    @Test
    public void keyframeCachedWhileAudioAwaitedAndDataDroppedWhileStopping() throws Exception {
        start();
        // With audio enabled and none received yet, each key frame replaces the cached one, the
        // replaced frame is closed, and the muxer does not start.
        recorder.audioEnabled = true;
        EncodedData old = data(BUFFER_FLAG_KEY_FRAME), newer = data(BUFFER_FLAG_KEY_FRAME);
        callback.onEncodedData(old);
        callback.onEncodedData(newer);
        assertTrue(old.closed);
        assertSame(newer, recorder.cachedKeyframe);
        assertNull(recorder.muxer);
        // While the recorder is stopping, an incoming key frame is closed and the cached one is
        // kept.
        recorder.stopping = true;
        EncodedData late = data(BUFFER_FLAG_KEY_FRAME);
        callback.onEncodedData(late);
        assertTrue(late.closed);
        assertSame(newer, recorder.cachedKeyframe);
        recorder.stopping = false;
        // Once an audio sample is pending and stopping is cleared, the next key frame starts the
        // muxer.
        recorder.pendingAudio.samples.add(data(0));
        callback.onEncodedData(data(BUFFER_FLAG_KEY_FRAME));
        assertNotNull(recorder.muxer);
    }

    @Test
    public void metadataKeptByKindAndUnknownRefused() {
        // Orientation is stored in primary and the timestamp in tertiary, and a plain entry joins
        // the set in secondary. IgnoredMetadata raises nothing, while a bare MuxerMetadata is
        // refused.
        c1_2 muxer = new c1_2(25);
        OrientationData orientation = new OrientationData(90);
        TimestampData time = new TimestampData(1, 2);
        MetadataEntry entry = new MetadataEntry();
        muxer.addMetadata(orientation);
        muxer.addMetadata(time);
        muxer.addMetadata(entry);
        muxer.addMetadata(new IgnoredMetadata());
        assertSame(orientation, muxer.primary);
        assertSame(time, muxer.tertiary);
        assertTrue(((java.util.Set<?>) muxer.secondary).contains(entry));
        assertThrows(IllegalArgumentException.class, () -> muxer.addMetadata(new MuxerMetadata()));
    }
}
