/*
 * Flattens the given locations into one row per forecast day at construction, storing the location
 * and day index in two parallel lists. Binding reads that day's date, weather code and
 * temperatures through the index. The unit preference is read once in the constructor and no
 * method replaces the rows, so a changed preference or new data needs a new adapter.
 */
package com.melrorel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.component.WeaterView;
import com.melrorel.entities.realm.WeatherRealmModel;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

/**
 * Forecast rows of the given locations, one per forecast day: date, icon and high/low temperature
 * in the unit of the "setWeather" preference (0 or unset is Fahrenheit; values arrive in Fahrenheit).
 */
public class WeatherForecastAdapter extends RecyclerView.Adapter<WeatherForecastAdapter.DayViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Read only once, so later changes to the preference are not seen by this adapter.
     */
    private final boolean tempInF;
    /**
     * One entry per row: the location and its forecast day.
     */
    private final ArrayList<WeatherRealmModel> rowWeather = new ArrayList<>();
    /**
     * Parallel to rowWeather: the same index gives a row's location and its day within that
     * location's forecast.
     */
    private final ArrayList<Integer> rowDay = new ArrayList<>();

    public WeatherForecastAdapter(LayoutInflater inflater, Context context, ArrayList<WeatherRealmModel> data) {
        this.inflater = inflater;
        tempInF = context.getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE).getInt("setWeather", 0) == 0;
        if (data != null) {
            for (WeatherRealmModel weather : data) {
                // Days are counted until getDate returns null, so a location with no dates adds no
                // rows. Two locations with 3 and 2 dates give 5 rows, with rowDay 0, 1, 2, 0, 1.
                for (int day = 0; weather.getDate(day) != null; day++) {
                    rowWeather.add(weather);
                    rowDay.add(day);
                }
            }
        }
    }

    @NonNull
    @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayViewHolder(inflater.inflate(R.layout.weather_forecast_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
        WeatherRealmModel weather = rowWeather.get(position);
        int day = rowDay.get(position);
        holder.date.setText(weather.getDate(day));
        // selectWeatherCode turns the day's code into a drawable resource id.
        holder.icon.setImageResource(WeaterView.selectWeatherCode(weather.getCode(day)));
        holder.tmax.setText(formatTemp(weather.getTmax(day)));
        holder.tmin.setText(formatTemp(weather.getTmin(day)));
    }

    private String formatTemp(float fahrenheit) {
        // Celsius is (F − 32) × 5/9 rounded to the nearest integer: 50 gives 10 °C, and 73 gives
        // 22.78, shown as 23 °C.
        return tempInF ? Math.round(fahrenheit) + "\u00B0F" : Math.round((fahrenheit - 32) * 5f / 9f) + "\u00B0C";
    }

    @Override
    public int getItemCount() {
        return rowWeather.size();
    }

    /**
     * Looks up the four child views once per holder so that binding does not repeat findViewById.
     */
    static class DayViewHolder extends RecyclerView.ViewHolder {
        private final TextView date;
        private final ImageView icon;
        private final TextView tmax;
        private final TextView tmin;

        DayViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.date);
            icon = view.findViewById(R.id.weather_icon);
            tmax = view.findViewById(R.id.tmax);
            tmin = view.findViewById(R.id.tmin);
        }
    }
}
