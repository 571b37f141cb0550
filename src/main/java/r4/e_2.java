package r4;

/** The url launcher API: open in app (J) and whether a Custom Tabs browser is there (M). */
public interface e_2 {
    boolean J(String url, boolean useCustomTabs, j_2 options, a_2 settings);

    boolean M();
}
