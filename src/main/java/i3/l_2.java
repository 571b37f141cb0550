package i3;

import java.util.concurrent.CopyOnWriteArrayList;

/** Window layout listeners (b). */
public final class l_2 {
    public final CopyOnWriteArrayList<k_2> b = new CopyOnWriteArrayList<>();
}
