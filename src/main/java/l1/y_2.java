package l1;

import java.util.LinkedHashMap;

/** Creation extras: values by key, handed to a model factory. */
public abstract class y_2 {
    public final LinkedHashMap<Object, Object> a = new LinkedHashMap<>();
}
