package window;

/** Tracks window layouts through the component that holds their listeners. */
public final class WindowLayoutTracker {
    public final WindowLayoutComponent component = new WindowLayoutComponent();
}
