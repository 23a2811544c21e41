/*
 * Shows one weather entry handed over as a parcelable argument. It loads the entry's photo as the
 * background with Picasso and lists the entry in a vertical RecyclerView through
 * WeatherForecastAdapter. It also reads the temperature unit preference into tempInF.
 */
package com.melrorel.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.melrorel.adapters.WeatherForecastAdapter;
import com.melrorel.entities.realm.WeatherRealmModel;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class CurrentWeatherForcast extends BaseFragment {
    private RecyclerView recyclerView;
    private WeatherForecastAdapter adapter;
    private boolean tempInF;

    /**
     * Stores the model under "weather", the key createContentView checks before reading it back.
     */
    public static CurrentWeatherForcast newInstance(WeatherRealmModel weaterData) {
        CurrentWeatherForcast cw = new CurrentWeatherForcast();
        Bundle bundle = new Bundle();
        bundle.putParcelable("weather", weaterData);
        cw.setArguments(bundle);
        return cw;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.current_weather_forecast, container, false);

        recyclerView = (RecyclerView) root.findViewById(R.id.recycler);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        SharedPreferences preferences = getContext().getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE);
        // A stored value of 0, which is also the default when the key is unset, makes tempInF
        // true; any other value makes it false.
        tempInF = preferences.getInt("setWeather", 0) == 0;

        // Without a "weather" argument, the recycler gets no adapter and the background keeps the
        // layout's default.
        if (getArguments() != null && getArguments().containsKey("weather")) {
            WeatherRealmModel weather = getArguments().getParcelable("weather");
            AppCompatImageView img = root.findViewById(R.id.bgImage);


            img.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // With a photo URL, Picasso shows noimage160 while loading; with no photo, the same
            // drawable is set directly.
            if (weather.getPhoto() != null) {
                if (weather.getPhoto() != null) {
                    Picasso.get().load(weather.getPhoto()).placeholder(R.drawable.noimage160).into(img);
                } else {
                    img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.noimage160));
                }
            } else {
                img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.noimage160));
            }

            // The adapter takes a list, so the single model is wrapped in a one-item list.
            ArrayList<WeatherRealmModel> data = new ArrayList<>();
            data.add(weather);
            adapter = new WeatherForecastAdapter(inflater, getContext(), data);
            recyclerView.setAdapter(adapter);

            setRowInfo(root, weather);
        }

        return root;
    }


    private void setRowInfo(View row, WeatherRealmModel weatherRealmModel) {
    }

    @Override
    protected int getTopPaddingFragment() {
        // Tells the base class to add no top padding for this page.
        return 0;
    }

    @Override
    public boolean setExtraSpace() {
        return true;
    }
}
