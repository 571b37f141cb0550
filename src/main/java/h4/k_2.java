package h4;

/** The window layout component; k holds its listeners. */
public final class k_2 {
    public final i3.l_2 k = new i3.l_2();
}
