package b;

/** The source of the menu-host holder (c1_2 V3). */
public final class h_2 {
}
