package securestore;

import keys.KeyWrapperFactory;

/** Key cipher algorithms, each with the factory of its key wrapper. */
public enum KeyCipherAlgorithm {
    RSA_ECB_OAEPwithSHA_256andMGF1Padding(new KeyWrapperFactory());

    public final KeyWrapperFactory keyWrapperFactory;

    KeyCipherAlgorithm(KeyWrapperFactory factory) {
        keyWrapperFactory = factory;
    }
}
