/*
 * Decrypts a Base64 AES/CBC/PKCS5Padding ciphertext whose key and IV are both derived from the
 * same three strings. generateKey and generateIV are public and must produce exactly what the
 * encrypting side used. Any change to concatenation order, length or padding makes decrypt fail.
 * Every failure is rethrown as a RuntimeException that wraps the cause.
 */
package com.velleria.libtalk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CatDecryptor {
    // 解密 Base64 编码的 AES/CBC 密文
    public static String decrypt(String encryptedBase64, String hex1, String date, String packageName) {
        try {
            // 生成密钥和 IV
            String keyString = generateKey(hex1, date, packageName);
            String ivString = generateIV(hex1, date, packageName);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key is the UTF-8 encoding of a 32-character string, which gives a 256-bit key
            // for ASCII input; non-ASCII characters make it longer, and cipher.init then throws.
            SecretKeySpec secretKey = new SecretKeySpec(keyString.getBytes(StandardCharsets.UTF_8), "AES");
            IvParameterSpec iv = new IvParameterSpec(ivString.getBytes(StandardCharsets.UTF_8));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedBase64));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException("Decryption failed", e);
        }
    }

    // 生成密钥
    public static String generateKey(String hex1, String date, String packageName) {

        // The order here is hex1, date, packageName, unlike generateIV; a null argument is
        // concatenated as the text "null".
        String combined = hex1 + date + packageName;
        if (combined.length() >= 32) {
            return combined.substring(0, 32);
        } else {
            // Pads on the right, so a 20-character string gets twelve '0' characters; the replace
            // also turns any space already present in the inputs into '0'.
            return String.format("%-32s", combined).replace(' ', '0');
        }
    }

    // 生成 IV
    public static String generateIV(String hex1, String date, String packageName) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            String combined = packageName + hex1 + date;
            byte[] hash = md.digest(combined.getBytes(StandardCharsets.UTF_8));
            // SHA-256 gives 32 bytes, which is 64 hex characters; the first 16 are kept, so the IV
            // is 16 ASCII bytes, the AES block size.
            return bytesToHex(hash).substring(0, 16);
        } catch (Exception e) {
            throw new RuntimeException("Failed to generate IV", e);
        }
    }

    // 字节数组转十六进制字符串
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x prints a negative byte as its unsigned 8-bit value, so -1 becomes "ff", and
            // every byte yields exactly two lowercase characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

}
