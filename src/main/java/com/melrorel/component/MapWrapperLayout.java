/*
 * Offers each touch first to a marker's info window view, translated as if that view were centered
 * above the marker. It passes the touch to normal dispatch only if the info view doesn't consume
 * it. Routing needs both init and setMarkerWithInfoWindow called and the marker reporting its
 * window shown.
 */
package com.melrorel.component;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Px;

import com.melrorel.entities.UniMarkerEntity;

public class MapWrapperLayout extends RelativeLayout {

    private UniMarkerEntity marker;
    private TBMapView map;
    private View infoView;
    private int spaceBetweenMarkerAndInfoView;

    public MapWrapperLayout(Context context) {
        this(context, null);
    }

    public MapWrapperLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapWrapperLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init(TBMapView map, @Px int spaceBetweenMarkerAndInfoView) {
        this.map = map;
        this.spaceBetweenMarkerAndInfoView = spaceBetweenMarkerAndInfoView;
    }

    public void setMarkerWithInfoWindow(UniMarkerEntity marker, View infoView) {
        this.marker = marker;
        this.infoView = infoView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;

        if (marker != null && marker.isInfoWindowShown() && map != null && infoView != null) {
            PointF pointF = map.toScreenLocation(marker);
            MotionEvent offsetMotionEvent = MotionEvent.obtain(ev);
            // Example: a marker at (200, 500), a view 100x80 and spacing 10 give an offset of
            // (-150, -410), so a touch at (200, 470) becomes (50, 60). The pooled copy is recycled
            // after dispatch.
            offsetMotionEvent.offsetLocation(-pointF.x + (infoView.getWidth() / 2),
                    -pointF.y + infoView.getHeight() + spaceBetweenMarkerAndInfoView);
            ret = infoView.dispatchTouchEvent(offsetMotionEvent);
            offsetMotionEvent.recycle();
        }

        // If InfoWindow wasn't touched then propagate it to the map.
        if(!ret) {
            ret = super.dispatchTouchEvent(ev);
        }

        return ret;
    }

}
