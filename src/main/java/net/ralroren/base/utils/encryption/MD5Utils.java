/*
 * Hashes a string's UTF-8 bytes with MD5HashUtil and returns its result; null input is hashed as
 * the empty string.
 */
package net.ralroren.base.utils.encryption;

import net.ralroren.base.utils.MD5HashUtil;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    private MD5Utils() {
    }

    /**
     * 字符串的MD5值，小写十六进制
     */
    public static String getMD5(String content) {
        if (content == null) {
            content = "";
        }
        try {
            return MD5HashUtil.getInstance().hashData(content.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm becomes an unchecked exception, so callers need not catch it.
            throw new IllegalStateException(e);
        }
    }
}
