package recorder;

/** Orientation metadata: a rotation in degrees. */
public final class OrientationData extends MuxerMetadata {
    public final int rotationDegrees;

    public OrientationData(int degrees) {
        rotationDegrees = degrees;
    }
}
