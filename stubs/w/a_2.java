// Stand-in: the camera filter of a camera graph (camera id and lens); the session check reads nothing from it.
package w;

public final class a_2 {
    public final String a;

    public final int b;

    public a_2(String cameraId, int lens) {
        a = cameraId;
        b = lens;
    }
}
