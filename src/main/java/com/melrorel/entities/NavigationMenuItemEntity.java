/*
 * Represents one navigation menu entry parsed from JSON and stored in Realm under a key made of
 * the companion name and the deep link. The constructor picks a single icon URL, and getIconFile
 * later turns that URL into a file on disk through the ImageByte record that RealmManager looks
 * up. Entries sort by their order value. The disabled checks come from JSON flags and from the
 * deep link itself.
 */
package com.melrorel.entities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrorel.config.Config;
import com.melrorel.entities.realm_online.ImageByte;
import com.melrorel.utils.RealmManager;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.File;

import javax.annotation.Nonnull;

import org.json.JSONObject;

public class NavigationMenuItemEntity extends RealmObject implements Comparable<NavigationMenuItemEntity> {
    @PrimaryKey
    private String key;
    private String deepLink;
    private String name;
    private boolean disabledWhileLoggedOff;
    private int order;
    private boolean disabledOnTbFeaturesHidden;
    private String icon;

    public NavigationMenuItemEntity() {
    }

    NavigationMenuItemEntity(final String companionName, final JSONObject jsonObject) {
        // A null object leaves every field unset, including the primary key.
        if (jsonObject == null) {
            return;
        }
        // optString gives an empty string when "deep_link" is missing, so the key then ends in a
        // trailing space.
        deepLink = jsonObject.optString("deep_link");
        name = jsonObject.optString("name");
        disabledWhileLoggedOff = jsonObject.optBoolean("disabled_while_logged_off");
        order = jsonObject.optInt("order");
        disabledOnTbFeaturesHidden = jsonObject.optBoolean("disabled_on_tb_features_hidden");
        if (!jsonObject.isNull("icon")) {
            JSONObject iconObject = jsonObject.optJSONObject("icon");
            // The icon is chosen in this order: svg first, then retinaUrl only when Config.retina
            // is set, otherwise url. For example, an icon with retinaUrl and url on a non-retina
            // device takes url. Without an "icon" object the icon stays null.
            if (!iconObject.isNull("svg")) {
                icon = iconObject.optString("svg");
            } else {
                if (Config.retina && !iconObject.isNull("retinaUrl")) {
                    icon = iconObject.optString("retinaUrl");
                } else {
                    icon = iconObject.optString("url");
                }
            }
        }
        key = companionName + " " + deepLink;
    }

    @Nonnull
    public DeeplinkEntity getDeepLink() {
        // Creates a new DeeplinkEntity from the stored string on every call.
        return new DeeplinkEntity(deepLink);
    }

    public String getName() {
        return name;
    }

    public boolean isDisabledWhileLoggedOff() {
        return disabledWhileLoggedOff;
    }

    public boolean isDisabledWhileLoggedIn() {
        return deepLink != null && deepLink.contains("melrorel://auth");
    }

    public boolean isDisabledWhileOffline() {
        // Always returns false, whatever the entry.
        return false;
    }

    public int getOrder() {
        return order;
    }

    public boolean isDisabledOnTbFeaturesHidden() {
        return disabledOnTbFeaturesHidden;
    }

    public String getIcon() {
        return icon;
    }

    @Nullable
    public File getIconFile() {
        if (getIcon() == null || getIcon().length() == 0) {
            return null;
        }
        ImageByte byteImage = RealmManager.getImageByteFromRealm(getIcon());
        if (byteImage == null) {
            return null;
        }
        if (byteImage.getPath() == null) {
            return null;
        }
        File imageFile = new File(byteImage.getPath());

        if (imageFile.exists()) {
            return imageFile;
        }

        return null;
    }

    @Override
    @NonNull
    public String toString() {
        return "NavigationMenuItemEntity{" +
                "key='" + key + '\'' +
                ", deepLink='" + getDeepLink() + '\'' +
                ", name='" + name + '\'' +
                ", disabledWhileLoggedOff=" + disabledWhileLoggedOff +
                ", order=" + order +
                ", disabledOnTbFeaturesHidden=" + disabledOnTbFeaturesHidden +
                '}';
    }

    @Override
    public int compareTo(NavigationMenuItemEntity navigationMenuItemEntity) {
        // Sorts in ascending order. Integer.compare avoids the overflow that subtracting the two
        // orders could cause, and equal orders compare as 0.
        return Integer.compare(this.order, navigationMenuItemEntity.order);
    }
}
