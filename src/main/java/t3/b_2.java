package t3;

/** Key cipher algorithms; j makes an algorithm's key wrapper. */
public enum b_2 {
    RSA_ECB_OAEPwithSHA_256andMGF1Padding(new n2.s0_2());

    public final n2.s0_2 j;

    b_2(n2.s0_2 factory) {
        j = factory;
    }
}
