package recorder;

/** Muxer metadata; its subclasses are its kinds. */
public class MuxerMetadata {
}
