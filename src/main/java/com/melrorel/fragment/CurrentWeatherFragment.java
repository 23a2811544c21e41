/*
 * Fetches current weather through WSCurrentWeather, by dream id when one was given and otherwise
 * without one. With more than one location it fills a list through WeatherAdapter. With exactly
 * one it opens a forecast-only page through MainActivity. Tapping a row remembers that location
 * and opens CurrentWeatherForcast for it. The cached response and the can_move_back flag let
 * refresh and onBack redraw or restore the list view.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrorel.activity.MainActivity;
import com.melrorel.adapters.WeatherAdapter;
import com.melrorel.component.WeaterView;
import com.melrorel.entities.realm.WeatherRealmModel;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSCurrentWeather;

import java.util.ArrayList;

public class CurrentWeatherFragment extends BaseFragment implements WSCurrentWeather.wsCurrentWeather {

    private ListView list;
    private WeatherAdapter adapter;
    private WeatherRealmModel location;
    private ImageView cf;
    private View forecastView, currentWeatherRow;
    /**
     * When true, onBack fades the list back in and refresh redraws the forecast panel for
     * location. It is cleared by onBack and when a single location is shown.
     */
    private boolean can_move_back = false;
    /**
     * 0 means no dream, and createContentView then uses the WSCurrentWeather constructor without
     * an id.
     */
    private int dreamId = 0;

    private ArrayList<WeatherRealmModel> weatherArray;

    public static CurrentWeatherFragment newInstance(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        CurrentWeatherFragment fragment = new CurrentWeatherFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            dreamId = getArguments().getInt("id");
        }

    }

    @Override
    public String getTitle(Resources res) {
        return getActivity().getString(R.string.menu_weather);
    }

    @Override
    public void refresh() {

        // Does nothing until a response has been cached and the view has built the adapter. It
        // then reapplies the adapter's temperature info and rebuilds the view from the cached
        // list.
        if (weatherArray != null && adapter != null) {
            if (can_move_back) {
                if (location != null) {
                    setForecastView(location);
                }
            }
            adapter.setTempInfo();
            setWeatherView(weatherArray);
        }
    }

    @Override
    public boolean onBack() {
        // Returning true consumes the back press; false leaves it to the default handling.
        if (can_move_back) {
            AlphaAnimation alpha = new AlphaAnimation(0, 1);
            alpha.setDuration(300);
            list.startAnimation(alpha);
            list.setVisibility(View.VISIBLE);
            location = null;
            can_move_back = false;
            return true;
        }
        return false;
    }

    @Override
    public int[] getExtraImgButtonIds() {
        // Registers the cf image button, whose clicks come to onClick and open the preferences
        // page.
        return new int[]{R.id.cf};
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.current_weather, container, false);
        list = view.findViewById(R.id.weather_list);
        forecastView = view.findViewById(R.id.current_weather_view);
        currentWeatherRow = forecastView.findViewById(R.id.current_weather_row);
        adapter = new WeatherAdapter(getActivity(), inflater, this, null);
        list.setAdapter(adapter);

        WSAsync a;

        if (dreamId != 0)
            a = new WSAsync(FragmentHelper.getProgress(this), new WSCurrentWeather(getActivity(), dreamId, this));
        else
            a = new WSAsync(FragmentHelper.getProgress(this), new WSCurrentWeather(getActivity(), this));

        a.execute();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cf) {
            FragmentHelper.addPage(this, new PreferencesFragment());
        } else if (v.getId() == R.id.current_weather_row) {
            // Rows carry their WeatherRealmModel as the view tag. It is kept in location so that
            // refresh can redraw it.
            WeatherRealmModel weather = (WeatherRealmModel) v.getTag();
            location = weather;
            addPage(CurrentWeatherForcast.newInstance(weather));
        }
    }

    private void setForecastView(WeatherRealmModel weather) {

        FragmentHelper.analytic(this, "weather.details.screen");
        forecastView.setVisibility(View.VISIBLE);
        TextView name = forecastView.findViewById(R.id.name);
        // Only the text before the first comma is shown: "Paris, France" becomes "Paris". An empty
        // name, or one such as "," that splits into no parts, gives an empty label.
        if (weather.getName().length() > 0) {
            String[] s = weather.getName().split("\\,");
            if (s.length > 0)
                name.setText(s[0]);
            else
                name.setText("");
        } else {
            name.setText("");
        }

        WeaterView wv = forecastView.findViewById(R.id.weaterView);
        wv.setWeater(weather);
        wv.startAnimation(200);
        forecastView.requestLayout();
        // The adapter fills the forecast panel's row fields, and then the list fades out and is
        // removed from layout.
        adapter.setRowInfo(forecastView, weather);
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(300);
        list.startAnimation(alpha);
        list.setVisibility(View.GONE);
    }

    private void setWeatherView(ArrayList<WeatherRealmModel> weatherArray) {

        // A single location goes straight to the forecast panel with back handling off; otherwise
        // the adapter receives the full list.
        if (weatherArray.size() == 1) {
            WeatherRealmModel weather = weatherArray.get(0);
            setForecastView(weather);
            can_move_back = false;
        } else if (adapter != null) {
            FragmentHelper.analytic(this, "weather.screen");
            adapter.refresh_weather(weatherArray);
        }

    }

    @Override
    public void wsCurrentWeatherResp(final ArrayList<WeatherRealmModel> weatherArray) {

        // Cached before switching threads so that refresh can rebuild the view from it later.
        this.weatherArray = weatherArray;

        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                // Checked again because the activity can go away between posting and running.
                if (getActivity() == null)
                    return;
                // A single result opens a forecast-only page through MainActivity, so the host
                // activity must be a MainActivity.
                if (weatherArray.size() == 1) {
                    ((MainActivity) getActivity()).addPageForForecastOnly(CurrentWeatherForcast.newInstance(weatherArray.get(0)), true);
                } else {
                    setWeatherView(weatherArray);
                }
            });
    }
}
