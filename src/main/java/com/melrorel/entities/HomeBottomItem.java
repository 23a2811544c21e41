/*
 * Realm-persisted home screen bottom item built from JSON: three disabling flags, a deep link and
 * icon URLs in small, medium and large sizes. The JSON constructor fills the flags and link
 * directly, then hands the nested icon object to parseImage, which chooses among several possible
 * URL keys.
 */
package com.melrorel.entities;

import android.util.Log;

import io.realm.RealmObject;

import org.json.JSONObject;

public class HomeBottomItem extends RealmObject {

    private boolean disabled_offline;
    private boolean disabled_white_logged_off;
    private String deep_link;
    private boolean disabled_on_tb_features_hidden;
    private String smallIcon;
    private String mediumIcon;
    private String largeIcon;

    /**
     * Realm needs a public no-argument constructor to create instances when reading stored
     * records.
     */
    public HomeBottomItem() {

    }

    /**
     * Absent flag keys become false and an absent deep_link becomes an empty string, through
     * optBoolean and optString.
     */
    public HomeBottomItem(JSONObject jsonObject) {
        disabled_offline = jsonObject.optBoolean("disabled_offline");
        // The value comes from the key disabled_while_logged_off, which is spelled differently
        // from the field.
        disabled_white_logged_off = jsonObject.optBoolean("disabled_while_logged_off");
        disabled_on_tb_features_hidden = jsonObject.optBoolean("disabled_on_tb_features_hidden");
        deep_link = jsonObject.optString("deep_link");
        // getJSONObject throws when icon is missing or is not an object, so in that case all three
        // icon fields stay null.
        try {
            parseImage(jsonObject.getJSONObject("icon"));
        } catch (Exception e) {
        }

    }

    public boolean isDisabled_offline() {
        return disabled_offline;
    }

    public void setDisabled_offline(boolean disabled_offline) {
        this.disabled_offline = disabled_offline;
    }

    public boolean isDisabled_white_logged_off() {
        return disabled_white_logged_off;
    }

    public void setDisabled_white_logged_off(boolean disabled_white_logged_off) {
        this.disabled_white_logged_off = disabled_white_logged_off;
    }

    public String getDeep_link() {
        return deep_link;
    }

    public void setDeep_link(String deep_link) {
        this.deep_link = deep_link;
    }

    public boolean isDisabled_on_tb_features_hidden() {
        return disabled_on_tb_features_hidden;
    }

    public void setDisabled_on_tb_features_hidden(boolean disabled_on_tb_features_hidden) {
        this.disabled_on_tb_features_hidden = disabled_on_tb_features_hidden;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public String getMediumIcon() {
        return mediumIcon;
    }

    public void setMediumIcon(String mediumIcon) {
        this.mediumIcon = mediumIcon;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(String largeIcon) {
        this.largeIcon = largeIcon;
    }


    /**
     * Keys are checked in a fixed order and later matches overwrite earlier ones: largeIcon takes
     * retinaUrl, then url, then large; mediumIcon takes retinaThumbUrl, then medium; smallIcon
     * takes thumbUrl, then small. For example, an icon with retinaUrl "a" and large "b" ends with
     * largeIcon "b". Sizes with no matching key stay null.
     */
    private void parseImage(JSONObject jsonObject) {
        try {
            if (jsonObject.has("retinaUrl")) {
                largeIcon = jsonObject.optString("retinaUrl");
            }

            if (jsonObject.has("url")) {
                largeIcon = jsonObject.optString("url");
            }
            if (jsonObject.has("retinaThumbUrl")) {
                mediumIcon = jsonObject.optString("retinaThumbUrl");
            }
            if (jsonObject.has("thumbUrl")) {
                smallIcon = jsonObject.optString("thumbUrl");
            }
            if (jsonObject.has("small")) {
                smallIcon = jsonObject.optString("small");
            }
            if (jsonObject.has("large")) {
                largeIcon = jsonObject.optString("large");
            }
            if (jsonObject.has("medium")) {
                mediumIcon = jsonObject.optString("medium");
            }
        } catch (Exception e) {
            Log.e("exc",e.toString());
        }
    }
}
