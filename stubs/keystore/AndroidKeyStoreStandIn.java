// Stand-in for the device's Android keystore: providers "AndroidKeyStore" (KeyStore, RSA KeyPairGenerator) and "AndroidKeyStoreBCWorkaround" (RSA/ECB/OAEPPadding); the JDK does the RSA work, keys are held in memory.
package keystore;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.*;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.CipherSpi;

public final class AndroidKeyStoreStandIn extends Provider {
    static final Map<String, KeyPair> KEYS = new ConcurrentHashMap<>();

    private AndroidKeyStoreStandIn(String name, String service, Class<?> spi) {
        super(name, "1", "Android keystore stand-in");
        put(service, spi.getName());
    }

    static RuntimeException no() {
        return new UnsupportedOperationException("Not used by the app");
    }

    /** Installs both providers afresh, holding no keys; the run calls it before the app starts. */
    public static void install() {
        // Keys live only in this in-memory map, and install clears it, so generated pairs last for
        // one run, unlike Android's keystore, which keeps them on the device.
        KEYS.clear();
        Security.removeProvider("AndroidKeyStore");
        Security.removeProvider("AndroidKeyStoreBCWorkaround");
        Provider store = new AndroidKeyStoreStandIn("AndroidKeyStore", "KeyStore.AndroidKeyStore", Store.class);
        store.put("KeyPairGenerator.RSA", Generator.class.getName());
        Security.addProvider(store);
        Security.addProvider(new AndroidKeyStoreStandIn("AndroidKeyStoreBCWorkaround", "Cipher.RSA/ECB/OAEPPadding", Rsa.class));
    }

    public static final class Generator extends KeyPairGeneratorSpi {
        private String alias;

        @Override
        public void initialize(int keySize, SecureRandom random) { throw no(); }

        @Override
        public void initialize(AlgorithmParameterSpec spec, SecureRandom random) {
            alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                // Every pair is 2048-bit RSA whatever key size the KeyGenParameterSpec names,
                // unlike Android's keystore, which generates the size the spec asks for.
                generator.initialize(2048);
                KeyPair pair = generator.generateKeyPair();
                KEYS.put(alias, pair);
                return pair;
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        public Key engineGetKey(String alias, char[] password) {
            KeyPair pair = KEYS.get(alias);
            return pair == null ? null : pair.getPrivate();
        }

        public Certificate engineGetCertificate(String alias) {
            KeyPair pair = KEYS.get(alias);
            return pair == null ? null : new Cert(pair.getPublic());
        }

        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        public void engineLoad(InputStream stream, char[] password) {
        }

        /**
         * Alias checks, listing and storing entries throw here, while Android's keystore answers
         * them.
         */
        public boolean engineContainsAlias(String alias) { throw no(); }
        public Enumeration<String> engineAliases() { throw no(); }
        public int engineSize() { throw no(); }
        public boolean engineIsKeyEntry(String alias) { throw no(); }
        public Certificate[] engineGetCertificateChain(String alias) { throw no(); }
        public Date engineGetCreationDate(String alias) { throw no(); }
        public void engineSetKeyEntry(String a, Key k, char[] p, Certificate[] c) { throw no(); }
        public void engineSetKeyEntry(String a, byte[] k, Certificate[] c) { throw no(); }
        public void engineSetCertificateEntry(String a, Certificate c) { throw no(); }
        public boolean engineIsCertificateEntry(String alias) { throw no(); }
        public String engineGetCertificateAlias(Certificate c) { throw no(); }
        public void engineStore(OutputStream stream, char[] password) { throw no(); }
    }

    /** The certificate of a generated pair: it carries the public key. */
    static final class Cert extends Certificate {
        private final PublicKey key;

        Cert(PublicKey key) {
            super("X.509");
            this.key = key;
        }

        public PublicKey getPublicKey() {
            return key;
        }

        public byte[] getEncoded() {
            return key.getEncoded();
        }

        /**
         * Verification throws in this stub, whereas a real X.509 certificate checks its signature.
         */
        public void verify(PublicKey k) { throw no(); }
        public void verify(PublicKey k, String p) { throw no(); }
        public String toString() { return "Stand-in certificate " + key; }
    }

    /** RSA/ECB/OAEPPadding done by the JDK's cipher. */
    public static final class Rsa extends CipherSpi {
        private final Cipher cipher;

        public Rsa() throws GeneralSecurityException {
            cipher = Cipher.getInstance("RSA/ECB/OAEPPadding", "SunJCE");
        }

        protected void engineInit(int mode, Key key, AlgorithmParameterSpec spec, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            cipher.init(mode, key, spec, random);
        }

        protected byte[] engineWrap(Key key) throws javax.crypto.IllegalBlockSizeException, InvalidKeyException {
            return cipher.wrap(key);
        }

        protected Key engineUnwrap(byte[] wrapped, String algorithm, int type) throws InvalidKeyException, NoSuchAlgorithmException {
            return cipher.unwrap(wrapped, algorithm, type);
        }

        protected void engineSetMode(String mode) { throw no(); }
        protected void engineSetPadding(String padding) { throw no(); }
        protected int engineGetBlockSize() { throw no(); }
        protected int engineGetOutputSize(int length) { throw no(); }
        protected byte[] engineGetIV() { throw no(); }
        protected AlgorithmParameters engineGetParameters() { throw no(); }
        protected void engineInit(int m, Key k, SecureRandom r) { throw no(); }
        protected void engineInit(int m, Key k, AlgorithmParameters p, SecureRandom r) { throw no(); }
        protected byte[] engineUpdate(byte[] in, int o, int l) { throw no(); }
        protected int engineUpdate(byte[] in, int o, int l, byte[] out, int p) { throw no(); }
        protected byte[] engineDoFinal(byte[] in, int o, int l) { throw no(); }
        protected int engineDoFinal(byte[] in, int o, int l, byte[] out, int p) { throw no(); }
    }
}
