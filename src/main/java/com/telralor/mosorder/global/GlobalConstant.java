package com.telralor.mosorder.global;

/**
 * Base URLs of the six services per API environment (Preferences.FORMAL/TESTING/DEVELOP_ENVIRONMENT).
 * The server they live on is one setting, the system property "mosorder.server"; each environment has its
 * own path under it.
 */
public class GlobalConstant {

    public static final String SERVER_PROPERTY = "mosorder.server";
    private static final String DEFAULT_SERVER = "http://localhost:8900";
    private static final String[] ENVIRONMENT_PATHS = {"formal", "testing", "develop"};

    public static String BACKEND_API_URL;
    public static String MOS_API_URL;
    public static String SOAP_API_URL;
    public static String WALLET_API_URL;
    public static String ACTIVITY_API_URL;
    public static String GIFT_API_URL;

    static {
        setAPIUrlEnvironment(0); // Preferences.FORMAL_ENVIRONMENT; MyApplication sets the chosen one at start
    }

    public static void setAPIUrlEnvironment(int environment) {
        String root = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + "/" + ENVIRONMENT_PATHS[environment] + "/";
        BACKEND_API_URL = root + "backend/";
        MOS_API_URL = root + "mos/";
        SOAP_API_URL = root + "soap/";
        WALLET_API_URL = root + "wallet/";
        ACTIVITY_API_URL = root + "event/";
        GIFT_API_URL = root + "gift/";
    }
}
