/*
 * Computes MD5 digests and returns them as lowercase hex strings. A lazily created shared instance
 * holds one MessageDigest. hashCode hashes a string's bytes in the platform default charset. sign
 * hashes that hash again with a fixed suffix appended. On any exception, hashCode prints the trace
 * and returns an empty string instead of throwing.
 */
package net.ralroren.base.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5HashUtil {

  private MessageDigest md = null;

  private MD5HashUtil() throws NoSuchAlgorithmException {
    if (md == null) {
      md = MessageDigest.getInstance("MD5");
    }
  }

  private byte[] calculateHash(byte[] data) {
    // digest() finishes the hash and resets md, so each call starts from a clean state on the
    // shared digest.
    md.update(data, 0, data.length);
    byte[] res = md.digest();
    return res;
  }

  private static MD5HashUtil md5 = null;

  public static MD5HashUtil getInstance() throws NoSuchAlgorithmException {
    if (md5 == null) {

      md5 = new MD5HashUtil();
    }
    return md5;
  }

  public static String hashCode(String content) {
    try {
      return getInstance().hashData(content.getBytes());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  public static String sign(String content) {
    content = content == null ? "" : content;
    // A null content is treated as an empty string. The first hash gives 32 hex characters, and
    // those characters plus the suffix are hashed again.
    return hashCode(hashCode(content) + "wisesz");
  }

  /**
   * 计算字节数组的MD5值，并转换为小写十六进制字符串
   */
  public String hashData(byte[] data) {
    String strTmp = hexStringFromBytes(calculateHash(data)).toLowerCase();
    return strTmp;
  }

  /**
   * 将字节数组转换为大写十六进制字符串
   */
  public String hexStringFromBytes(byte[] b) {
    String result = "";
    int high = 0;
    int low = 0;

    for (int i = 0; i < b.length; i++) {
      // The byte is sign-extended to an int before masking, which is harmless here. For example,
      // 0x3C gives high 3 and low 12, which appends "3C", and a negative byte such as 0xFF still
      // gives 15 and 15.
      high = ((b[i] & 0xf0) >> 4);    //取字节中高 4 位的数字转换
      low = (b[i] & 0x0f);    //取字节中低 4 位的数字转换

      result += hexChars[high];
      result += hexChars[low];
    }
    return result;
  }

  private static final char[] hexChars = {'0', '1', '2', '3', '4', '5',
      '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
}
