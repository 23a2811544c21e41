/*
 * Holds the two navigation menus, menu items and more items, for one companion, parsed from JSON
 * and stored in Realm with the companion as primary key. Each item is built with the companion
 * name, which becomes part of the item's own key, so the same deep link under two companions gives
 * two separate records. getImagesToDownload gathers the icon URLs from both lists into one list
 * for download.
 */
package com.melrorel.entities;

import androidx.annotation.NonNull;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import org.json.JSONArray;
import org.json.JSONObject;

public class NavigationItemsEntity extends RealmObject {
    @PrimaryKey
    private String companion;
    private RealmList<NavigationMenuItemEntity> moreItems;
    private RealmList<NavigationMenuItemEntity> menuItems;

    public NavigationItemsEntity() {
        // Nothing to initialize
    }

    /**
     * A null response, or a missing or JSON-null key, leaves the matching list null instead of
     * empty.
     */
    NavigationItemsEntity(String companion, final JSONObject responseAnonymousObject) {
        this.companion = companion;

        if (responseAnonymousObject != null && !responseAnonymousObject.isNull("more_items")) {

            JSONArray moreItemsJson = responseAnonymousObject.optJSONArray("more_items");
            moreItems = new RealmList<>();
            for (int i = 0; i < moreItemsJson.length(); i++) {
                // optJSONObject gives null for an entry that is not an object. The item
                // constructor then returns early, leaving that item with a null key.
                moreItems.add(new NavigationMenuItemEntity(this.companion, moreItemsJson.optJSONObject(i)));
            }
        }
        if (responseAnonymousObject != null && !responseAnonymousObject.isNull("menu_items")) {

            JSONArray menuItemsAnonymous = responseAnonymousObject.optJSONArray("menu_items");
            menuItems = new RealmList<>();
            for (int i = 0; i < menuItemsAnonymous.length(); i++) {
                menuItems.add(new NavigationMenuItemEntity(this.companion, menuItemsAnonymous.optJSONObject(i)));
            }
        }
    }

    public RealmList<NavigationMenuItemEntity> getMoreItems() {
        return moreItems;
    }

    public RealmList<NavigationMenuItemEntity> getMenuItems() {
        return menuItems;
    }

    /**
     * Returns the more-items icons first, then the menu-items icons, skipping null or empty ones
     * and keeping duplicates. It returns an empty list, never null, when both lists are null.
     */
    @Nonnull
    public List<String> getImagesToDownload() {
        List<String> list = new ArrayList<>();
        if (getMoreItems() != null) {
            for (NavigationMenuItemEntity item : getMoreItems()) {
                if (item.getIcon() != null && item.getIcon().length() > 0) {
                    list.add(item.getIcon());
                }
            }
        }
        if (getMenuItems() != null) {
            for (NavigationMenuItemEntity item : getMenuItems()) {
                if (item.getIcon() != null && item.getIcon().length() > 0) {
                    list.add(item.getIcon());
                }
            }
        }
        return list;
    }


    @Override
    @NonNull
    public String toString() {
        return "NavigationItemsEntity{" +
                "companion='" + companion + '\'' +
                ", moreItems=" + moreItems +
                ", menuItems=" + menuItems +
                '}';
    }
}
