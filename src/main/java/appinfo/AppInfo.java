package appinfo;

/**
 * The app and device facts that every analytics event carries; AppCcActivity fills them.
 */
public class AppInfo {
    public static String appKey;
    public static String versionName;
    public static String deviceModel;
    public static String packageName;
    public static String timeZone;
    public static String networkType;
    /**
     * The only numeric field, so it goes into events as a JSON number.
     */
    public static int sdkVersion;
}
