package w1;

import java.util.ArrayList;

/** A font family from XML: its fonts as {resource id, weight, italic 0/1}. */
public final class a_2 {
    public final ArrayList<int[]> a = new ArrayList<>();
}
