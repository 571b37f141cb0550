package session;

/** Builds capture sessions for one camera; what a session can stream comes from the camera's metadata. */
public final class CaptureSessionFactory {
    public final CameraMetadata metadata;

    public CaptureSessionFactory(GraphConfig config, StreamGraphConfig streams, CameraFilter cameraId, CameraConfig cameraConfig, RequestProcessor requests,
            SessionWorkarounds workarounds, CameraMetadata metadata, Object listener, Object executor) {
        this.metadata = metadata;
    }

    public CaptureSession create(int sessionMode, SessionConfig sessionConfig, boolean primary, Object listener,
            Object callback, StreamRange inputRange, StreamRange outputRange) {
        return new CaptureSession(metadata, sessionConfig);
    }
}
