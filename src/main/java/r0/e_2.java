package r0;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

import org.xmlpull.v1.XmlPullParserException;

public final class e_2 {
    /** A bounded buffer of the given capacity. */
    public static ArrayBlockingQueue<Object> b(int capacity) {
        return new ArrayBlockingQueue<>(capacity);
    }

    /** A holder of a current value. */
    public static AtomicReference<Object> c(Object initial) {
        return new AtomicReference<>(initial);
    }

    /** Parses a font-family XML resource; null when it has no font-family tag. */
    public static w1.a_2 z(XmlResourceParser parser, Resources resources)
            throws XmlPullParserException, IOException {
        throw new UnsupportedOperationException(); // AndroidX-A fills
    }
}
