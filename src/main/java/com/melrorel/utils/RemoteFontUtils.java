/*
 * Loads downloaded font files as Typefaces and fetches missing ones from the backend.
 * downloadFontIfNeeded reports through a listener whether the file fonts/font<id> is present, and
 * starts a background DownloadTask when it is not. setRemoteFont then reads that file through
 * loadTypeface and keeps the result in a static map keyed by font id, so later calls for the same
 * id reuse the Typeface. A font must be downloaded before setRemoteFont can apply it.
 */
package com.melrorel.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrorel.config.Service;
import com.melrorel.ws.WSBase;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RemoteFontUtils {

    /**
     * Maps font id to Typeface. It is created on the first miss and holds only fonts that loaded,
     * so a missing or unreadable file is looked up again on every call.
     */
    private static Map<Integer, Typeface> cache;

    public static void setRemoteFont(TextView textView, int id) {
        if (textView == null) return;
        if (cache != null && cache.containsKey(id)) {
            textView.setTypeface(cache.get(id));
            return;
        }
        if (cache == null) {
            cache = new HashMap<>();
        }
        // A null result leaves the view's current typeface unchanged.
        Typeface typeface = loadTypeface(textView.getContext(), id);
        if (typeface != null) {
            textView.setTypeface(typeface);
            cache.put(id, typeface);
        }
    }

    @Nullable
    public static Typeface loadTypeface(@NonNull Context context, int id) {
        Typeface typeface = null;
        try {
            // Any failure is swallowed and yields null, whether it comes from the file lookup or
            // from Typeface.createFromFile on a bad file.
            File fontFile = IO.getFile(context, "fonts/font" + id);
            if (fontFile != null) {
                typeface = Typeface.createFromFile(fontFile);
            }
        } catch (Exception ignored) {
        }
        return typeface;
    }

    public static void downloadFontIfNeeded(@NonNull Context context,
                                            int font_id,
                                            @Nullable RemoteFontDownloadListener remoteFontDownloadListener) {
        downloadFontIfNeeded(context, font_id, remoteFontDownloadListener, null);
    }

    public static void downloadFontIfNeeded(@NonNull Context context,
                                            int font_id,
                                            @Nullable RemoteFontDownloadListener remoteFontDownloadListener,
                                            @Nullable String companion) {
        // Every early exit still calls the listener, synchronously on the caller's thread. Only
        // the download path reports later, from onPostExecute.
        if (OfflineUtils.isOffline(context)) {

            if (remoteFontDownloadListener != null) remoteFontDownloadListener.onFinish(false);
            return;
        }
        boolean isFontExists = IO.isFileExists(context, String.format(Locale.getDefault(), "fonts/font%d", font_id));
        if (isFontExists) {
            if (remoteFontDownloadListener != null)
                remoteFontDownloadListener.onFinish(true);
        } else {
            // Ids of zero or below are never requested from the server and report failure.
            if (font_id > 0) {
                DownloadTask downloadTask = new DownloadTask(context, font_id, remoteFontDownloadListener);
                // An explicit companion overrides the one WSBase supplies. For example, font 7
                // builds its URL from "fonts/7" and that companion.
                String remoteUrl = Service.buildURL(
                        "fonts/" + font_id,
                        companion != null ? companion : WSBase.getCompanion());
                downloadTask.execute(remoteUrl);
            } else {
                if (remoteFontDownloadListener != null)
                    remoteFontDownloadListener.onFinish(false);
            }
        }
    }

    private static class DownloadTask extends AsyncTask<String, Integer, Boolean> {

        private Context mContext;
        private int mFontId;

        private PowerManager.WakeLock mWakeLock;

        private RemoteFontDownloadListener mListener;

        public DownloadTask(@NonNull Context context, int mFontId, @Nullable RemoteFontDownloadListener listener) {
            this.mContext = context;
            this.mFontId = mFontId;
            this.mListener = listener;
        }

        @Override
        protected Boolean doInBackground(String... sUrl) {

            try {
                String fontFileName = "font" + mFontId;
                // The file is checked again here because another task may have written it since
                // downloadFontIfNeeded looked.
                File fontFileDir = IO.createDir(mContext, "fonts", null);
                File fontFile = new File(fontFileDir, fontFileName);
                if (fontFile.exists()) {
                    return true;
                }

                String fontUrl = sUrl[0];
                try {
                    IO.downloadFileFromUrl(fontUrl, fontFile);
                } catch (IOException e) {
                    // Deletes the partly written file so a later existence check does not treat it
                    // as a finished font, then rethrows for the logging below.
                    fontFile.delete();
                    throw e;
                }
            } catch (MalformedURLException e) {
                // MalformedURLException is a subclass of IOException, so it must be caught first
                // to get its own log line.
                Log.e("IO", "Error", e);
                return false;
            } catch (IOException | NullPointerException e) {
                Log.e("IO", "Error at downloading/saving resource", e);
                return false;
            } catch (Exception e) {
                Log.e("IO", "Unknown Error", e);
                return false;
            }
            return true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A partial wake lock keeps the CPU running while the download proceeds with the
            // screen off. It is released in onPostExecute after the listener runs.
            PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (mListener != null) {
                // A null result counts as failure.
                mListener.onFinish(result != null && result);
            }
            mWakeLock.release();
        }
    }

    public interface RemoteFontDownloadListener {
        void onFinish(boolean success);
    }
}
