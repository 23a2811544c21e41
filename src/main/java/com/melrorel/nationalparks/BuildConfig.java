package com.melrorel.nationalparks;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.melrorel.washingtondc";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "washingtondcProd";
    public static final int VERSION_CODE = 41;
    public static final String VERSION_NAME = "5.3";
    // Fields from product flavor: washingtondcProd
    public static final int target = 18;
    public static final String wsCompanion = "";
    public static final String wsHost = "www.travelservice.example";
    public static final String FLAVOR_target = "washingtondc";
    public static final String FLAVOR_wshost = "prod";
}
