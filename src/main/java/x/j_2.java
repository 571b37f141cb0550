package x;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Pair;
import android.util.Size;

import java.util.Arrays;

/** A capture session of one camera over one session configuration. */
public final class j_2 {
    public final a0.s_2 k;

    public final n0.h2_2 l;

    public j_2(a0.s_2 metadata, n0.h2_2 sessionConfig) {
        k = metadata;
        l = sessionConfig;
    }

    /** True when every output's format and size is one the camera streams. */
    public boolean a() {
        StreamConfigurationMap map = ((pipeline.MetadataSource) k)
                .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map == null || l.a.isEmpty()) {
            return false;
        }
        for (Pair<Integer, Size> output : l.a) {
            Size[] sizes = map.isOutputSupportedFor(output.first) ? map.getOutputSizes(output.first) : null;
            if (sizes == null || !Arrays.asList(sizes).contains(output.second)) {
                return false;
            }
        }
        return true;
    }
}
