// Stand-in for Play services LocationServices.
package com.google.android.gms.location;

public final class LocationServices {
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
