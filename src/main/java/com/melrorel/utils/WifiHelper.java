/*
 * Watches Wi-Fi scan results for one target network name and notifies a listener when that name is
 * seen. onResume registers a broadcast receiver for scan results and starts a timer that asks
 * WifiManager to scan while Wi-Fi is on but not connected; onPause undoes both. When a result
 * matches the name, ignoring case, the receiver calls the listener and stores the current time in
 * shared preferences. checkTimeCondition reads that time back, so after a sighting no new scans
 * are requested until the next calendar day.
 */
package com.melrorel.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.melrorel.activity.MyApplication;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WifiHelper {

    private BroadcastReceiver mWifiScanReceiver;
    private String wifi_ssid;
    private WifiManager mWifiManager;
    private Context context;
    private WiFiListener listener;
    /**
     * Set to false before each batch of results and set to true on the first SSID that matches.
     */
    private boolean wasDetect = false;
    private Timer wifiTimer;
    private WifiInfo wifiInfo;
    /**
     * Preferences key for the millisecond time of the last sighting; safeWifiTime writes it and
     * readWifiTime reads it.
     */
    private final static String TB_WIFI_SSID_TIME = "tb_wifi_ssid_last_modify";

    public WifiHelper(Context context, WiFiListener listener, String wifi_ssid){
        this.context = context;
        this.wifi_ssid = wifi_ssid;
        Log.e("wifi", wifi_ssid + " ");
        this.listener = listener;
        this.mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Calling onPause first drops any receiver and timer from an earlier start, so repeated init
     * calls leave a single registration.
     */
    public void init(){
        onPause();
        onResume();
    }

    /**
     * Acts only when an SSID is set, matching onResume, which registers nothing otherwise; the
     * null checks let it run before any onResume without error.
     */
    public void onPause(){
        if (wifi_ssid != null && wifi_ssid.length() > 0) {
            if (mWifiScanReceiver != null)
                context.unregisterReceiver(mWifiScanReceiver);
            mWifiScanReceiver = null;
            if (wifiTimer != null)
                wifiTimer.cancel();
            wifiTimer = null;
        }
    }

    /**
     * Nothing is registered when no SSID is set or a sighting is already stored for today. It does
     * not release an earlier receiver or timer, so each call must follow onPause, as init does.
     */
    public void onResume(){
        if (checkTimeCondition()){
            if (wifi_ssid != null && wifi_ssid.length() > 0) {
                mWifiScanReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // canScan is checked here too, so results that arrive while the device is
                        // connected to a network are ignored.
                        if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
                                && canScan()) {
                            List<ScanResult> scanResults = mWifiManager.getScanResults();
                            if (scanResults == null)
                                return;
                            wasDetect = false;
                            for (int i = 0; i < scanResults.size(); i++) {
                                if (scanResults.get(i).SSID.equalsIgnoreCase(wifi_ssid)) {
                                    wasDetect = true;
                                    break;
                                } else {
                                    wasDetect = false;
                                }
                            }
                            if (wasDetect && listener != null) {
                                listener.wifiFoundSSID();
                                Log.e("wifihelper", "before: " + readWifiTime());
                                // Storing the current time makes checkTimeCondition false for the
                                // rest of this calendar day.
                                safeWifiTime(System.currentTimeMillis());
                                Log.e("wifihelper", "after: " + readWifiTime());
                            }
                        }
                    }

                };

                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                context.registerReceiver(mWifiScanReceiver, intentFilter);

                wifiTimer = new Timer();
                // The first run comes after one second and then every five seconds, on the Timer's
                // own background thread; the day check is repeated on each run, so scans stop
                // after a sighting while the timer keeps ticking.
                wifiTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (canScan() && checkTimeCondition())
                            mWifiManager.startScan();
                    }
                }, 1000L, 5000L);
            }
        }
    }

    /**
     * commit writes synchronously, so the readWifiTime call that follows already sees the new
     * time.
     */
    private void safeWifiTime(long time){
        SharedPreferences preferences = context.getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(TB_WIFI_SSID_TIME, time);
        editor.commit();
    }

    private boolean canScan(){
        wifiInfo = mWifiManager.getConnectionInfo();
        // True only when Wi-Fi is on and the device is not attached to a network, shown by a
        // network id of -1 or a null SSID.
        return mWifiManager.isWifiEnabled() && (wifiInfo.getNetworkId() == -1 || wifiInfo.getSSID() == null);
    }

    /**
     * Uses the application context rather than an instance's context, so the static
     * checkTimeCondition can call it; returns 0 when nothing has been stored.
     */
    private static long readWifiTime(){
        SharedPreferences preferences = MyApplication.getAppContext().getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE);
        if (preferences != null){
            return preferences.getLong(TB_WIFI_SSID_TIME, 0L);
        }
        return 0;
    }

    /**
     * Returns true unless the stored time falls on today's date in the default time zone, compared
     * by year and day of year. With nothing stored the time is 0, which lies in 1970, so the
     * result is true; a sighting at 09:00 makes it false until midnight.
     */
    public static boolean checkTimeCondition(){
        Calendar now = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        Log.e("Wifihelper", "time " + readWifiTime());
        calendar.setTimeInMillis(readWifiTime());
        boolean value = now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
        Log.e("WifiHelper", "checkTimeCondition: " + value);
        return !value;
    }

    public interface WiFiListener{
        public void wifiFoundSSID();
    }
}
