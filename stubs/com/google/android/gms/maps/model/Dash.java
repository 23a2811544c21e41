// Stand-in for Google Play services Maps Dash pattern item.
package com.google.android.gms.maps.model;

public final class Dash extends PatternItem {
    public Dash(float length) {
        super(length);
    }
}
