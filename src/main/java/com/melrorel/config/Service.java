package com.melrorel.config;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Addresses of the web service and the HTTP client that calls it.
 */
public class Service {

    private static OkHttpClient client;

    /**
     * URL shape: "https://" + Config.wsHost + "/" + key, followed by "?" + params when params is
     * neither null nor empty. A leading "/" of key is dropped ("/trails" is "trails"); key and
     * params are otherwise used as given (no encoding), e.g. ("dream_details/12", "companion=dc&trail_map_flag=1") gives
     * https://www.travelservice.example/dream_details/12?companion=dc&trail_map_flag=1
     */
    public static String buildURL(String key, String params) {
        String url = "https://" + Config.wsHost + "/" + (key.startsWith("/") ? key.substring(1) : key);
        if (params != null && params.length() > 0) {
            url += "?" + params;
        }
        return url;
    }

    public static String buildURL(String key) {
        return buildURL(key, null);
    }

    /**
     * One client is shared by every call, so connections are pooled. The 60 s timeouts match the
     * ones the Volley requests use.
     */
    public static synchronized OkHttpClient getOkHttpClinet(Context context) {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
