package x3;

/** The view a keyboard manager serves. */
public interface b0_2 {
}
