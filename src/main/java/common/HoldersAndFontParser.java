package common;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import fontloading.FontFamily;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

import org.xmlpull.v1.XmlPullParserException;

/** Makers of a bounded queue and a value holder, and the font-family XML parser. */
public final class HoldersAndFontParser {
    /** A bounded buffer of the given capacity. */
    public static ArrayBlockingQueue<Object> newQueue(int capacity) {
        return new ArrayBlockingQueue<>(capacity);
    }

    /** A holder of a current value. */
    public static AtomicReference<Object> newReference(Object initial) {
        return new AtomicReference<>(initial);
    }

    /** Parses a font-family XML resource; null when it has no font-family tag. */
    public static FontFamily parseFontFamily(XmlResourceParser parser, Resources resources)
            throws XmlPullParserException, IOException {
        int type;
        do {
            type = parser.next();
        } while (type != XmlResourceParser.START_TAG && type != XmlResourceParser.END_DOCUMENT);
        if (type != XmlResourceParser.START_TAG || !"font-family".equals(parser.getName())) {
            return null;
        }
        FontFamily family = new FontFamily();
        int depth = parser.getDepth();
        while ((type = parser.next()) != XmlResourceParser.END_DOCUMENT
                && (type != XmlResourceParser.END_TAG || parser.getDepth() > depth)) {
            if (type == XmlResourceParser.START_TAG && "font".equals(parser.getName())) {
                // android:font, fontWeight and fontStyle, in ascending id order.
                android.content.res.TypedArray a = resources.obtainAttributes(parser, new int[]{
                        android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle});
                family.fonts.add(new int[]{a.getResourceId(0, 0), a.getInt(1, 400), a.getInt(2, 0)});
                a.recycle();
            }
        }
        return family;
    }
}
