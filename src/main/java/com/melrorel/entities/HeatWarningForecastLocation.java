package com.melrorel.entities;

import io.realm.RealmObject;

import org.json.JSONObject;

/**
 * One forecast entry of a companion's heat-warning place: weather code and highest and lowest
 * temperature.
 */
public class HeatWarningForecastLocation extends RealmObject {

    private int weather_code;
    private int temp_max;
    private int temp_min;

    public HeatWarningForecastLocation() {
    }

    public HeatWarningForecastLocation(JSONObject object) {
        weather_code = object.optInt("weather_code");
        temp_max = object.optInt("temp_max");
        temp_min = object.optInt("temp_min");
    }

    public int getWeather_code() {
        return weather_code;
    }

    public int getTemp_max() {
        return temp_max;
    }

    public int getTemp_min() {
        return temp_min;
    }
}
