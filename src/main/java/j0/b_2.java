package j0;

/** Tells whether a session configuration is supported. */
public interface b_2 {
    boolean m(n0.h2_2 sessionConfig);
}
