package r1;

/** Starts the work that completes completer; returns a tag for the future. */
public interface j_2 {
    Object c(i_2 completer);
}
