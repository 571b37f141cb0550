package n0;

import android.util.Pair;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;

/** A session configuration: the outputs a session streams, each a format and a size. */
public final class h2_2 {
    public final List<Pair<Integer, Size>> a = new ArrayList<>();

    public h2_2 b(int format, Size size) {
        a.add(new Pair<>(format, size));
        return this;
    }
}
