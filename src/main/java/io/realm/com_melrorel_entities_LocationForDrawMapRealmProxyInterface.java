package io.realm;

import com.melrorel.entities.FacilitityAttribute;

/**
 * Realm reaches each persisted field of the map location model through the realmGet$/realmSet$
 * pair of the same name, so each pair must match a model field in name and type.
 */
@SuppressWarnings("all")
public interface com_melrorel_entities_LocationForDrawMapRealmProxyInterface {

    public RealmList<FacilitityAttribute> realmGet$facilitityAttributeRealmList();
    public boolean realmGet$facilitiy_show_icon_on_main_map();
    public int realmGet$location_facility_id();
    public String realmGet$location_facility_image();
    public String realmGet$location_facility_name();
    public void realmSet$facilitityAttributeRealmList(RealmList<FacilitityAttribute> value);
    public void realmSet$facilitiy_show_icon_on_main_map(boolean value);
    public void realmSet$location_facility_id(int value);
    public void realmSet$location_facility_image(String value);
    public void realmSet$location_facility_name(String value);
}
