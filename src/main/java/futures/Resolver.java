package futures;

/** Starts the work that completes completer; returns a tag for the future. */
public interface Resolver {
    Object attachCompleter(Completer completer);
}
