package common;

/** The source of the c1_2 variant 4 holder. */
public final class StateSource {
}
