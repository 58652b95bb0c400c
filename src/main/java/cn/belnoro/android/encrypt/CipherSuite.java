/*
 * Two algorithm names and two string-to-string encryption steps; the encoding of the returned
 * strings is left to each implementation.
 */
package cn.belnoro.android.encrypt;

/**
 * 加密套件：非对称算法加密对称密钥，对称算法加密数据。
 */
public interface CipherSuite {
    String getAsymmetricEncryption();

    String getSymmetricEncryption();

    String encryptKey(String publicKey);

    String encryptData(String data);
}
