package net.braratec.bacteria;

public final class BuildConfig {
    public static final String APPLICATION_ID = "net.braratec.bacteria";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 143;
    public static final String VERSION_NAME = "3.1.10";
}
