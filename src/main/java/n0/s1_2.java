package n0;

/** An observer of an n0.t1_2. */
public interface s1_2 {
    /** Told the current value. */
    void a(Object value);
}
