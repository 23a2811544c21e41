/*
 * Declares the accessor contract for a pin record as one realmGet$/realmSet$ pair per field. The
 * fields are an int id, the double lon and lat, several strings for names, image and icon
 * locations and a searchable item, a downloaded flag, and single references to related location,
 * facility, target, to-do, dream, point, event and country objects. Any code that holds a pin
 * through this interface reads and writes fields only through these pairs.
 */
package io.realm;

import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.ThingsToDo;
import com.melrorel.entities.WorldCountryEntity;
import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.entities.realm.FacilityRealmModel;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.PointRealmModel;
import com.melrorel.entities.realm.VuforiaTargetsRealmModel;

public interface com_melrorel_entities_realm_PinRealmModelRealmProxyInterface {
    /**
     * The id is a primitive int, so unlike the String getters this getter cannot return null to
     * mark an absent id.
     */
    public int realmGet$id();
    public void realmSet$id(int value);
    /**
     * lon and lat are primitive doubles, so neither can be null.
     */
    public double realmGet$lon();
    public void realmSet$lon(double value);
    public double realmGet$lat();
    public void realmSet$lat(double value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$to_do_image();
    public void realmSet$to_do_image(String value);
    public String realmGet$completed_image();
    public void realmSet$completed_image(String value);
    public String realmGet$default_image();
    public void realmSet$default_image(String value);
    /**
     * The flag is a primitive boolean, so it is always true or false and never absent.
     */
    public boolean realmGet$downloaded();
    public void realmSet$downloaded(boolean value);
    public String realmGet$iconPath();
    public void realmSet$iconPath(String value);
    public String realmGet$iconUrl();
    public void realmSet$iconUrl(String value);
    /**
     * Each related-object getter returns a single instance, not a list, so a pin refers to at most
     * one object of each related type.
     */
    public LocationRealmModel realmGet$locationRealmModel();
    public void realmSet$locationRealmModel(LocationRealmModel value);
    public FacilityRealmModel realmGet$facilityRealmModel();
    public void realmSet$facilityRealmModel(FacilityRealmModel value);
    public VuforiaTargetsRealmModel realmGet$vuforiaTargetsRealmModel();
    public void realmSet$vuforiaTargetsRealmModel(VuforiaTargetsRealmModel value);
    public ThingsToDo realmGet$thingsToDo();
    public void realmSet$thingsToDo(ThingsToDo value);
    public DreamEntity realmGet$dreamEntity();
    public void realmSet$dreamEntity(DreamEntity value);
    public String realmGet$searchableItem();
    public void realmSet$searchableItem(String value);
    public PointRealmModel realmGet$pointRealmModel();
    public void realmSet$pointRealmModel(PointRealmModel value);
    public EventRealmModel realmGet$eventRealmModel();
    public void realmSet$eventRealmModel(EventRealmModel value);
    /**
     * Reference-typed getters such as this one can return null, unlike the primitive getters
     * above.
     */
    public WorldCountryEntity realmGet$worldCountryEntity();
    public void realmSet$worldCountryEntity(WorldCountryEntity value);
}
