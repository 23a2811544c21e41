package com.melrorel.config;

import android.content.Context;

import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.utils.RealmManager;

/**
 * The companion the app currently shows. WSCompanionDetails sets it after each download; until
 * then it is read from Realm by Config.wsCompanion.
 */
public class Companions {

    private static CompanionDetailRealm companion;

    public static CompanionDetailRealm getCompanion() {
        return companion;
    }

    public static void setCompanion(Context context, CompanionDetailRealm companionDetail) {
        companion = companionDetail;
    }

    /**
     * Returns the current companion, loading the stored details of Config.wsCompanion when none
     * was set yet. Null when nothing is stored.
     */
    public static CompanionDetailRealm getOrLoad(Context context) {
        if (companion == null) {
            companion = RealmManager.getCompanionDetail(Config.wsCompanion);
        }
        return companion;
    }

    public static double getLat() {
        CompanionDetailRealm c = getOrLoad(null);
        return c != null ? c.getLat() : 0;
    }

    public static double getLon() {
        CompanionDetailRealm c = getOrLoad(null);
        return c != null ? c.getLon() : 0;
    }

    public static double getZoomDistance() {
        CompanionDetailRealm c = getOrLoad(null);
        return c != null ? c.getZoom_distance() : 0;
    }

    public static String getMapName() {
        CompanionDetailRealm c = getOrLoad(null);
        return c != null ? c.getMap_name() : null;
    }

    /** Empty rather than null, because callers put it straight into titles. */
    public static String getDreamName() {
        CompanionDetailRealm c = getOrLoad(null);
        return c != null && c.getDream_name() != null ? c.getDream_name() : "";
    }

    public static boolean isHideTBLogin() {
        CompanionDetailRealm c = getOrLoad(null);
        return c != null && c.isHide_tb_login();
    }

    public static boolean isHideTBLogos() {
        CompanionDetailRealm c = getOrLoad(null);
        return c != null && c.isHide_tb_logos();
    }

    public static String getPrivacyPolicyURL() {
        CompanionDetailRealm c = getOrLoad(null);
        return c != null ? c.getPrivacy_policy_url() : null;
    }

    public static String getTermsOfUseURL() {
        CompanionDetailRealm c = getOrLoad(null);
        return c != null ? c.getTerms_of_use_url() : null;
    }
}
