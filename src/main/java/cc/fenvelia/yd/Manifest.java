/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package cc.fenvelia.yd;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="cc.fenvelia.yd.permission.JPUSH_MESSAGE";
    }
}
