/*
 * Robolectric tests for two crypto helpers. CatEncryptionUtil must decrypt its own output only
 * when given the same four arguments. Base64Util must produce exactly what java.util.Base64's
 * basic codec produces and decode its own output back to the same bytes.
 */
package com.velleria.libtalk.api2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.velleria.libtalk.manager.pay.Base64Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class CryptoHelpersTest {

    @Test
    public void requestCipherRoundTripsAndRefusesAnotherKey() {
        String body = "{\"cmd\":\"GetUserRight\",\"uid\":\"7\"}";
        // The same four arguments are used for encrypting and for the decrypt that must succeed.
        String sealed = CatEncryptionUtil.encrypt(body, "18050", "1", "1700000000");
        assertNotEquals(body, sealed);
        assertEquals(body, CatEncryptionUtil.decrypt(sealed, "18050", "1", "1700000000"));
        try {
            // Changing only the first argument must throw; a decrypt that returned garbage would
            // reach fail, whose AssertionError the catch does not swallow.
            CatEncryptionUtil.decrypt(sealed, "18051", "1", "1700000000");
            fail("another key must not open the body");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void base64MatchesTheStandardCodec() {
        // Inputs of 0 to 3 bytes cover every padding case ("a" → "YQ==", "ab" → "YWI=", "abc" →
        // "YWJj"), and the last string is 12 bytes of multi-byte UTF-8.
        for (String text : new String[]{"", "a", "ab", "abc", "订单支付"}) {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            String encoded = Base64Util.encode(bytes);
            // The basic encoder adds padding and no line breaks, so Base64Util must do the same.
            assertEquals(Base64.getEncoder().encodeToString(bytes), encoded);
            assertArrayEquals(bytes, Base64Util.decode(encoded));
        }
    }
}
