/*
 * String helpers for null handling, money formatting, phone masking, image lists and small
 * conversions; the methods are static, and INSTANCE exposes one shared object.
 */
package net.ralroren.base.utils.string;

import android.widget.TextView;

import net.ralroren.base.utils.MD5HashUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串工具
 */
public class StringUtil {

    public static final StringUtil INSTANCE = new StringUtil();

    private static final String[] CHINESE_NUMBERS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private StringUtil() {
    }

    /**
     * null 转为空串
     */
    public static String empty(String str) {
        return str == null ? "" : str;
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * null、空串或只有空白字符
     */
    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        // Whitespace follows Character.isWhitespace, so a non-breaking space counts as content.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 金额显示：保留两位小数并去掉末尾的0，如 12.50 -> 12.5，12.00 -> 12
     */
    public static String formatZero(double value) {
        // Double.toString avoids binary noise: 2.675 rounds to 2.68 rather than 2.67, and
        // stripTrailingZeros turns 12.00 into 12.
        BigDecimal decimal = new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // A zero result, including -0.001 rounded to 0.00, prints as plain 0.
        if (decimal.signum() == 0) {
            return "0";
        }
        // toPlainString avoids exponent form: 1200 strips to 1.2E+3 but still prints as 1200.
        return decimal.toPlainString();
    }

    /**
     * 字符串形式的金额，空时按 0 处理
     */
    public static String formatZero(String value) {
        // Non-blank text that is not a number throws NumberFormatException.
        return formatZero(isBlank(value) ? 0 : Double.parseDouble(value.trim()));
    }

    /**
     * 四舍五入保留两位小数，如 12.5 -> 12.50
     */
    public static String formatRoundHalfUp2Scale(double value) {
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 打开网页时带上的会话标识：由门店id签名得到
     */
    public static String sessionid(String restaurantId) {
        return MD5HashUtil.sign(restaurantId);
    }

    /**
     * 商品图片取逗号分隔的第一张
     */
    public static String getSkuPicHeader(String picHeader) {
        if (picHeader == null) {
            return null;
        }
        int index = picHeader.indexOf(',');
        // "a.jpg,b.jpg" gives "a.jpg"; with no comma the whole string comes back.
        return index < 0 ? picHeader : picHeader.substring(0, index);
    }

    /**
     * 手机号中间四位隐藏，如 138****5678
     */
    public static String replacePhone(String phone) {
        // Strings shorter than 11 characters come back unmasked, with null as empty; for longer
        // ones only indexes 3 to 6 are masked and any extra tail is kept.
        if (phone == null || phone.length() < 11) {
            return empty(phone);
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 数字转中文，如 1 -> 一
     */
    public static String returnInt2Str(int num) {
        // Only 0 to 10 map to characters; 11 or -1 come back as digits.
        if (num >= 0 && num < CHINESE_NUMBERS.length) {
            return CHINESE_NUMBERS[num];
        }
        return String.valueOf(num);
    }

    public static void setTextView(TextView textView, String text) {
        textView.setText(empty(text));
    }
}
