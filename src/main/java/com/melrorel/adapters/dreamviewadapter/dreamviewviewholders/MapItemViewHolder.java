/*
 * Binds a dream's locations to a list row that holds a small non-interactive Google map, either an
 * address block or a location-count button, and an Uber ride button. The adapter calls bind, which
 * requests the map asynchronously, fills the address views from the dream's locations and, through
 * addUberButton and createParamsFromLocation, sets the ride drop-off. The map arrives later in
 * onMapReady, which stores it, turns off gestures and registers onMapLoaded; that callback passes
 * the dream, map and current location to DreamHelper to draw the mini map. The fields dreamEntity,
 * currentLocation and mContext are written by bind and read by these callbacks.
 */
package com.melrorel.adapters.dreamviewadapter.dreamviewviewholders;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.melrorel.config.Companions;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.MapDrawingsEntity;
import com.melrorel.entities.UniLatLng;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.utils.BuildingMapsHelper;
import com.melrorel.utils.DreamHelper;
import com.melrorel.washingtondc.R;
import com.uber.sdk.android.core.UberSdk;
import com.uber.sdk.android.rides.RideParameters;
import com.uber.sdk.android.rides.RideRequestButton;
import com.uber.sdk.core.auth.Scope;
import com.uber.sdk.rides.client.SessionConfiguration;

import java.util.Arrays;
import java.util.Iterator;

public class MapItemViewHolder extends RecyclerView.ViewHolder implements OnMapReadyCallback, GoogleMap.OnMapLoadedCallback {
    private Context mContext;

    protected MapView smallmap;
    /**
     * Null until onMapReady delivers the map, so a bind that runs before then skips the overlay
     * and camera steps.
     */
    private GoogleMap smallGoogleMap;
    private View addresBox;
    private View click;
    private AppCompatTextView location_btn;
    private AppCompatTextView addresFirstLine;
    private AppCompatTextView addresSecondLine;
    private AppCompatTextView addressThirdLine;
    /**
     * createParamsFromLocation only checks that this is non-null; the pickup itself comes from
     * setPickupToMyLocation, not from these coordinates.
     */
    private Location currentLocation;
    private DreamEntity dreamEntity;
    private RideRequestButton uberButton;

    public MapItemViewHolder(@NonNull View itemView) {
        super(itemView);
        addresBox = itemView.findViewById(R.id.adress_box);
        addresFirstLine = itemView.findViewById(R.id.addres_first_line);
        addresSecondLine = itemView.findViewById(R.id.addres_second_line);
        addressThirdLine = itemView.findViewById(R.id.addres_third_line);
        location_btn = itemView.findViewById(R.id.location_btn);
        smallmap = itemView.findViewById(R.id.small_map);
        click = itemView.findViewById(R.id.for_click);
        uberButton = itemView.findViewById(R.id.uber_button);
        // A MapView draws only after it gets lifecycle calls, so onCreate with no saved state and
        // onResume are called once here, when the row is built.
        if (smallmap !=null) {
            smallmap.onCreate(null);
            smallmap.onResume();
        }
    }

    /**
     * Created on the first bind that has locations and then reused by later binds of this holder.
     */
    private BuildingMapsHelper buildingMapsHelper;

