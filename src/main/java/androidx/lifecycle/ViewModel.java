package androidx.lifecycle;

/** A view model. clear() clears it when its store drops it. */
public class ViewModel {
    /** The saved state a saved-state factory gave it, or null. */
    public SavedStateController savedState;

    /** Set once clear() has cleared it. */
    public boolean cleared;

    public void clear() {
        cleared = true;
    }
}
