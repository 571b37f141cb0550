package l1;

import futures.ValueResolver;

/** Callbacks of a video encoder: h output config, i started, l failure, p encoded data. */
public interface k_2 {
    void h(ValueResolver config);

    void i();

    void l(g_2 error);

    void p(h_2 data) throws Exception;
}
