package n0;

import java.util.concurrent.Executor;

/** An observable: f() the current value, g adds an observer told on its executor, j removes it. */
public interface t1_2 {
    r3.c_2 f();

    void g(Executor executor, s1_2 observer);

    void j(s1_2 observer);
}
