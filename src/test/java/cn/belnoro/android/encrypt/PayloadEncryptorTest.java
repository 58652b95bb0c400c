/*
 * Tests for PayloadEncryptor. Without a key, encrypt returns the same payload object. With a key,
 * matches accepts a cipher suite only when the suite's algorithm names equal the key's exactly and
 * the public key is not empty.
 */
package cn.belnoro.android.encrypt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayloadEncryptorTest {

    @Test
    public void payloadWithoutKeyIsSentAsIs() throws Exception {
        JSONObject payload = new JSONObject().put("event", "PlaceOrder");
        // assertSame requires the same instance back, so a copy would fail.
        assertSame(payload, new PayloadEncryptor().encrypt(payload));
    }

    @Test
    public void suiteMustMatchTheKeyExactly() {
        // Both encrypt methods pass data through unchanged, so matches is judged only on the two
        // algorithm names.
        CipherSuite suite = new CipherSuite() {
            public String getAsymmetricEncryption() {
                return "RSA";
            }

            public String getSymmetricEncryption() {
                return "AES";
            }

            public String encryptKey(String publicKey) {
                return publicKey;
            }

            public String encryptData(String data) {
                return data;
            }
        };
        GESecreteKey key = new GESecreteKey();
        key.publicKey = "EC:abc";
        key.asymmetricEncryption = "RSA";
        key.symmetricEncryption = "AES";
        PayloadEncryptor encryptor = new PayloadEncryptor();
        assertTrue(encryptor.matches(suite, key));
        // The comparison is case sensitive, so "aes" fails against the suite's "AES".
        key.symmetricEncryption = "aes";
        assertFalse(encryptor.matches(suite, key));
        key.publicKey = "";
        assertFalse(encryptor.matches(suite, key));
    }
}
