/*
 * Measures download speed by timing the fetch of one file into a given local path, then reports a
 * text rate to the SetBandwidthInterface on the main thread. The file is deleted afterwards.
 */
package com.melrorel.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public class SpeedTestAsync extends AsyncTask<String, Void, String> {

  private InputStream input;
  private OutputStream output;
  private String bandwidth;
  private String filePath;
  private File file;
  private long time;
  private float fTime;
  private SetBandwidthInterface item;
  private Context context;

  public SpeedTestAsync(SetBandwidthInterface item, Context context) {
    this.item = item;
    this.context = context;
  }

  /**
   * Expects the source URL at index 0 and the local path at index 1.
   */
  protected String doInBackground(String... urls) {
    String url = urls[0];
    filePath = urls[1];
    try {
      try {
        file = new File(filePath);
        long startTime = System.currentTimeMillis();
        IO.downloadFileFromUrl(url, file);
        long endTime = System.currentTimeMillis();
        time = endTime - startTime;
        fTime = (time/1.0f);
        // Bits divided by milliseconds gives kilobits per second: 1,000,000 bytes (8,000,000 bits)
        // in 2000 ms gives "4000.00 kb/s". String.format uses the default locale, so the decimal
        // separator may be a comma.
        float fileBitSize = file.length()*8;
        float bandwidthInBits = (fileBitSize/fTime);
        bandwidth = String.format("%.2f", bandwidthInBits) + " kb/s";
      } catch (Exception e) {
        Log.e("FILE_DOWNLOAD_ERROR", e.getMessage().toString());
      }
    } catch (Throwable ignored) {
    }
    // Runs whether or not the download worked; on failure bandwidth stays null.
    IO.deleteFile(context,filePath);
    return bandwidth;
  }

  @Override
  protected void onPostExecute(String result) {
    // A failed test reaches the listener as an empty string rather than null.
    if(result == null) result = "";
    item.setBandwidth(result);
    super.onPostExecute(result);
  }
}
