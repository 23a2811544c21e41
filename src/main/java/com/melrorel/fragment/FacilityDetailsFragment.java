/*
 * Shows one facility, loaded from local storage by the "facility_id" argument, with its name,
 * reverse-geocoded address, feature photo, icon row, HTML description and an embedded map. The map
 * lives inside a TouchableWrapper whose down and up touches tell the enclosing scroll view not to
 * intercept, so dragging the map does not scroll the page. After the base map settings are
 * applied, onMapReady zooms to the facility and adds its marker, an optional ground-overlay image
 * and any building maps with pins. The map button hands the coordinates to the Google Maps app
 * through a geo URI.
 */
package com.melrorel.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.melrorel.component.ResourceImageView;
import com.melrorel.component.TypefacedTextView;
import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.realm.FacilityRealmModel;
import com.melrorel.entities.realm_online.ImageByte;
import com.melrorel.utils.RESOURCE_RESIZE;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FacilityDetailsFragment extends MapBaseFragment {

    /**
     * Set in createContentView; if it stays null the fragment goes back and the map code is never
     * reached through the normal flow.
     */
    private FacilityRealmModel entity;
    private NestedScrollView scrollView;
    private TouchableWrapper frameLayout;
    private OnTouchListener mListener;
    /**
     * Stays -1 unless both "facility_id" and "facility_type" arguments are present; it is passed
     * on to addBldgFacilitiesMap.
     */
    private int faciType = -1;

    @Override
    public String getTitle(Resources res) {
        return getActivity().getString(R.string.facility_details);
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onStop() {
        super.onStop();


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.facility_details_layout, container, false);
        // Created before setupMap so the map is built inside it and every map touch first passes
        // through its dispatchTouchEvent.
        frameLayout = new TouchableWrapper(getActivity());
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        FrameLayout mapFragment = (FrameLayout) v.findViewById(R.id.place_for_map);

        // Full width and 400dp tall; index 0 puts the wrapper first among place_for_map's
        // children, so later children draw above it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, convertDpToPx(400));

        mapFragment.addView(frameLayout, 0, params);


        setupMap(frameLayout,inflater, container, savedInstanceState,true);

        scrollView = v.findViewById(R.id.scroll);


        // Asking the scroll view not to intercept on each down and up keeps vertical drags on the
        // map from being taken as page scrolls.
        setListener(() -> scrollView.requestDisallowInterceptTouchEvent(true));
        entity = null;
        if (getArguments() != null) {
            if (getArguments().containsKey("facility_id")) {
                entity = RealmManager.getFacilityItem(getArguments().getInt("facility_id"));
                if (entity != null)
                    Log.e("facility_id","" + entity.getId());
                // The type is only read when a facility id was given as well.
                if(getArguments().containsKey("facility_type"))
                    faciType = getArguments().getInt("facility_type");
            }
        }

        if(entity == null) {
            // With no facility the inflated layout is still returned, but none of its fields are
            // filled.
            FragmentHelper.goBack(this);
            return v;
        }
        ((TextView)v.findViewById(R.id.name)).setText(entity.getName() != null ? entity.getName() : "" );
        LatLng l = null;
        // Coordinates are assumed numeric; a missing latitude or longitude is geocoded as 0,0.
        if(entity.getLat() != null && entity.getLon() != null)
            l = new LatLng(Double.parseDouble(entity.getLat()),Double.parseDouble(entity.getLon()));
        else
            l = new LatLng(0,0);
        ((TextView)v.findViewById(R.id.address)).setText(getAddress(l));
        ResourceImageView image = (ResourceImageView) v.findViewById(R.id.photo);
        image.setScaleType(RESOURCE_RESIZE.CENTER_CROP);
        image.setDrawCover(true).setImageUrl(entity.getFeatureUrl());
        View mapBtn = v.findViewById(R.id.map_btn);
        if(mapBtn != null) {
            mapBtn.setOnClickListener(this);
            Drawable drawable = mapBtn.getBackground();
            if(drawable != null) {
                // The companion's main color is stored without a leading '#', so "1A73E8" becomes
                // "#1A73E8"; Color.parseColor throws IllegalArgumentException on a value it cannot
                // parse. SRC_ATOP tints only the drawn pixels of the background, keeping its
                // shape.
                BrandingCompanion brandingCompanion = RealmManager.getBrandDetail(Config.wsCompanion);
                if(brandingCompanion != null) {
                    drawable.setColorFilter(Color.parseColor("#"+brandingCompanion.getMain_color()), PorterDuff.Mode.SRC_ATOP);
                } else {
                    drawable.setColorFilter(ContextCompat.getColor(getActivity(),R.color.first_color), PorterDuff.Mode.SRC_ATOP);
                }
            }
            mapBtn.setOnClickListener(this);
        }

        if(entity != null && entity.getIconsUrlList() != null) {
            LinearLayout container1 = (LinearLayout) v.findViewById(R.id.icon_list_container);

            // One 50x50dp image per icon URL, appended in list order to icon_list_container.
            for (int i = 0; i < entity.getIconsUrlList().size(); i++) {
                ResourceImageView iconImage = new ResourceImageView(getContext());
                iconImage.setImageUrl(entity.getIconsUrlList().get(i).getObStr());
                container1.addView(iconImage, new LinearLayout.LayoutParams(convertDpToPx(50),convertDpToPx(50)));
            }
        }

        // A null or empty description hides the view instead of leaving a blank block.
        if(entity != null && entity.getDescription() != null && entity.getDescription().length() > 0) {
            ((TypefacedTextView)v.findViewById(R.id.desc)).setText(convertToHTML(entity.getDescription()));
            Log.e("descritpion",entity.getDescription());
        } else {
            v.findViewById(R.id.desc).setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public void setMapSettings() {
        super.setMapSettings();
        // Facility drawing waits until the base class has applied its own map settings.
        onMapReady();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.map_btn) {
            try {
                String srcLat = entity.getLat();
                String srcLon = entity.getLon();
                String latitude = entity.getLat();
                String longtitude = entity.getLon();
                String label = entity.getName();
                // For lat "38.9", lon "-77.0" and name "Hall" the URI is
                // "geo:38.9,-77.0?q=38.9,-77.0(Hall)"; the text in parentheses labels the pin.
                String uriBegin = "geo:" + srcLat + "," + srcLon;
                String query = latitude + "," + longtitude + "(" + label + ")";
                String uriString = uriBegin + "?q=" + query;
                Uri uri = Uri.parse(uriString);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
                // Targets the Google Maps activity explicitly; if it is not installed,
                // startActivity throws ActivityNotFoundException, which the catch below prints.
                mapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                startActivity(mapIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reverse-geocodes a point to at most one result and joins its first two address lines with ",
     * ", a null line giving an empty part: "1 Main St" and null give "1 Main St, ". An IOException
     * or no result gives "".
     */
    private String getAddress(LatLng point) {
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(getActivity(), Locale.getDefault());

        try {
            addresses = geocoder.getFromLocation(point.latitude, point.longitude, 1);
        } catch (IOException e) {
            return "";
        }
        if(addresses != null && addresses.size() != 0) {
            String addressLine = addresses.get(0).getAddressLine(0);
            String cityName = addresses.get(0).getAddressLine(1);
            return (addressLine == null ? "" : addressLine) + ", " + (cityName == null? "" : cityName);
        } else
            return "";
    }

    /**
     * Runs after setMapSettings, so the fragment's map view already exists when it is used.
     */
    public void onMapReady() {
        setZoomControlsEnabled(false);

        getMapView().setFacilitiesForMap(Collections.singletonList(entity), this,  false, false, false);
        // A zoom distance of 0 or more is used as given; a negative one falls back to 0.25.
        // Without coordinates the camera is left where it is.
        if (entity != null && entity.getLat() != null && entity.getLon() != null && entity.getFacility_zoom_distance() > -1) {
            setMapPosition(Double.parseDouble(entity.getLat()), Double.parseDouble(entity.getLon()), entity.getFacility_zoom_distance());
            getMapView().setMapZoom(Double.parseDouble(entity.getLat()), Double.parseDouble(entity.getLon()), entity.getFacility_zoom_distance());
        } else if (entity != null && entity.getLat() != null && entity.getLon() != null) {
            setMapPosition(Double.parseDouble(entity.getLat()), Double.parseDouble(entity.getLon()), 0.25);
            getMapView().setMapZoom(Double.parseDouble(entity.getLat()), Double.parseDouble(entity.getLon()),0.25);
        }

        // Saved before the loop may null the coordinates so they can be restored afterwards.
        String ownLat = entity.getLat();
        String ownLon = entity.getLon();
        clear();
        // Drop the facility's own position when it lies inside one of its building maps
        if(entity.getPinsArray() != null && entity.getPinsArray().size() > 0 && entity.getMapsArray() != null && entity.getMapsArray().size() > 0){
            for (int i = 0; i < entity.getMapsArray().size(); i++) {
                // Once the coordinates have been nulled, the null check short-circuits the bounds
                // test for the remaining maps.
                if(entity.getLat() != null && entity.getLon() != null && entity.getMapsArray().get(i).getMapOverlayPoint().getBouds().contains(new LatLng(Double.parseDouble(entity.getLat()),Double.parseDouble(entity.getLon())))) {
                    // This changes the entity object itself until the list below has been set;
                    // the coordinates are put back right after.
                    entity.setLat(null);
                    entity.setLon(null);
                }
            }
        }

        setFacilitiesForList(Collections.singletonList(entity), false,false, true);
        entity.setLat(ownLat);
        entity.setLon(ownLon);


        // The overlay needs the show flag, a non-empty overlay key and overlay bounds; the key
        // selects the stored image bytes.
        if(entity.isFacility_show_overlay_on_main_map() && entity.getFacility_map_overlay() != null && entity.getFacility_map_overlay().length() > 0 && entity.getMapOverlayPoint() != null && entity.getMapOverlayPoint().getBouds() != null){
            ImageByte ib = RealmManager.getImageByteFromRealm(entity.getFacility_map_overlay());
            if(ib != null && ib.getaByte() != null && ib.getaByte().length > 0) {
                // The decoded image is stretched to fit the facility's overlay bounds.
                GroundOverlayOptions facilityOverlay = new GroundOverlayOptions()
                        .image(BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(BitmapFactory.decodeByteArray(ib.getaByte(), 0, ib.getaByte().length)))).positionFromBounds(entity.getMapOverlayPoint().getBouds());

                getMapView().getGoogleMap().addGroundOverlay(facilityOverlay);
            } else {
                Log.e("ib","null");
            }
        }

        // Building maps and their pins are drawn into the same wrapper only when both lists are
        // non-empty; the facility id and type go along.
        if(entity.getPinsArray() != null && entity.getPinsArray().size() > 0 && entity.getMapsArray() != null && entity.getMapsArray().size() > 0){
            addBldgFacilitiesMap(getContext(),frameLayout,entity.getPinsArray(),entity.getMapsArray(),entity.getGroupsArray(), true, faciType,entity.getId());
        }
    }


    /**
     * Must be set before any touch reaches the wrapper, because dispatchTouchEvent calls the
     * listener without checking it; createContentView sets it right after setupMap.
     */
    public void setListener(OnTouchListener listener) {
        this.mListener = listener;
    }

    public interface OnTouchListener {
        void onTouch();
    }

    /**
     * A non-static inner class, so it reads the enclosing fragment's listener.
     */
    public class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(Context context) {
            super(context);
        }
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mListener.onTouch();
                    break;

                case MotionEvent.ACTION_UP:
                    mListener.onTouch();
                    break;
            }

            // The event is always passed on to the children, so the map still gets the whole
            // gesture; move and cancel events skip the listener.
            return super.dispatchTouchEvent(event);
        }
    }
}
