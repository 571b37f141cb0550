package androidx.lifecycle;

/**
 * Saved-state factory: creates models by their no-argument constructor and, with a lifecycle,
 * gives each a saved state registered under its store key.
 */
public final class v0 implements a1_2 {
    public final o_2 d;

    public final h4.m_2 e;

    public v0(o_2 lifecycle, h4.m_2 registry) {
        d = lifecycle;
        e = registry;
    }

    @Override
    public x0_2 a(Class cls) {
        try {
            return (x0_2) cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + cls, e);
        }
    }

    @Override
    public x0_2 b(Class cls, p2.b_2 extras) {
        x0_2 model = a(cls);
        if (d != null) {
            model.a = new r0_2((String) extras.a.get(y0_2.b));
            r0_2.a(model, e, d);
        }
        return model;
    }
}
