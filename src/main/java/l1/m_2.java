package l1;

/** An encoder task: 3 asks the encoder for a keyframe. */
public final class m_2 implements Runnable {
    public final x_2 k;

    public final int j;

    public m_2(x_2 encoder, int variant) {
        k = encoder;
        j = variant;
    }

    @Override
    public void run() {
        k.a();
    }
}
