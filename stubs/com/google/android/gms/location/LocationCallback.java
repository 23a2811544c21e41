// Stand-in for Play services LocationCallback (only held as a field type here).
package com.google.android.gms.location;

public abstract class LocationCallback {
}
