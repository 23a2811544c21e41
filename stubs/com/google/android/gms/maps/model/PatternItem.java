// Stand-in for Google Play services Maps PatternItem (polyline stroke pattern element).
package com.google.android.gms.maps.model;

public class PatternItem {
    public final float length;

    PatternItem(float length) {
        this.length = length;
    }
}
