package r4;

import java.util.Map;

/** Web view options: a JavaScript, b DOM storage, c headers. */
public final class j_2 {
    public final boolean a;

    public final boolean b;

    public final Map c;

    public j_2(boolean a, boolean b, Map c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
