/*
 * Holds the two key streams and the key password that a Secret is built from; B2CSignUtil passes
 * the certificate stream as the public key and the key store stream as the private key.
 */
package com.obvolia.b2c.sdk.secret;

import java.io.InputStream;

public class SecretConfig {
    private InputStream publicKeyPath;
    private InputStream privateKeyPath;
    private String keyPass;

    /**
     * Stores the given stream references without reading them, so each stream's position is
     * whatever the caller left.
     */
    public SecretConfig(InputStream publicKeyPath, InputStream privateKeyPath, String keyPass) {
        this.publicKeyPath = publicKeyPath;
        this.privateKeyPath = privateKeyPath;
        this.keyPass = keyPass;
    }


    public InputStream getPublicKeyPath() {
        return publicKeyPath;
    }

    public void setPublicKeyPath(InputStream publicKeyPath) {
        this.publicKeyPath = publicKeyPath;
    }

    public InputStream getPrivateKeyPath() {
        return privateKeyPath;
    }

    public void setPrivateKeyPath(InputStream privateKeyPath) {
        this.privateKeyPath = privateKeyPath;
    }

    public String getKeyPass() {
        return keyPass;
    }

    public void setKeyPass(String keyPass) {
        this.keyPass = keyPass;
    }

}
