/*
 * Holds one RSA key pair for text: the public key comes from an X.509 certificate stream and the
 * private key from a PKCS#12 keystore, both taken from SecretConfig. sign and decrypt use the
 * private key, while verify and encrypt use the public one. Text is read as UTF-8 and binary
 * output is written as Base64, so sign's result feeds verify and encrypt's result feeds decrypt.
 */
package com.obvolia.b2c.sdk.secret;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.util.Base64;
import java.util.Collections;
import java.util.Objects;

import javax.crypto.Cipher;

/**
 * 证书处理类：公钥取自X.509证书，私钥取自PKCS#12密钥库<br>
 * 签名为SHA256withRSA，加解密为RSA/ECB/PKCS1Padding，结果均为Base64
 *
 */
public class Secret {

    private static final String SIGN_ALGORITHM = "SHA256withRSA";
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

    private PublicKey publicKey;
    private PrivateKey privateKey;

    public Secret(SecretConfig config) throws Exception {
        // The same password unlocks the keystore and recovers its key entry.
        char[] password = config.getKeyPass().toCharArray();
        try (InputStream cerInputStream = config.getPublicKeyPath();
             InputStream keyStoreInputStream = config.getPrivateKeyPath()) {
            publicKey = CertificateFactory.getInstance("X.509")
                    .generateCertificate(cerInputStream).getPublicKey();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            // A missing keystore stream fails here with a NullPointerException carrying this
            // message instead of failing inside load, and the try block closes both streams either
            // way.
            keyStore.load(Objects.requireNonNull(keyStoreInputStream, "密钥库不存在"), password);
            // If several aliases hold keys, the last one listed wins; if none does, privateKey
            // stays null.
            for (String alias : Collections.list(keyStore.aliases())) {
                if (keyStore.isKeyEntry(alias)) {
                    privateKey = (PrivateKey) keyStore.getKey(alias, password);
                }
            }
        }
    }

    /**
     * 使用私钥签名
     */
    public String sign(String data) throws Exception {
        Signature signature = Signature.getInstance(SIGN_ALGORITHM);
        signature.initSign(privateKey);
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    /**
     * 使用公钥验签
     */
    public boolean verify(String data, String sign) throws Exception {
        Signature signature = Signature.getInstance(SIGN_ALGORITHM);
        signature.initVerify(publicKey);
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return signature.verify(Base64.getDecoder().decode(sign));
    }

    /**
     * 使用公钥加密
     */
    public String encrypt(String data) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS#1 padding is random, so the same text encrypts differently on each call, and the
        // UTF-8 input may be at most the key length in bytes minus 11, e.g. 245 bytes for a
        // 2048-bit key.
        return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * 使用私钥解密
     */
    public String decrypt(String data) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }

}
