package com.melrorel.entities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One route of a Directions API answer, as the points of its overview polyline.
 */
public class RouteEntity {

    private List<UniLatLng> points = new ArrayList<>();

    public RouteEntity(JSONObject object) {
        JSONObject polyline = object.optJSONObject("overview_polyline");
        if (polyline != null) {
            points = decode(polyline.optString("points"));
        }
    }

    public List<UniLatLng> getPoints() {
        return points;
    }

    /**
     * Decodes Google's encoded polyline format (5-bit chunks, values scaled by 1e5, each a delta
     * from the previous point).
     */
    private static List<UniLatLng> decode(String encoded) {
        List<UniLatLng> result = new ArrayList<>();
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < encoded.length()) {
            int[] value = new int[2];
            for (int k = 0; k < 2; k++) {
                int shift = 0;
                int chunks = 0;
                int b;
                do {
                    b = encoded.charAt(index++) - 63;
                    chunks |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20 && index < encoded.length());
                value[k] = (chunks & 1) != 0 ? ~(chunks >> 1) : (chunks >> 1);
            }
            lat += value[0];
            lng += value[1];
            result.add(new UniLatLng(lat / 1e5, lng / 1e5));
        }
        return result;
    }
}
