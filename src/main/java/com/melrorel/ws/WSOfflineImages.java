/*
 * Fetches the list of image URLs for offline use and downloads each image not yet available into
 * the app's "cache" directory. It records each download's URL and local path as an ImageByte row
 * in Realm. Instead of using the deserializer, it overrides update: the base request runs first,
 * then "properties.urls" is read from the first array element. Both constructors add "scope=all"
 * to the query.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.Log;

import com.melrorel.activity.MyApplication;
import com.melrorel.entities.realm_online.ImageByte;
import com.melrorel.utils.IO;
import com.melrorel.utils.RealmManager;

import io.realm.Realm;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSOfflineImages extends WSBase {

    public WSOfflineImages(Context context) {
        super(context, "offline/images", WSBase.getCompainAndGroup("scope=all"));
        isResponseArray = true;
        checkVersion = false;
    }


    public WSOfflineImages(Context context, String companion) {
        super(context, "offline/images", "companion=" + companion + "&scope=all");
        isResponseArray = true;
        checkVersion = false;
    }


    @Override
    protected void deserializeResponse() { }

    @Override
    protected void deserializeError() { }

    @Override
    public int update(WSAsync asyncCallback) throws Exception {

        super.update(asyncCallback);

        try {

            // Only the first element of the response array is read; any further elements are
            // ignored.
            JSONObject item = jsonArrayResponse.getJSONObject(0);
            JSONObject properties = item.getJSONObject("properties");
            JSONArray urls = properties.getJSONArray("urls");

            Realm imagesRealm = Realm.getDefaultInstance();
            ArrayList<ImageByte> imagesByteToSave = new ArrayList<>();
            try {

                // download every image that is neither cached on disk nor stored in Realm yet
                for (int i = 0; i < urls.length(); i++) {
                    if (!IO.isFileExists(IO.getPath(getContext()) + "/cache/" + IO.getFileName(urls.getString(i)))) {
                        if (RealmManager.getImageByteFromRealm(urls.getString(i)) == null) {
                            // A failed download adds no ImageByte row for that URL.
                            if (IO.downloadFile(MyApplication.getAppContext(), urls.getString(i), "cache", false)) {
                                try {
                                    ImageByte imageToSave = new ImageByte();
                                    imageToSave.setUrl(urls.getString(i));
                                    imageToSave.setPath(IO.getPath(getContext()) + "/cache/" + IO.getFileName(urls.getString(i)));
                                    imagesByteToSave.add(imageToSave);
                                } catch (Exception e) {
                                    Log.e("downloadImageExc", " " + e.toString());
                                }
                            }
                        }
                    }
                }

                try {
                    // Rows for all newly downloaded files are written together in one asynchronous
                    // transaction after the loop.
                    imagesRealm.executeTransactionAsync(r -> r.insertOrUpdate(imagesByteToSave));
                } catch (Exception e) {
                    Log.e("crashonsave", e.toString());
                    imagesRealm.cancelTransaction();
                } finally {
                    imagesRealm.close();
                }
            } catch (Exception e) {
                Log.e("aaa", e.toString());
                e.printStackTrace();
            } finally {
                imagesRealm.close();
            }
        } catch (Exception e) {
            Log.e("WSOfflineImagesExc", e.toString());
        }



        return 1;
    }
}
