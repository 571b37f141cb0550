package s0;

/** A helper with no state: 7 the injector's loader slot, 8 the fingerprint helper. */
public final class e_2 {
    public final int j;

    public e_2(int variant) {
        j = variant;
    }
}
