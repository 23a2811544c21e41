/*
 * Background runner for a batch of WSBase services that reports start, a count for each service,
 * and finish to one listener.
 */
package com.melrorel.ws;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Runs the given services one after another on a background thread and reports, after each one,
 * the number of items it delivered (its Total-Count header) as progress.
 */
public class WSAsyncItemCount extends AsyncTask<Void, Integer, Void> implements WSBase.TotalCountListener {

    public interface WsAsyncItemCountListener extends WSBase.TotalCountListener {
        void onServiceStarted();
        void onProgressChanged(int progress);
        void onServiceFinished();
    }

    private final WsAsyncItemCountListener listener;
    private final WSBase[] ws;
    /**
     * Reset before each service and read after update returns, so a service that never reports a
     * total publishes 0.
     */
    private int itemCount;

    public WSAsyncItemCount(WsAsyncItemCountListener listener, WSBase... ws) {
        this.listener = listener;
        this.ws = ws;
    }

    @Override
    protected void onPreExecute() {
        listener.onServiceStarted();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        for (WSBase wsBase : ws) {
            itemCount = 0;
            try {
                // A failing service is reported through its own deserializeError; its count is
                // still published and the loop goes on to the next service.
                wsBase.setTotalCountListener(this).update(null);
            } catch (Exception e) {
                Log.e("WSAsyncItemCount", e.toString());
                wsBase.deserializeError();
            }
            publishProgress(itemCount);
        }
        return null;
    }

    @Override
    public void onTotalCountCalculated(int totalCount) {
        // Besides storing the count for the progress step, the total is passed straight on to the
        // listener.
        itemCount = totalCount;
        listener.onTotalCountCalculated(totalCount);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onProgressChanged(values[0]);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        listener.onServiceFinished();
    }
}
