package com.melrorel.config;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.melrorel.nationalparks.BuildConfig;

/**
 * Settings read across the app. wsCompanion and wsCompGroup start from the build and are replaced
 * at run time when the user switches companion.
 */
public class Config {

    /** Host name of the web service. Service builds every address from it. */
    public static final String wsHost = BuildConfig.wsHost;

    /**
     * This app's companion code (as in its preference file name and NewMoreFragment's check). The
     * build's wsCompanion is empty, which left the side menu and the splash's cached-companion
     * lookup without a companion until a later start copied mainCompanion here.
     */
    public static String wsCompanion = "washingtondc";

    /**
     * Must not be null: WSBase adds the companion to a request only while wsCompGroup is non-null.
     */
    public static String wsCompGroup = "";

    /** Same form as the agent WSRegisterDevice sends: "Washington DC/<versionName> <model>". */
    public static String userAgent = "Washington DC/" + BuildConfig.VERSION_NAME + " " + Build.MODEL;

    /** Screens of xhdpi and above ask for the retina variants of images. */
    public static boolean retina = Resources.getSystem().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XHIGH;
}
