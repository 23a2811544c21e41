/*
 * Runs one or more WSBase requests one after another on a background thread, optionally showing a
 * progress view meanwhile. Before starting, execute checks whether the backend host resolves. If
 * that lookup fails and offline mode is off, it posts a NoInternetDialog with this task as click
 * listener, and the dialog's retry button calls execute again. A static counter keeps a progress
 * view visible until the last task that uses one has finished. BaseActivity.dialog is a shared
 * static dialog slot that is dismissed when a task starts or finishes.
 */
package com.melrorel.ws;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.melrorel.activity.BaseActivity;
import com.melrorel.dialog.NoInternetDialog;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.washingtondc.R;

import java.net.InetAddress;

public class WSAsync extends AsyncTask<Void, Void, Void> implements View.OnClickListener{

    private WSBase[] ws=null;
    private View progress=null;
    private Context mContext = null;

    public WSAsync(View progress, WSBase...ws){
        this.ws=ws;
        this.progress = progress;
    }

    public WSAsync(WSBase...ws){
        this.ws=ws;
    }
    /**
     * Convenience form that delegates to the varargs constructor with a single request.
     */
    public WSAsync(WSBase ws, View progress){
        this(progress, ws);
    }

    /**
     * Holds the start time from onPreExecute; the main-thread runnable after completion replaces
     * it with the elapsed milliseconds.
     */
    private long time;

    @Override
    protected void onPreExecute() {
        time = System.currentTimeMillis();
        if(progress!=null){
            async_with_progress_counter++;
            progress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The counter is static and shared by every task that has a progress view, regardless of which
     * view it is. For example, two such tasks start and the counter reaches 2. The first one
     * finishes, the counter drops to 1 and the view stays visible. The second one finishes, the
     * counter reaches 0 and the view is hidden.
     */
    private static int async_with_progress_counter = 0;
    @Override
    protected void onPostExecute(Void aVoid) {
        if(progress!=null && async_with_progress_counter>0 ){ async_with_progress_counter--; }
        // Dismissing the dialog and changing view visibility are posted to the main looper,
        // because both touch the UI.
        new Handler(Looper.getMainLooper()).post(() -> {
            try{
                if(BaseActivity.dialog!=null){
                    if(BaseActivity.dialog.isShowing())BaseActivity.dialog.dismiss();
                    BaseActivity.dialog=null;
                }
            }catch (Exception e){}
            if(progress!=null && async_with_progress_counter==0 ){
                progress.setVisibility(View.GONE);
            }
            time = System.currentTimeMillis()-time;
        });

    }

    @Override
    protected Void doInBackground(Void... voids) {
        if(ws!=null)
            for(WSBase wsBase:ws){
                try {
                    wsBase.update(this);
                } catch (Exception e) {
                    Log.e("WSAsync", e.toString());
                    e.printStackTrace();
                    wsBase.deserializeError();
                }
            }
        return null;
    }

    public void execute() {
        Log.e("ws", ws[0].mKey+" "+ws.length);
        if(ws.length>0&&ws[0]!=null)
            mContext = ws[0].getContext();
        // Without a context, the connectivity check is skipped and the task runs on the thread
        // pool executor instead of AsyncTask's default executor.
        if(mContext == null){
            super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            return;
        }
        if(!isInternetAvailable()&&!OfflineUtils.isOffline(mContext)){
            new Handler(Looper.getMainLooper()).post(() -> {
                // A new dialog is created only when none is already stored, so repeated failures
                // do not stack dialogs.
                if(BaseActivity.dialog==null) {
                    try{
                        BaseActivity.dialog = new NoInternetDialog(mContext.getApplicationContext(), this);
                        BaseActivity.dialog.show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
        // In offline mode the task runs even without a network. When neither condition holds, the
        // task is not started, and only the dialog's retry can start it.
        if(isInternetAvailable()||OfflineUtils.isOffline(mContext))
        {
            try{
                if(BaseActivity.dialog!=null){
                    if(BaseActivity.dialog.isShowing())BaseActivity.dialog.dismiss();
                    BaseActivity.dialog=null;
                }
            }catch (Exception e){}
            super.execute();
        }

    }

    // Treats a successful DNS lookup of the backend host as internet being available
    private boolean isInternetAvailable(){
        try{
            String ipAddr = "api.example";
            return !InetAddress.getByName(ipAddr).equals("");
        }catch (Exception e){
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the retry button restarts the task; clicks on any other view are ignored.
        if(v.getId() == R.id.no_internet_retry)
            execute();
    }
}
