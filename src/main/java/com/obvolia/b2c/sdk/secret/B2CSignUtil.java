/*
 * Loads a properties file that names a key store, a certificate and a key password, opens both
 * files as streams from the file system or the classpath, and hands them to a Secret that performs
 * signing, verifying, encrypting and decrypting. All loading happens during construction, so each
 * public method only delegates to that Secret; verify and decrypt first turn spaces in their input
 * back into '+'.
 */
package com.obvolia.b2c.sdk.secret;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.Security;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 基于BouncyCastle和自定义证书处理类Secret<br>
 * 实现加解密、签名与验签
 *
 */
public class B2CSignUtil {

    private PropertiesConfiguration config;
    private String keyStorePath;
    private String cerPath;
    private String keyPass;
    private Secret secret;
    
    private String cfgFileName = "b2c.properties";
    
    public B2CSignUtil() {
    	// Putting BouncyCastle at position 1 makes it the first provider consulted by JCA lookups;
    	// if it is already installed, insertProviderAt leaves it where it is.
    	Security.insertProviderAt(new BouncyCastleProvider(),1);
		init(cfgFileName);
	}
    
    public B2CSignUtil(String cfgFileName){
        Security.insertProviderAt(new BouncyCastleProvider(),1);
    	// The name is stored before init so that getCfgFileName reports the file actually loaded.
    	setCfgFileName(cfgFileName);
    	init(cfgFileName);
    }
    
    /**
     * 初始化加载证书配置文件，证书路径不存在于文件系统时从classpath读取
     */
    private void init(String cfgFileName) {
        try {
        	config = new PropertiesConfiguration(cfgFileName);
            keyStorePath = config.getString("qscKeyStorePath");
            cerPath = config.getString("qscCerPath");
            InputStream keyStoreInputStream;
            // A path absent from the file system is read as a classpath resource, resolved
            // relative to this class's package unless it starts with '/'.
            if(!new File(keyStorePath).exists()) {
            	keyStoreInputStream = getClass().getResourceAsStream(keyStorePath);
            }else {
            	keyStoreInputStream = new FileInputStream(keyStorePath);
            }
            InputStream cerInputStream;
            if(!new File(cerPath).exists()) {
            	cerInputStream = getClass().getResourceAsStream(cerPath);
            }else {
            	cerInputStream =  new FileInputStream(cerPath);
            }
            keyPass = config.getString("qscKeyPass");
            // The certificate stream goes in as the public key and the key store stream as the
            // private key.
            SecretConfig secretConfig = new SecretConfig(cerInputStream, keyStoreInputStream, keyPass);
            secret = new Secret(secretConfig);
        } catch (ConfigurationException e) {
        	System.out.println("初始化加载证书配置文件失败，请确认配置文件已添加到classpath中");
            throw new IllegalStateException(e);
        } catch (Exception e) {
        	System.out.println("初始化加载证书处理失败");
            throw new IllegalStateException(e);
        }
    }

    /**
     * 使用私钥签名
     */
    public String sign(String data) throws Exception {
        return secret.sign(data);
    }

    /**
     * 使用公钥验签
     */
    public boolean verify(String data, String sign) throws Exception {
        // Restores '+' characters that arrive as spaces, e.g. "ab cd" becomes "ab+cd", before the
        // signature is checked.
        sign = sign.replaceAll(" ", "+");
        return secret.verify(data, sign);
    }
    
    /**
     * 使用公钥加密
     */
    public String encrypt(String data) throws Exception {
    	return secret.encrypt(data);
    }

    /**
     * 使用私钥解密
     */
    public String decrypt(String data) throws Exception {
        data = data.replaceAll(" ", "+");
        return secret.decrypt(data);
    }

	public String getCfgFileName() {
		return cfgFileName;
	}

	/**
	 * Changing this after construction does not reload anything, because init runs only from the
	 * constructors.
	 */
	public void setCfgFileName(String cfgFileName) {
		this.cfgFileName = cfgFileName;
	}

}
