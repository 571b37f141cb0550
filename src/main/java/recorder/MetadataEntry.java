package recorder;

/** A metadata entry; a muxer keeps a set of them. */
public final class MetadataEntry extends MuxerMetadata {
}
