package common;

public final class InitialState {
    /** The initial state. */
    public static final InitialState INSTANCE = new InitialState();
}