    public void bind(DreamEntity dreamEntity, Context activity, View.OnClickListener onClickListener, Location currentLocation) {
        // Requested on every bind; onMapReady and onMapLoaded then run later, after the fields
        // below are set.
        smallmap.getMapAsync(this);
        this.dreamEntity = dreamEntity;
        this.currentLocation = currentLocation;
        mContext = activity;
        click.setOnClickListener(onClickListener);
        click.setTag(R.id.dream_detail_map_item);
        // The Uber button starts hidden and is shown only when this dream can offer a ride. With no
        // locations, the address views are hidden too.
        if (uberButton != null) {
            // Hidden first because a recycled row may still show the button from an earlier dream.
            uberButton.setVisibility(View.GONE);
        }
        if (this.dreamEntity.getLocations() != null && this.dreamEntity.getLocations().size() > 0) {
            addUberButton();

            // With three locations the address box is hidden and the button reads "3 locations"
            // and uses the row's click listener.
            if (this.dreamEntity.getLocations().size() > 1) {
                addresBox.setVisibility(View.GONE);
                location_btn.setVisibility(View.VISIBLE);
                location_btn.setText(this.dreamEntity.getLocations().size() + " locations");
                location_btn.setOnClickListener(onClickListener);
            } else if (this.dreamEntity.getLocations().size()==1){
                location_btn.setVisibility(View.GONE);
                addresBox.setVisibility(View.VISIBLE);
                addresFirstLine.setText(this.dreamEntity.getLocations().get(0).getAddress1());
                addresSecondLine.setText(this.dreamEntity.getLocations().get(0).getAddress2());
                addressThirdLine.setText(this.dreamEntity.getLocations().get(0).getCountry());
            }

            if (buildingMapsHelper == null) {
                buildingMapsHelper = new BuildingMapsHelper();
            }
            // Needs the map to be ready and both id arrays of the dream to be non-null before the
            // overlay is drawn.
            if (smallGoogleMap != null && smallmap != null && this.dreamEntity.getmPinsArrayIds() != null && this.dreamEntity.getmMapsArrayIds() != null) {
                buildingMapsHelper.addGroundOverlay(activity, smallGoogleMap, this.dreamEntity.getMapsArray(), smallmap, this.dreamEntity.getGroupsArray(), true, this.dreamEntity.getId());
                if (this.dreamEntity != null && this.dreamEntity.getMapsArray() != null && this.dreamEntity.getMapsArray().size() > 0 && this.dreamEntity.getMapsArray().get(0) != null && this.dreamEntity.getMapsArray().get(0).getMapOverlayPoint() != null && this.dreamEntity.getMapsArray().get(0).getMapOverlayPoint().getBouds() != null) {
                    // The camera fits the bounds of the first map's overlay point, with zero
                    // padding.
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(this.dreamEntity.getMapsArray().get(0).getMapOverlayPoint().getBouds(), 0);
                    smallGoogleMap.moveCamera(cu);

                }

            }
        } else {
            // No locations: both the address box and the count button are hidden, so recycled
            // content doesn't show.
            addresBox.setVisibility(View.GONE);
            location_btn.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a session configuration and initializes UberSdk on every call. The button is shown
     * only when the companion settings and the dream both enable Uber and a usable drop-off is
     * found.
     */
    private void addUberButton() {
        CompanionDetailRealm companionDetailRealm = Companions.getOrLoad(mContext);
        SessionConfiguration config = new SessionConfiguration.Builder()
                .setClientId("YOUR_UBER_CLIENT_ID")
                .setServerToken("YOUR_UBER_SERVER_TOKEN")
                .setRedirectUri("")
                .setEnvironment(SessionConfiguration.Environment.PRODUCTION)
                .setScopes(Arrays.asList(Scope.PROFILE, Scope.RIDE_WIDGETS))
                .build();
        UberSdk.initialize(config);
        if (uberButton != null && companionDetailRealm != null && companionDetailRealm.isEnable_uber() && dreamEntity.isEnable_uber() && dreamEntity.getLocations() != null && dreamEntity.getLocations().size() > 0) {
            RideParameters rideParams = null;
            // For dream type 6 the starting location is preferred as the drop-off
            if (dreamEntity.getDream_type() == 6) {
                for (LocationRealmModel locationRealmModel : dreamEntity.getLocations()) {
                    if (locationRealmModel.isStarting_location()) {
                        rideParams = createParamsFromLocation(locationRealmModel);
                        break;
                    }
                }

            }
            // Trace: for type 6 with a starting location whose lat is 0, the loop still breaks
            // with null, so the first location is tried instead; if that also yields null, the
            // button stays hidden.
            if (rideParams == null) {
                rideParams = createParamsFromLocation(dreamEntity.getLocations().get(0));
            }
            if (rideParams != null) {
                uberButton.setRideParameters(rideParams);
                uberButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns null when there is no current location or either coordinate is exactly 0. For lat
     * 38.9 and lon -77.0 it returns pickup at the user's location and drop-off at those
     * coordinates, labelled with the location's address.
     */
    private RideParameters createParamsFromLocation(LocationRealmModel locationRealmModel) {
        if (currentLocation != null && locationRealmModel != null && locationRealmModel.getLat() != 0 && locationRealmModel.getLon() != 0) {
            Log.e("createParams1", "pa");
            UniLatLng latLng = new UniLatLng(locationRealmModel.getLat(), locationRealmModel.getLon());
            return new RideParameters.Builder()
                    .setPickupToMyLocation()
                    .setDropoffLocation(latLng.latitude, latLng.longitude, null, locationRealmModel.getAddress())
                    .build();
        } else {
            return null;
        }
    }

    @Override
    public void onMapLoaded() {
        if (dreamEntity != null && dreamEntity.getLocations() != null && dreamEntity.getLocations().size() > 0) {
            DreamHelper.prepareMiniMapFromLocation(dreamEntity, smallmap, smallGoogleMap, mContext, currentLocation);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        smallGoogleMap = googleMap;
        smallGoogleMap.setOnMapLoadedCallback(this);
        smallGoogleMap.getUiSettings().setAllGesturesEnabled(false);

    }
}
