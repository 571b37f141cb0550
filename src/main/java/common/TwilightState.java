package common;

/** The twilight state of the c1_2 variant 5 holder. */
public final class TwilightState {
}
