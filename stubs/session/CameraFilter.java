// Stand-in: the camera filter of a camera graph (camera id and lens); the session check reads nothing from it.
package session;

public final class CameraFilter {
    public final String cameraId;

    public final int lens;

    public CameraFilter(String cameraId, int lens) {
        this.cameraId = cameraId;
        this.lens = lens;
    }
}
