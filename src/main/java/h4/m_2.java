package h4;

import android.os.Bundle;

import java.util.LinkedHashMap;

/** A saved-state registry: each model's state under its store key. */
public final class m_2 {
    public final LinkedHashMap<String, Bundle> a = new LinkedHashMap<>();
}
