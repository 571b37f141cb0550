/*
 * Holds window layout listeners in a copy-on-write list, so the list can be iterated while
 * listeners are added or removed.
 */
package window;

import java.util.concurrent.CopyOnWriteArrayList;

/** Window layout listeners. */
public final class WindowLayoutComponent {
    public final CopyOnWriteArrayList<LayoutListener> listeners = new CopyOnWriteArrayList<>();
}
