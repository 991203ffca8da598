/*
 * Round-trip tests for B2CSignUtil built from its default configuration. A signature must verify
 * only for the text that was signed, ciphertext must decrypt back, and a '+' turned into a space
 * must still be accepted. A named properties file must work, while a missing file or one without a
 * keystore must make construction throw IllegalStateException.
 */
package com.obvolia.b2c.sdk.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class B2CSignUtilTest {

    private final B2CSignUtil util = new B2CSignUtil();

    @Test
    public void signThenVerify() throws Exception {
        String sign = util.sign("订单 1001");
        assertTrue(util.verify("订单 1001", sign));
        assertFalse(util.verify("订单 1002", sign));
    }

    @Test
    public void verifyRestoresPlusTurnedIntoSpaces() throws Exception {
        String text = "amount=1";
        String sign = util.sign(text);
        // Signing the same text always gives the same signature, so the text is lengthened until
        // its Base64 signature holds a '+' that can be turned into a space.
        while (!sign.contains("+")) {
            text += "0";
            sign = util.sign(text);
        }
        assertTrue(util.verify(text, sign.replace('+', ' ')));
    }

    @Test
    public void encryptThenDecrypt() throws Exception {
        String cipherText;
        // Encryption output changes on each call, so it is repeated until a '+' appears.
        do {
            cipherText = util.encrypt("密文 test");
        } while (!cipherText.contains("+"));
        assertEquals("密文 test", util.decrypt(cipherText));
        assertEquals("密文 test", util.decrypt(cipherText.replace('+', ' ')));
    }

    @Test
    public void namedConfigWithFileSystemPaths() throws Exception {
        B2CSignUtil fromFiles = new B2CSignUtil("b2c-file.properties");
        assertTrue(fromFiles.verify("data", fromFiles.sign("data")));
    }

    @Test
    public void badSettingsFailConstruction() {
        assertThrows(IllegalStateException.class, () -> new B2CSignUtil("missing.properties"));
        assertThrows(IllegalStateException.class, () -> new B2CSignUtil("b2c-nokeystore.properties"));
    }
}
