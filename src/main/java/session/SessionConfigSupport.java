package session;

/** Tells whether a session configuration is supported. */
public interface SessionConfigSupport {
    boolean isSessionConfigSupported(SessionConfig sessionConfig);
}
