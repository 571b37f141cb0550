package activity;

/** The source of the menu-host holder (c1_2 variant 3). */
public final class MenuHostSource {
}
