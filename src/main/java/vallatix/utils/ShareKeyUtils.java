/*
 * Holds string key constants, each one's value equal to its own name.
 */
package vallatix.utils;

public class ShareKeyUtils {
    public static final String PLAYSPEED = "PLAYSPEED";
    public static final String REPEATCOUNT = "REPEATCOUNT";
    public static final String INTERVALTIME = "INTERVALTIME";
    public static final String RANDOMPLAY = "RANDOMPLAY";

    public static final String FIRST_TIP = "FIRST_TIP";
}
