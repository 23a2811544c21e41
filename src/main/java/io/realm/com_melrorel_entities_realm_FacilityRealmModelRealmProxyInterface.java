/*
 * Declares the Realm accessor pairs for a facility record shown on maps: identity and texts,
 * position, lists of group, map and pin ids, flag names, icon links and overlay settings. Realm's
 * proxy overrides each pair to reach the stored row, and setters on a managed object need a write
 * transaction.
 */
package io.realm;

import com.melrorel.entities.MapOverlayPoint;
import com.melrorel.entities.realm.RealmIntObject;
import com.melrorel.entities.realm.RealmStrObject;

@SuppressWarnings("all")
public interface com_melrorel_entities_realm_FacilityRealmModelRealmProxyInterface {

    public int realmGet$id();
    public void realmSet$id(int value);
    public boolean realmGet$checked();
    public void realmSet$checked(boolean value);
    public String realmGet$thumbUrl();
    public void realmSet$thumbUrl(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * Latitude and longitude are stored as text, while distance is a double, so map code must
     * parse lat and lon before computing with them; a null or non-numeric string gives no usable
     * number.
     */
    public String realmGet$lat();
    public void realmSet$lat(String value);
    public String realmGet$lon();
    public void realmSet$lon(String value);
    public String realmGet$featureUrl();
    public void realmSet$featureUrl(String value);
    public RealmList<RealmIntObject> realmGet$mGroupsArrayIds();
    public void realmSet$mGroupsArrayIds(RealmList<RealmIntObject> value);
    public RealmList<RealmIntObject> realmGet$mMapsArrayIds();
    public void realmSet$mMapsArrayIds(RealmList<RealmIntObject> value);
    public RealmList<RealmIntObject> realmGet$mPinsArrayIds();
    public void realmSet$mPinsArrayIds(RealmList<RealmIntObject> value);
    public double realmGet$distance();
    public void realmSet$distance(double value);
    public RealmList<RealmStrObject> realmGet$mFlagNameArray();
    public void realmSet$mFlagNameArray(RealmList<RealmStrObject> value);
    public String realmGet$facility_map_overlay();
    public void realmSet$facility_map_overlay(String value);
    /**
     * facility_zoom_distance has no range check here; the two main-map booleans are independent,
     * so the icon and the overlay can each be shown or hidden on their own.
     */
    public double realmGet$facility_zoom_distance();
    public void realmSet$facility_zoom_distance(double value);
    public boolean realmGet$facility_show_overlay_on_main_map();
    public void realmSet$facility_show_overlay_on_main_map(boolean value);
    public boolean realmGet$facility_show_icon_on_main_map();
    public void realmSet$facility_show_icon_on_main_map(boolean value);
    /**
     * mapOverlayPoint is a single linked object and may be null; the facility_map_overlay text is
     * a separate field and is not derived from it.
     */
    public MapOverlayPoint realmGet$mapOverlayPoint();
    public void realmSet$mapOverlayPoint(MapOverlayPoint value);
    public String realmGet$map_icon();
    public void realmSet$map_icon(String value);
    public String realmGet$digital_map_icon();
    public void realmSet$digital_map_icon(String value);
    public RealmList<RealmStrObject> realmGet$iconsUrlList();
    public void realmSet$iconsUrlList(RealmList<RealmStrObject> value);
}
