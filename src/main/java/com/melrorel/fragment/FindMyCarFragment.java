/*
 * Keeps the parked position in shared preferences as two long keys and draws it once the map is
 * ready through setMapSettings. Park here reads the current location, stores it and redraws the
 * pin; directions reads the stored point back and hands it to FragmentHelper.startLocationMap.
 */
package com.melrorel.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.melrorel.entities.UniLatLng;
import com.melrorel.utils.MapPinHelper;
import com.melrorel.washingtondc.R;

/**
 * Remembers where the user parked: "park here" stores the current position, the map shows the
 * car pin and the user, and "directions" opens a route back to the car.
 */
public class FindMyCarFragment extends MapBaseFragment {

    /**
     * SharedPreferences has no double type, so each coordinate is stored as the raw bits of the
     * double in a long and read back with longBitsToDouble, which keeps the exact value.
     */
    private static final String CAR_LAT = "find_my_car_lat";
    private static final String CAR_LON = "find_my_car_lon";
    /**
     * Radius in miles for setMapPosition: 0.5 gives a box of about 805 m across around the car or
     * the user.
     */
    private static final double CAR_ZOOM_MILES = 0.5;

    @Override
    public String getTitle(Resources res) {
        return getString(R.string.find_my_car_title);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.find_my_car_fragment, container, false);
        // The last argument places the map as a child view inside the map_fragment frame.
        setupMap((FrameLayout) view.findViewById(R.id.map_fragment), inflater, container, savedInstanceState, true);
        view.findViewById(R.id.park_here).setOnClickListener(this);
        view.findViewById(R.id.car_directions).setOnClickListener(this);
        FragmentHelper.analytic(this, "find.my.car.screen");
        return view;
    }

    @Override
    public void setMapSettings() {
        super.setMapSettings();
        // Drawn here rather than in createContentView because the map calls have no effect until
        // the map is ready.
        showCar();
    }

    /**
     * Needs an attached activity; every caller runs from map or click callbacks while the screen
     * is shown.
     */
    private SharedPreferences preferences() {
        return getActivity().getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE);
    }

    /**
     * The stored car position, or null before the user parked.
     */
    private UniLatLng getCar() {
        SharedPreferences preferences = preferences();
        // Only the latitude key is checked: onClick always writes both keys in one edit, so a
        // latitude implies a longitude.
        if (!preferences.contains(CAR_LAT)) {
            return null;
        }
        // The 0 defaults are never used, since the key was just found.
        return new UniLatLng(Double.longBitsToDouble(preferences.getLong(CAR_LAT, 0)),
                Double.longBitsToDouble(preferences.getLong(CAR_LON, 0)));
    }

    private void showCar() {
        // Clearing first removes the old car pin, so parking again leaves a single pin, and puts
        // the user's marker back.
        clear();
        UniLatLng car = getCar();
        if (car != null) {
            MapPinHelper.addFindMyCarMarker(car, this, null);
            setMapPosition(car.latitude, car.longitude, CAR_ZOOM_MILES);
        } else if (getLocation() != null) {
            setMapPosition(getLocation().getLatitude(), getLocation().getLongitude(), CAR_ZOOM_MILES);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.park_here) {
            Location location = getLocation();
            // Without a location fix nothing is stored and any earlier car position is kept.
            if (location == null) {
                Toast.makeText(getActivity(), R.string.location_unknown, Toast.LENGTH_LONG).show();
                return;
            }
            // apply writes to disk in the background but updates the in-memory values at once, so
            // the showCar call below already sees the new spot.
            preferences().edit()
                    .putLong(CAR_LAT, Double.doubleToLongBits(location.getLatitude()))
                    .putLong(CAR_LON, Double.doubleToLongBits(location.getLongitude())).apply();
            showCar();
        } else if (v.getId() == R.id.car_directions) {
            UniLatLng car = getCar();
            // Before the first park there is no car, and the button does nothing.
            if (car != null) {
                FragmentHelper.startLocationMap(this, car.latitude, car.longitude);
            }
        }
    }
}
