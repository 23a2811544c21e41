package com.melrorel.entities;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * An ad: its kind (banner or interstitial, compared with the companion's ad type), image, link
 * and the names of the pages it has been shown on.
 */
public class AdsEntity {

    private int type;
    private String url;
    private ImageEntity image;
    private int index;
    private ArrayList<String> fragmentName = new ArrayList<>();

    public AdsEntity(JSONObject object) {
        if (object == null) return;
        type = object.optInt("type");
        url = object.isNull("url") ? "" : object.optString("url");
        image = new ImageEntity(object.optJSONObject("image"));
    }

    /**
     * The ad's position in the list the server sent.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public ImageEntity getImage() {
        return image;
    }

    public ArrayList<String> getFragmentName() {
        return fragmentName;
    }

    public void addFragmentName(String name) {
        fragmentName.add(name);
    }

    /**
     * Removes the page at the given position, so the ad is not shown on that page again.
     */
    public void delFragmentName(int index) {
        fragmentName.remove(index);
    }

    @Override
    public String toString() {
        return "AdsEntity{type=" + type + ", url=" + url + ", fragmentName=" + fragmentName + '}';
    }
}
