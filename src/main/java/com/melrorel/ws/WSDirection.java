/*
 * Asks the Google Maps Directions web service for a walking route between two points and hands the
 * parsed DirectionEntity, or null on failure, to a listener. It overrides update to call the
 * service URL directly with OkHttp instead of using the base request.
 */
package com.melrorel.ws;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.melrorel.config.Service;
import com.melrorel.entities.DirectionEntity;
import com.melrorel.entities.UniLatLng;
import com.melrorel.washingtondc.R;

import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class WSDirection extends WSBase {
    public interface GetDirectionResponse {
        void responseDirection(DirectionEntity directionEntity);
    }

    private String params;
    private GetDirectionResponse response;


    public WSDirection(Context context,UniLatLng currentPosition, LatLng destinationLatLng, GetDirectionResponse response) {
        super(context,"");
        this.response=response;
        // Locale.ENGLISH keeps a dot as the decimal separator, so latitude 38.9 is written as
        // 38.900000 rather than 38,900000 under locales that use commas.
        params=String.format(Locale.ENGLISH, "?origin=%f,%f&destination=%f,%f&mode=walking&key=%s", currentPosition.latitude, currentPosition.longitude, destinationLatLng.latitude, destinationLatLng.longitude,context.getString(R.string.GOOGLE_MAPS_KEY));
    }

    @Override
    public int update(WSAsync w) throws Exception {
        String url="https://maps.googleapis.com/maps/api/directions/json"+params;
        OkHttpClient client = Service.getOkHttpClinet(mContext);
        Request.Builder builder =new Request.Builder();
        builder.url(url);
        // This local Response hides the listener field of the same name; the deserialize methods
        // use the field.
        Response response = client.newCall(builder.build()).execute();
        String result = response.body().string();
        // Only an HTTP 200 with a non-empty body is parsed, and any other result goes to
        // deserializeError. update returns 1 in both cases.
        if (response.code() == 200 && result != null && result.length() > 0) {
            jsonResponse = new JSONObject(result);
            deserializeResponse();
        } else {
            deserializeError();
        }
        return 1;
    }

    @Override
    protected void deserializeResponse() {
        if(response!=null){
            response.responseDirection(new DirectionEntity(jsonResponse));
        }
    }

    @Override
    protected void deserializeError() {
        if(response!=null){
            response.responseDirection(null);
        }
    }
}
