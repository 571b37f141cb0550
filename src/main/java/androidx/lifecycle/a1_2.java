package androidx.lifecycle;

/** Creates view models: b with the creation extras, a without. */
public interface a1_2 {
    x0_2 a(Class cls);

    x0_2 b(Class cls, p2.b_2 extras);
}
