package session;

import android.util.Pair;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;

/** A session configuration: the outputs a session streams, each a format and a size. */
public final class SessionConfig {
    public final List<Pair<Integer, Size>> outputs = new ArrayList<>();

    public SessionConfig addOutput(int format, Size size) {
        outputs.add(new Pair<>(format, size));
        return this;
    }
}
