/*
 * Wraps a JSON payload in an encrypted envelope when a public key and a matching cipher suite are
 * available, and otherwise returns the payload unchanged. encrypt reads the key from config and
 * reuses the cached cipherSuite while its asymmetric and symmetric algorithm names still equal the
 * key's. When they differ, findMatchingSuite scans cipherSuites for the first match and the result
 * is cached. Instances are looked up per API key in a shared static map. Exceptions thrown
 * anywhere in the process fall back to the plaintext payload.
 */
package cn.belnoro.android.encrypt;

import android.text.TextUtils;

import cn.belnoro.android.GEConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 上报数据加密器。
 *
 * <p>使用公钥加密得到密文密钥（ekey），用对称加密处理原始 JSON 数据（payload），
 * 并附带公钥版本（pkv）字段。
 */
public class PayloadEncryptor {
    /**
     * Shared registry keyed by API key; getInstance reads it while holding the map's own monitor.
     */
    private static final Map <String , PayloadEncryptor> instances = new HashMap <>();
    private List <CipherSuite> cipherSuites;
    /**
     * Suite chosen by the last encrypt call, kept so the list is only rescanned when the key's
     * algorithms change.
     */
    private CipherSuite cipherSuite;
    private GEConfig config;


    /**
     * A suite missing either algorithm name can never match, so matches rejects it before
     * comparing strings.
     */
    private boolean isIncomplete(CipherSuite cipherSuite) {
        return TextUtils.isEmpty(cipherSuite.getAsymmetricEncryption()) || TextUtils.isEmpty(cipherSuite.getSymmetricEncryption());
    }

    public static PayloadEncryptor getInstance(String apiKey) {
        synchronized (instances) {
            return instances.get(apiKey);
        }
    }

    /**
     * 校验密钥信息是否无效。
     *
     * <p>判定规则：
     * <ul>
     *   <li>{@link GESecreteKey} 为空时视为无效</li>
     *   <li>公钥字段为空时视为无效</li>
     * </ul>
     *
     * @param secret 当前密钥信息
     * @return true 表示密钥无效；false 表示可用于加密
     */
    private boolean isKeyInvalid(GESecreteKey secret) {
        return secret == null || TextUtils.isEmpty(secret.publicKey);
    }

    /**
     * 判断密钥与套件是否可用并匹配。
     */
    boolean matches(CipherSuite cipherSuite, GESecreteKey secret) {
        if (cipherSuite == null) {
            return false;
        }
        if (isKeyInvalid(secret)) {
            return false;
        }
        if (isIncomplete(cipherSuite)) {
            return false;
        }
        return cipherSuite.getAsymmetricEncryption().equals(secret.asymmetricEncryption) && cipherSuite.getSymmetricEncryption().equals(secret.symmetricEncryption);
    }

    /**
     * 构造加密后的 JSON
     */
    public JSONObject encrypt(JSONObject payload) {
        try {
            // With no config there is no key source, so the payload passes through as plaintext.
            if (config == null) {
                return payload;
            }
            GESecreteKey secret = config.getSecreteKey();
            if (isKeyInvalid(secret)) {
                // 缺少公钥不加密
                return payload;
            }
            // cipherSuite is null until a match has been found; matches returns false for null,
            // which triggers the search.
            boolean notMatch = !matches(cipherSuite, secret);
            if (notMatch) {
                // The search result replaces the cached suite even when it is null.
                cipherSuite = findMatchingSuite(secret);
            }
            if (cipherSuite == null) {
                return payload;
            }

            String publicKey = secret.publicKey;
            // The "EC:" prefix is stripped before use, so "EC:abc" becomes "abc" because the
            // substring starts after the first colon.
            if (publicKey.startsWith("EC:")) {
                publicKey = publicKey.substring(publicKey.indexOf(":") + 1);
            }
            String ekey = cipherSuite.encryptKey(publicKey);
            // An empty encrypted key or empty ciphertext means no envelope can be built, so the
            // original object is returned rather than a partial result.
            if (TextUtils.isEmpty(ekey)) {
                // 密文密钥为空
                return payload;
            }
            String base64JsonData = cipherSuite.encryptData(payload.toString());
            if (TextUtils.isEmpty(base64JsonData)) {
                // 数据加密失败或密文长度为 0
                return payload;
            }
            // The envelope has exactly three fields: the encrypted key, the key version as pkv,
            // and the encrypted data string.
            JSONObject result = new JSONObject();
            result.put("ekey", ekey);
            result.put("pkv", secret.version);
            result.put("payload", base64JsonData);
            return result;
        } catch (Exception e) {
            // Failures in JSON building, in the suite's encryption and in the suite search all end
            // here.
            return payload;
        }
    }

    /**
     * 依据密钥筛选首个可用的套件。
     */
    CipherSuite findMatchingSuite(GESecreteKey secret) {
        if (isKeyInvalid(secret)) {
            return null;
        }
        // List order decides which suite wins when several match; null entries are skipped.
        for (CipherSuite cipherSuite : cipherSuites) {
            if (cipherSuite != null && matches(cipherSuite, secret)) {
                return cipherSuite;
            }
        }
        return null;
    }

}
