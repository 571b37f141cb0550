package androidx.lifecycle;

/** A view model. b() clears it when its store drops it. */
public class x0_2 {
    /** The saved state a saved-state factory gave it, or null. */
    public r0_2 a;

    /** Set once b() has cleared it. */
    public boolean c;

    public void b() {
        c = true;
    }
}
