package recorder;

/** A recording: its output file path and the bytes written so far. */
public final class Recording {
    public final String path;

    public long bytesWritten;

    public Recording(String path) {
        this.path = path;
    }
}
