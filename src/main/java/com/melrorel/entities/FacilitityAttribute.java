/*
 * Extracts a facility's map pin icon URLs from one of two JSON shapes. When the object has an
 * "icon" entry, both URLs are read from inside it and the id is not set, so it stays 0. Otherwise
 * the id is read and the "map_icon" entry supplies at most one of the two URLs. Each lookup sits
 * in a try block, so a missing or malformed part only leaves its field null.
 */
package com.melrorel.entities;

import android.content.Context;
import android.util.Log;

import io.realm.RealmObject;

import org.json.JSONObject;

public class FacilitityAttribute extends RealmObject {
    private String facilities_pin_icon;
    private String facilities_digital_pin;
    private int id;

    public FacilitityAttribute() {
    }

    public FacilitityAttribute(JSONObject obj, Context context) {
        if(!obj.isNull("icon"))
        {
            // The two URLs are read in separate try blocks so that a missing inner "icon" object
            // does not stop the "digital_map_icon" lookup, and the other way round.
            try {
                JSONObject icon = obj.getJSONObject("icon");
                JSONObject mainicon = icon.getJSONObject("icon");
                this.setFacilities_pin_icon(mainicon.optString("retinaUrl"));
            }
            catch (Exception e)
            {

            }

            try {
                JSONObject icon = obj.getJSONObject("icon");
                JSONObject picon = icon.getJSONObject("digital_map_icon");
                this.setFacilities_digital_pin(picon.optString("retinaUrl"));
            }
            catch (Exception e)
            {

            }

        }
        else
        {
            this.setId(obj.optInt("id"));
            if(!obj.isNull("map_icon")) {
                try {
                    // The digital pin takes precedence: the plain icon is read only when
                    // "digital_map_icon" is absent or null, so this branch never sets both fields.
                    if(!obj.getJSONObject("map_icon").isNull("digital_map_icon")) {
                        Log.e("pind ", obj.getJSONObject("map_icon").getJSONObject("digital_map_icon").toString());
                        this.setFacilities_digital_pin(obj.getJSONObject("map_icon").getJSONObject("digital_map_icon").optString("retinaUrl"));
                    }else if (!obj.getJSONObject("map_icon").isNull("icon")) {
                        Log.e("pinn ", obj.getJSONObject("map_icon").getJSONObject("icon").toString());
                        this.setFacilities_pin_icon(obj.getJSONObject("map_icon").getJSONObject("icon").optString("retinaUrl"));
                    }
                }
                catch (Exception e){
                    Log.e("facilityAtrex",e.toString());
                }
            }
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFacilities_digital_pin() {
        return facilities_digital_pin;
    }

    public void setFacilities_digital_pin(String facilities_digital_pin) {
        this.facilities_digital_pin = facilities_digital_pin;
    }

    public String getFacilities_pin_icon() {
        return facilities_pin_icon;
    }

    public void setFacilities_pin_icon(String facilities_pin_icon) {
        this.facilities_pin_icon = facilities_pin_icon;
    }
}
