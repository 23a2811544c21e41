// Stand-in for Google Play services Maps Cap (polyline end style).
package com.google.android.gms.maps.model;

public class Cap {
}
