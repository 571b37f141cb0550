package session;

/** A camera's characteristics, as its properties hold them. */
public interface CameraMetadata {
}
