package r4;

/** Browser options: a shows the page title. */
public final class a_2 {
    public final boolean a;

    public a_2(boolean a) {
        this.a = a;
    }
}
