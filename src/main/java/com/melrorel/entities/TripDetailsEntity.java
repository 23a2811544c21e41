/*
 * Extends the trip list record with the fields of the details page. The JSON constructor does not
 * read these fields, so callers fill them through setters. toEditEntity then copies both the
 * inherited fields and these own fields into a TripEditEntity for the edit form.
 */
package com.melrorel.entities;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A trip with what its details page shows besides the list data: privacy, whether the user owns
 * or travels on it, the destination position and the itinerary.
 */
public class TripDetailsEntity extends TripEntity {

    private static final long serialVersionUID = 2290713848623418497L;

    private int privacySettings;
    private boolean userIsTripOwner;
    private boolean userIsTripTraveler;
    private double destinationLat;
    private double destinationLon;
    private ArrayList<TripItineraryItemEntity> tripItinerary;

    public TripDetailsEntity() {
    }

    /**
     * Only the inherited fields are read from the JSON. Privacy, owner and traveler flags,
     * destination position and itinerary stay 0, false, 0.0 and null until their setters run.
     */
    public TripDetailsEntity(JSONObject tripObject) {
        super(tripObject);
    }

    public int getPrivacySettings() {
        return privacySettings;
    }

    public void setPrivacySettings(int privacySettings) {
        this.privacySettings = privacySettings;
    }

    public boolean isUserIsTripOwner() {
        return userIsTripOwner;
    }

    public void setUserIsTripOwner(boolean userIsTripOwner) {
        this.userIsTripOwner = userIsTripOwner;
    }

    public void setUserIsTripTraveler(boolean userIsTripTraveler) {
        this.userIsTripTraveler = userIsTripTraveler;
    }

    public double getDestinationLat() {
        return destinationLat;
    }

    public void setDestinationLat(double destinationLat) {
        this.destinationLat = destinationLat;
    }

    public double getDestinationLon() {
        return destinationLon;
    }

    public void setDestinationLon(double destinationLon) {
        this.destinationLon = destinationLon;
    }

    public ArrayList<TripItineraryItemEntity> getTripItinerary() {
        return tripItinerary;
    }

    public void setTripItinerary(ArrayList<TripItineraryItemEntity> tripItinerary) {
        this.tripItinerary = tripItinerary;
    }

    /**
     * A copy of the trip's editable data, to fill the edit form.
     */
    public TripEditEntity toEditEntity() {
        // Every field reachable through this class's getters and fields is copied one by one. A
        // field added here or to TripEntity needs its own line below, or the edit form will not
        // get it.
        TripEditEntity edit = new TripEditEntity();
        edit.setId(getId());
        edit.setName(getName());
        edit.setOverview(getOverview());
        edit.setDuration(getDuration());
        edit.setStartDate(getStartDate());
        edit.setEndDate(getEndDate());
        edit.setConfirmedStartDate(isConfirmedStartDate());
        edit.setConfirmedEndDate(isConfirmedEndDate());
        edit.setDefaultPhoto(getDefaultPhoto());
        edit.setDestinationId(getDestinationId());
        edit.setDestinationName(getDestinationName());
        edit.setPrivacySettings(privacySettings);
        edit.setUserIsTripOwner(userIsTripOwner);
        edit.setUserIsTripTraveler(userIsTripTraveler);
        edit.setDestinationLat(destinationLat);
        edit.setDestinationLon(destinationLon);
        // The destination position and itinerary come from the setters, not from the JSON, so they
        // are only meaningful here if the caller set them before calling this method.
        edit.setTripItinerary(tripItinerary);
        return edit;
    }
}
