package e1;

import static android.media.MediaCodec.BUFFER_FLAG_KEY_FRAME;
import static org.junit.Assert.*;

import android.media.MediaCodec;
import android.media.MediaFormat;
import androidx.lifecycle.c1_2;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import l1.h_2;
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
    private final l0_2 recorder =
            new l0_2(new l1.x_2(null, MediaFormat.createVideoFormat("video/avc", 64, 48), tasks::add));
    private g_2 recording;
    private c1_2 callback;

    private static h_2 data(int flags) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.set(0, 4, 0, flags);
        return new h_2(ByteBuffer.allocate(4), info);
    }

    private void start() throws Exception {
        recording = new g_2(dir.newFile().getPath());
        callback = new c1_2(null, recording, recorder, 2);
    }

    @Test
    public void keyframeStartsMuxerThenDataIsWritten() throws Exception {
        start();
        h_2 first = data(0);
        callback.p(first);
        assertTrue(first.c);
        assertNull(recorder.D);
        assertTrue(tasks.get(0) instanceof l1.m_2);
        h_2 key = data(BUFFER_FLAG_KEY_FRAME);
        callback.p(key);
        callback.p(data(0));
        assertTrue(key.c);
        assertNull(recorder.W);
        assertEquals(8, recording.b);
        assertEquals(8, new File(recording.a).length());
    }

    @Test
    public void keyframeCachedWhileAudioAwaitedAndDataDroppedWhileStopping() throws Exception {
        start();
        recorder.V = true;
        h_2 old = data(BUFFER_FLAG_KEY_FRAME), newer = data(BUFFER_FLAG_KEY_FRAME);
        callback.p(old);
        callback.p(newer);
        assertTrue(old.c);
        assertSame(newer, recorder.W);
        assertNull(recorder.D);
        recorder.s_3 = true;
        h_2 late = data(BUFFER_FLAG_KEY_FRAME);
        callback.p(late);
        assertTrue(late.c);
        assertSame(newer, recorder.W);
        recorder.s_3 = false;
        recorder.X.a.add(data(0));
        callback.p(data(BUFFER_FLAG_KEY_FRAME));
        assertNotNull(recorder.D);
    }

    @Test
    public void metadataKeptByKindAndUnknownRefused() {
        c1_2 muxer = new c1_2(25);
        t2.c_2 orientation = new t2.c_2(90);
        t2.d_2 time = new t2.d_2(1, 2);
        t2.a_2 entry = new t2.a_2();
        muxer.q(orientation);
        muxer.q(time);
        muxer.q(entry);
        muxer.q(new t2.b_2());
        assertSame(orientation, muxer.k);
        assertSame(time, muxer.m);
        assertTrue(((java.util.Set<?>) muxer.l_3).contains(entry));
        assertThrows(IllegalArgumentException.class, () -> muxer.q(new r2.f_2()));
    }
}
