package simpleadapter.com;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean DBUG = false;
    public static final String APPLICATION_ID = "com.jvc.LiveMonitor";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "ap_release";
    public static final int VERSION_CODE = 1001023;
    public static final String VERSION_NAME = "1.1.14";
}
