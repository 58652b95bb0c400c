/*
 * Encrypts and decrypts strings with AES in CBC mode, deriving both key and IV deterministically
 * from secretId, version and salt. A given plaintext with the same three inputs therefore always
 * gives the same ciphertext, and decrypt only succeeds with the inputs used to encrypt. Failures
 * are logged and rethrown as RuntimeException.
 */
package com.velleria.libtalk.api2;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-CBC 加密工具类 | AES-CBC Encryption Utility Class
 * <p>
 * 特点 | Features:
 * - 使用AES-CBC模式加密
 * - AES-CBC mode encryption
 * - 固定 IV，基于输入参数哈希
 * - Fixed IV based on input parameter hash
 */
public class CatEncryptionUtil {

    private static final String TAG = "CatEncryptionUtil";
    private static final String ALGORITHM = "AES";
    /**
     * PKCS5 padding always adds at least one byte and rounds up to a 16-byte block: 5 bytes of
     * text become 16 bytes and 24 Base64 characters, while 16 bytes become 32.
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * 基于 secretId、version 和 salt 生成 IV
     */
    public static String generateIv(String secretId, String version, String salt) {
        try {
            // The order is salt, secretId, version, unlike generateKey; a null argument is
            // concatenated as the text null rather than failing.
            String combined = salt + secretId + version;
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(combined.getBytes(StandardCharsets.UTF_8));
            // SHA-256 gives 32 bytes, which is 64 hex characters; the first 16 are ASCII, so their
            // UTF-8 bytes form the 16-byte IV that CBC requires.
            String iv = toHex(hash).substring(0, 16);
            return iv;
        } catch (Exception e) {
            Log.e(TAG, "Failed to generate IV", e);
            throw new RuntimeException("Failed to generate IV", e);
        }
    }

    /**
     * 字节数组转十六进制字符串
     */
    private static String toHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        for (byte b : bytes) {
            // A negative byte formats as unsigned, so each byte yields exactly two lowercase
            // digits, e.g. -1 becomes ff.
            result.append(String.format("%02x", b));
        }
        return result.toString();
    }

    /**
     * 基于输入参数生成密钥
     */
    public static String generateKey(String secretId, String version, String salt) {
        String combined = secretId + version + salt;
        // The result is always 32 characters: longer input is cut, shorter input is right-padded,
        // e.g. ab, 1, xy give ab1xy plus 27 zeros; spaces inside short input also become '0'.
        if (combined.length() >= 32) {
            return combined.substring(0, 32);
        } else {
            return String.format("%-32s", combined).replace(' ', '0');
        }
    }

    /**
     * 加密字符串
     *
     * @param data     要加密的明文
     * @param secretId 密钥标识符
     * @param version  版本号
     * @return Base64编码的密文
     */
    public static String encrypt(String data, String secretId, String version, String salt) {
        try {
            String key = generateKey(secretId, version, salt);
            String iv = generateIv(secretId, version, salt);

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // AES takes only 16-, 24- or 32-byte keys; 32 characters give 32 bytes only if all are
            // ASCII, otherwise init throws.
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM);
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] encryptedBytes = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(TAG, "Encryption failed", e);
            throw new RuntimeException("Encryption failed", e);
        }
    }

    /**
     * 解密字符串
     *
     * @param encryptedData Base64编码的密文
     * @param secretId      密钥标识符
     * @param version       版本号
     * @return 解密后的明文
     */
    public static String decrypt(String encryptedData, String secretId, String version, String salt) {
        try {
            String key = generateKey(secretId, version, salt);
            String iv = generateIv(secretId, version, salt);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM);
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            byte[] encryptedBytes = Base64.decode(encryptedData, Base64.NO_WRAP);
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e(TAG, "Decryption failed", e);
            throw new RuntimeException("Decryption failed", e);
        }
    }
}
