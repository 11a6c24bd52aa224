/*
 * Turns possibly null or blank values into text for display. The Object overload funnels into the
 * String overload, and isBank0 builds on that result. The nested Companion is a single instance
 * that only forwards to the static methods.
 */
package cc.fenvelia.yd.utils;

/**
 * 空值转显示文本
 */
public class KtStringUtils {

    public static final Companion Companion = new Companion();

    /**
     * null 或空白时返回 "", 否则返回原文本
     */
    public static String isBank(String value) {
        // Blankness is tested on the trimmed text, but non-blank text is returned untrimmed: " a "
        // stays " a ", while "   " becomes "".
        return value == null || value.trim().isEmpty() ? "" : value;
    }

    public static String isBank(Object value) {
        // Non-null objects are converted with String.valueOf, for example Integer 5 becomes "5".
        return value == null ? "" : isBank(String.valueOf(value));
    }

    /**
     * null 或空白时返回 "0"
     */
    public static String isBank0(Object value) {
        String text = isBank(value);
        // Examples: null or "  " give "0", 7 gives "7".
        return text.isEmpty() ? "0" : text;
    }

    public static final class Companion {

        private Companion() {
        }

        public String isBank(String value) {
            return KtStringUtils.isBank(value);
        }

        public String isBank(Object value) {
            return KtStringUtils.isBank(value);
        }
    }
}
