package com.melrorel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.melrorel.entities.MapDrawingsEntity;
import com.melrorel.entities.MapGroup;
import com.melrorel.entities.realm_online.ImageByte;

import java.util.ArrayList;

/**
 * Lays a dream's building maps (floor plans) over a Google map.
 */
public class BuildingMapsHelper {

    /**
     * Adds the maps that have bounds and whose image is already cached in Realm; with
     * onlyShownByDefault only those marked to show by default. Maps whose image is not cached yet
     * are skipped.
     */
    public void addGroundOverlay(Context context, GoogleMap googleMap, ArrayList<MapDrawingsEntity> maps, MapView mapView, ArrayList<MapGroup> groups, boolean onlyShownByDefault, int dreamId) {
        if (maps == null) {
            return;
        }
        for (MapDrawingsEntity map : maps) {
            if (map == null || (onlyShownByDefault && !map.showByDefault())
                    || map.getMapOverlayPoint() == null || map.getMapOverlayPoint().getBouds() == null) {
                continue;
            }
            ImageByte image = RealmManager.getImageByteFromRealm(map.getImage());
            if (image == null || image.getaByte() == null || image.getaByte().length == 0) {
                continue;
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(image.getaByte(), 0, image.getaByte().length);
            if (bitmap == null) {
                continue;
            }
            googleMap.addGroundOverlay(new GroundOverlayOptions()
                    .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .positionFromBounds(map.getMapOverlayPoint().getBouds()));
        }
    }
}
