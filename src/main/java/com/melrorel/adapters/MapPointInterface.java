package com.melrorel.adapters;

import com.melrorel.entities.realm.PinRealmModel;

import java.util.ArrayList;

/**
 * A list adapter whose rows can also be shown as numbered pins on a map.
 */
public interface MapPointInterface {
    ArrayList<PinRealmModel> getMarkerTab();
}
