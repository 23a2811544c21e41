/*
 * Holds a map camera state of target, zoom, tilt and bearing without tying it to one map library,
 * and converts to and from both Mapbox and Google Maps CameraPosition objects. Each converting
 * constructor turns a null position into zeros with a target of (0,0). Google's builder takes
 * floats, so toGoogle narrows each double value to float.
 */
package com.melrorel.entities;

import com.mapbox.mapboxsdk.camera.CameraPosition;

public final class UniCameraPosition {
    public final double bearing;
    public final UniLatLng target;
    public final double tilt;
    public final double zoom;

    public UniCameraPosition(CameraPosition position) {

        if(position == null){
            this.bearing = 0;
            this.target = new UniLatLng(0,0);
            this.tilt = 0;
            this.zoom = 0;
            return;
        }

        this.bearing = position.bearing;
        this.target = new UniLatLng(position.target);
        this.tilt = position.tilt;
        this.zoom = position.zoom;
    }

    /**
     * Google's float bearing, tilt and zoom widen to double here, and toGoogle later narrows them
     * back to the same float values.
     */
    public UniCameraPosition(com.google.android.gms.maps.model.CameraPosition position) {

        if(position == null){
            this.bearing = 0;
            this.target = new UniLatLng(0,0);
            this.tilt = 0;
            this.zoom = 0;
            return;
        }

        this.bearing = position.bearing;
        this.target = new UniLatLng(position.target);
        this.tilt = position.tilt;
        this.zoom = position.zoom;
    }

    public CameraPosition toMapBox(){
        return
                new CameraPosition.Builder()
                        .bearing(bearing)
                        .tilt(tilt)
                        .target(target.toMapBox())
                        .zoom(zoom).build();
    }

    /**
     * Narrowing to float can drop precision from values that came from Mapbox or from the direct
     * constructor.
     */
    public com.google.android.gms.maps.model.CameraPosition toGoogle(){
        return
                new com.google.android.gms.maps.model.CameraPosition.Builder()
                        .bearing((float) bearing)
                        .tilt((float) tilt)
                        .target(target.toGoogle())
                        .zoom((float) zoom).build();
    }


    /**
     * The parameters are ordered target, zoom, tilt, bearing, which is not the field order. There
     * is no null check on target here.
     */
    public UniCameraPosition(UniLatLng target, double zoom, double tilt, double bearing) {
        this.target = target;
        this.bearing = bearing;
        this.tilt = tilt;
        this.zoom = zoom;
    }

    public String toString() {
        return "Target: " + this.target + ", Zoom:" + this.zoom + ", Bearing:" + this.bearing + ", Tilt:" + this.tilt;
    }

    /**
     * Doubles are compared with !=, so 0.0 equals -0.0 and NaN never equals itself. When
     * this.target is null, the other position's target is not compared.
     */
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            UniCameraPosition that = (UniCameraPosition) o;
            if(this.target != null) {
                if(!this.target.equals(that.target)) {
                    return false;
                }
            }

            if(that.zoom != this.zoom) {
                return false;
            }
            if(that.tilt != this.tilt) {
                return false;
            }
            if(that.bearing != this.bearing) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }



    /**
     * Only the target feeds the hash, so positions that differ only in zoom, tilt or bearing get
     * the same hash.
     */
    public int hashCode() {
        int result = 1;
        result = 31 * result + (this.target != null ? this.target.hashCode():0);
        return result;
    }

}
