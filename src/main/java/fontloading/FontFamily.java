package fontloading;

import java.util.ArrayList;

/** A font family from XML: its fonts as {resource id, weight, italic 0/1}. */
public final class FontFamily {
    public final ArrayList<int[]> fonts = new ArrayList<>();
}
