/*
 * Plain public fields with no checks; version is 0 and the strings are null until someone assigns
 * them.
 */
package cn.belnoro.android.encrypt;

/**
 * 上报加密用的公钥信息。
 */
public class GESecreteKey {
    public String publicKey;
    public int version;
    public String symmetricEncryption;
    public String asymmetricEncryption;
}
