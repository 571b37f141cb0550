package n2;

/** Owns a model store (j), its default factory (e) and creation extras (g). */
public interface y_2 {
    androidx.lifecycle.d1_2 j();

    androidx.lifecycle.a1_2 e();

    l1.y_2 g();
}
