package com.melrorel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.melrorel.component.WeaterView;
import com.melrorel.entities.realm.WeatherRealmModel;

import com.melrorel.washingtondc.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Current weather of each location: name, today's icon and high/low temperature, in Fahrenheit or
 * Celsius as the "setWeather" preference says (0 or unset is Fahrenheit; the values arrive in
 * Fahrenheit). A tap on a row (id current_weather_row) reaches the click listener with the weather as
 * its tag.
 */
public class WeatherAdapter extends BaseAdapter {

    private final FragmentActivity activity;
    private final LayoutInflater inflater;
    private final View.OnClickListener onClick;
    private ArrayList<WeatherRealmModel> data;
    private boolean tempInF;

    public WeatherAdapter(FragmentActivity activity, LayoutInflater inflater, View.OnClickListener onClick, ArrayList<WeatherRealmModel> data) {
        this.activity = activity;
        this.inflater = inflater;
        this.onClick = onClick;
        this.data = data != null ? data : new ArrayList<WeatherRealmModel>();
        readTempUnit();
    }

    public void refresh_weather(ArrayList<WeatherRealmModel> data) {
        this.data = data != null ? data : new ArrayList<WeatherRealmModel>();
        notifyDataSetChanged();
    }

    /**
     * Re-reads the temperature unit, for example after the preferences changed.
     */
    public void setTempInfo() {
        readTempUnit();
        notifyDataSetChanged();
    }

    private void readTempUnit() {
        tempInF = activity == null || activity.getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE).getInt("setWeather", 0) == 0;
    }

    /**
     * Fills the name, icon and temperature views found in row; views the row lacks are skipped.
     */
    public void setRowInfo(View row, WeatherRealmModel weather) {
        TextView name = row.findViewById(R.id.name);
        if (name != null) {
            name.setText(weather.getName());
        }
        ImageView icon = row.findViewById(R.id.weather_icon);
        if (icon != null) {
            icon.setImageResource(WeaterView.selectWeatherCode(weather.getCode(0)));
        }
        TextView temp = row.findViewById(R.id.temp);
        if (temp != null) {
            temp.setText(String.format(Locale.getDefault(), "%s / %s", formatTemp(weather.getTmax(0)), formatTemp(weather.getTmin(0))));
        }
    }

    private String formatTemp(float fahrenheit) {
        return tempInF ? Math.round(fahrenheit) + "\u00B0F" : Math.round((fahrenheit - 32) * 5f / 9f) + "\u00B0C";
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.weather_row, parent, false);
        WeatherRealmModel weather = data.get(position);
        setRowInfo(view, weather);
        view.setId(R.id.current_weather_row);
        view.setTag(weather);
        view.setOnClickListener(onClick);
        return view;
    }
}
