package e2;

/** Supplies a value. */
public interface c_2 {
    Object get();
}
