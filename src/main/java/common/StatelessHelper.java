package common;

/** A helper with no state: 7 the injector's loader slot, 8 the fingerprint helper. */
public final class StatelessHelper {
    public final int variant;

    public StatelessHelper(int variant) {
        this.variant = variant;
    }
}
