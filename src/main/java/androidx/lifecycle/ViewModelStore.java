package androidx.lifecycle;

import java.util.LinkedHashMap;

/** A view model store: models by key. */
public final class ViewModelStore {
    public final LinkedHashMap<String, ViewModel> models = new LinkedHashMap<>();
}
