package x;

/** Builds capture sessions for one camera; what a session can stream comes from the camera's metadata. */
public final class k_2 {
    public final a0.s_2 k;

    public k_2(h_2 config, w0_2 streams, w.a_2 cameraId, u.a_2 cameraConfig, s.r0_2 requests,
            v.l_2 workarounds, a0.s_2 metadata, Object listener, Object executor) {
        k = metadata;
    }

    public j_2 a(int sessionMode, n0.h2_2 sessionConfig, boolean primary, Object listener,
            Object callback, v4.s_2 inputRange, v4.s_2 outputRange) {
        return new j_2(k, sessionConfig);
    }
}
