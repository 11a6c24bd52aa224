/*
 * Encrypts and decrypts API payloads symmetrically, so decrypt(encrypt(s)) returns s. Each
 * direction builds a new Cipher on every call, so no cipher state is shared between threads.
 */
package cc.fenvelia.yd.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 接口报文加解密: DES/CBC/PKCS5Padding, 密钥与向量均为 KEY 的 8 个字节, 密文以 Base64(NO_WRAP) 传输
 */
public class DESUtil {

    private static final String KEY = "fvyd2019";
    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    public static String encrypt(String data) throws Exception {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE);
        byte[] bytes = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decrypt(String data) throws Exception {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE);
        // Malformed Base64 throws IllegalArgumentException, and a wrong key or bad padding throws
        // from doFinal. Callers such as SortPresenter catch Exception to cover both.
        byte[] bytes = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        // The same UTF-8 bytes serve as both key and IV. DESKeySpec reads their first 8 bytes, and
        // the CBC IV must be exactly 8 bytes, so KEY must stay 8 single-byte characters or init
        // throws.
        byte[] key = KEY.getBytes(StandardCharsets.UTF_8);
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, secretKey, new IvParameterSpec(key));
        return cipher;
    }
}
