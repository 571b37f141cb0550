/*
 * Decides whether a camera can stream a session's requested outputs. It reads the stream
 * configuration map from the camera's metadata and checks each output's format and size against
 * it. The metadata is cast to MetadataSource for that lookup, so it must be one.
 */
package session;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Pair;
import android.util.Size;

import java.util.Arrays;

import pipeline.MetadataSource;

/** A capture session of one camera over one session configuration. */
public final class CaptureSession {
    public final CameraMetadata metadata;

    public final SessionConfig sessionConfig;

    public CaptureSession(CameraMetadata metadata, SessionConfig sessionConfig) {
        this.metadata = metadata;
        this.sessionConfig = sessionConfig;
    }

    /** True when every output's format and size is one the camera streams. */
    public boolean isSupported() {
        StreamConfigurationMap map = ((MetadataSource) metadata)
                .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        // A camera without a stream configuration map, or a session with no outputs, counts as
        // unsupported.
        if (map == null || sessionConfig.outputs.isEmpty()) {
            return false;
        }
        for (Pair<Integer, Size> output : sessionConfig.outputs) {
            // Sizes are only asked for formats the map supports; for any other format sizes stays
            // null and the check fails. For example, a format the camera streams only at 640x480
            // rejects an output of 1920x1080.
            Size[] sizes = map.isOutputSupportedFor(output.first) ? map.getOutputSizes(output.first) : null;
            if (sizes == null || !Arrays.asList(sizes).contains(output.second)) {
                return false;
            }
        }
        return true;
    }
}
