package recorder;

/** Timestamp metadata: creation and modification times, in seconds since 1904. */
public final class TimestampData extends MuxerMetadata {
    public final long creationTime;

    public final long modificationTime;

    public TimestampData(long creation, long modification) {
        creationTime = creation;
        modificationTime = modification;
    }
}
