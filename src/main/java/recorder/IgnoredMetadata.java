package recorder;

/** Metadata a muxer accepts and ignores. */
public final class IgnoredMetadata extends MuxerMetadata {
}
