/*
 * Downloads a list of image URLs into the app's cache folder on a background thread and records
 * each URL with its local path in Realm as an ImageByte. The listener hears once per newly
 * recorded image and again with the list size when the task ends.
 */
package com.melrorel.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.melrorel.activity.ProgressListener;
import com.melrorel.entities.realm_online.ImageByte;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * Downloads images into the cache directory and stores their paths in the database.
 */

public class DownloadImages extends AsyncTask<ArrayList<String>, Integer, Integer> {
    private Context context;
    private ProgressListener listener;
    public DownloadImages(Context context, ProgressListener listener){
        this.context = context;
        this.listener = listener;
        Log.e("DownloadImages", "DownloadImages");
    }
    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.getProgress(result);
        }
    }

    @Override
    protected Integer doInBackground(ArrayList<String>... imagesUrls) {
        Log.e("doInBackground", "doInBackground");
        // A Realm instance is tied to the thread that opened it, so this one is opened and closed
        // inside the worker method.
        Realm realm = Realm.getDefaultInstance();
        for(int i = 0; i < imagesUrls[0].size(); i++) {

            // Each image lives at the cache path built from IO.getFileName, so URLs that yield the
            // same name map to one file.
            if(!IO.isFileExists(IO.getPath(context) + "/cache/" + IO.getFileName(imagesUrls[0].get(i)))) {
                if (IO.downloadFile(context, imagesUrls[0].get(i), "cache", false)) {
                    try {
                        ImageByte image = new ImageByte();
                        image.setUrl(imagesUrls[0].get(i));
                        image.setPath(IO.getPath(context) + "/cache/" + IO.getFileName(imagesUrls[0].get(i)));
                        realm.executeTransaction(localRealm -> localRealm.insertOrUpdate(image));
                        // Progress goes through publishProgress, so the listener runs on the UI
                        // thread, not on this worker thread.
                        publishProgress(i);
                    } catch (Exception e) {
                        Log.e("downloadImageExc", " " + e.toString());
                    }
                }
            }else {
                // file exists but is not registered in the database yet
                if (RealmManager.getImageByteFromRealm(imagesUrls[0].get(i)) == null) {
                    // A file already on disk is re-fetched and recorded only when no record for
                    // its URL exists; if one exists, the URL is skipped with no progress call.
                    if (IO.downloadFile(context, imagesUrls[0].get(i), "cache", true)) {
                        try {
                            ImageByte image = new ImageByte();
                            image.setUrl(imagesUrls[0].get(i));
                            image.setPath(IO.getPath(context) + "/cache/" + IO.getFileName(imagesUrls[0].get(i)));
                            realm.executeTransaction(localRealm -> localRealm.insertOrUpdate(image));
                            publishProgress(i);
                        } catch (Exception e) {
                            Log.e("downloadImageExc", " " + e.toString());
                        }
                    }
                }
            }
        }
        if (realm!= null){
            realm.close();
        }
        // The result is the list size, not the number saved, so a finished task reports the full
        // count even when some downloads failed.
        return imagesUrls[0].size();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (listener != null){
            // Adds one to turn the zero-based index into a count, e.g. finishing index 2 reports
            // 3.
            listener.getProgress(values[0] + 1);
        }
    }
}
