package androidx.lifecycle;

import java.util.LinkedHashMap;

/** Creation extras: values by key, handed to a model factory. */
public abstract class CreationExtras {
    public final LinkedHashMap<Object, Object> values = new LinkedHashMap<>();
}
