// Stand-in for anet.channel.util.StringUtils (Alibaba ACCS/anet networking library), not served: the blank check HomeFragment uses.
package anet.channel.util;

public class StringUtils {

    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }
}
