/*
 * Holds shared constants and a helper that returns the current time as epoch milliseconds in
 * decimal text.
 */
package net.ralroren.base.utils;

public class Utils {
    final static String registerTokenSalt = "REGISTER_TOKEN_SALT";
    private final static String DEVICES_FILE_NAME = ".DEVICES";
    private static final String CACHE_IMAGE_DIR = "aray/cache/devices";

    public static String currentTimestamp(){
        return String.valueOf(System.currentTimeMillis());
    }


}
