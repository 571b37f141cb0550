package e1;

import java.util.ArrayDeque;

/** Audio data received before the muxer starts; c() tells that none has come yet. */
public final class d_2 {
    public final ArrayDeque<l1.h_2> a = new ArrayDeque<>();

    public boolean c() {
        return a.isEmpty();
    }
}
