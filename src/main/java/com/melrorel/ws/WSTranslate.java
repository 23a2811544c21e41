/*
 * Sends text to the translate v2 endpoint and hands the first translation back through a listener.
 * The constructor URL-encodes the text and builds the whole query string once. update then runs
 * its own synchronous OkHttp call instead of the base class request path. A 200 reply with a
 * non-empty body goes to deserializeResponse, and anything else goes to deserializeError; both
 * paths return 1.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.config.Service;
import com.melrorel.utils.LANGUAGE_TO_TRANSLATE;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSTranslate extends WSBase {

    private String params;
    private TranslateResponse response;

    public interface TranslateResponse {
        void responseTranslate(String translatedText);

        void responseError();
    }

    public WSTranslate(Context context, LANGUAGE_TO_TRANSLATE lang, TranslateResponse listener, String textToTranslate) {
        super(context, "");
        try {
            // UTF-8 encoding stops spaces, ampersands and non-ASCII characters from breaking the
            // query string; if encoding throws, the raw text is used unchanged.
            textToTranslate = URLEncoder.encode(textToTranslate, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params = "?key=YOUR_GOOGLE_API_KEY&target=" + lang.getCode() + "&q=" + textToTranslate;
        response = listener;
    }

    @Override
    public int update(WSAsync async) throws Exception {
        String url = "https://www.googleapis.com/language/translate/v2" + params;

        OkHttpClient okHttpClinet = Service.getOkHttpClinet(mContext);
        Request.Builder builder = new Request.Builder();
        builder.url(url);

        // execute() blocks the calling thread until the reply arrives, and the listener callbacks
        // below run on that same thread.
        Response response = okHttpClinet.newCall(builder.build()).execute();
        String responseString = response.body().string();
        // A 200 reply with an empty body still counts as an error here, because the length check
        // fails.
        if (response.code() == 200 && (responseString != null) && (responseString.length() > 0)) {
            jsonResponse = new JSONObject(responseString);
            deserializeResponse();
            return 1;
        } else {
            deserializeError();
            return 1;
        }
    }

    @Override
    protected void deserializeResponse() {
        // The expected shape is {"data":{"translations":[{"translatedText":...}]}}. Only the first
        // translation is used, and if any level is missing or the array is empty, no callback
        // fires at all.
        if (response != null && jsonResponse != null && !jsonResponse.isNull("data")) {
            JSONObject data = jsonResponse.optJSONObject("data");
            if (!data.isNull("translations")) {
                JSONArray translations = data.optJSONArray("translations");
                if (translations.length() > 0) {
                    JSONObject jsonResponse = translations.optJSONObject(0);
                    String translatedText = jsonResponse.optString("translatedText");
                    response.responseTranslate(translatedText);
                }
            }
        }
    }

    @Override
    protected void deserializeError() {
        if (response != null)
            response.responseError();
    }
}
