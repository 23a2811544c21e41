/*
 * Shows one 360-degree panorama on a SphereSurface that turns with the device's rotation-vector
 * sensor. newInstance packs the image URL and dream id into arguments, onCreate reads them back,
 * createContentView builds the surface, and onViewCreated loads the bitmap with Picasso and, when
 * a sound_name argument exists, plays that asset once. onResume and onPause register and
 * unregister the sensor and resume or pause the surface and sound, and onDestroy releases the
 * player. The info button opens the dream's page.
 */
package com.melrorel.fragment.panorama;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.melrorel.entities.realm.PhotoOrVideoRealmModel;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.washingtondc.R;

public class PanoramaDetailFragment extends BaseFragment {
    private SphereSurface glsv;
    private SensorManager mSensorManager;
    private String panorama_url;
    private String sound_name;
    private MediaPlayer player;
    /**
     * Picasso keeps only a weak reference to a Target, so this field holds it until the bitmap
     * arrives.
     */
    private Target loadTarget;
    private int dreamId;

    public static PanoramaDetailFragment newInstance(PhotoOrVideoRealmModel panorama_url,int dreamId){
        Bundle bundle = new Bundle();
        // Both keys are written only for a non-empty feature URL; otherwise the bundle stays
        // empty, dreamId reads as 0 and no image is loaded. No sound_name is written here, so an
        // instance from this factory plays no sound.
        if (panorama_url != null && panorama_url.getFeatureUrl()!= null && panorama_url.getFeatureUrl().length() > 0){
            bundle.putString("panorama_url",panorama_url.getFeatureUrl());
            bundle.putInt("dream_id",dreamId);
        }

        Log.e("panorama", "panorama");

        PanoramaDetailFragment fragment = new PanoramaDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int[] getExtraImgButtonIds() {
        return new int[]{R.id.ic_infoonpin};
    }

    @Override
    protected int getTopPaddingFragment() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            if (getArguments().containsKey("panorama_url")){
                panorama_url = getArguments().getString("panorama_url");
            }
            if (getArguments().containsKey("sound_name")){
                sound_name = getArguments().getString("sound_name");
            }  if (getArguments().containsKey("dream_id")){
                dreamId = getArguments().getInt("dream_id");
            }
        }
    }

    /**
     * The sensor manager fetched here is used by onResume and onPause, so the view must be created
     * before either runs.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //OPEN THE SENSOR
        mSensorManager = (SensorManager)getActivity().getSystemService(Context.SENSOR_SERVICE);
        //CREATE A VIEW
        glsv = new SphereSurface(getActivity());
        //ADD VIEW TO CONTENT
        return glsv;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ic_infoonpin){
            addPage(NewDreamFragment.newInstance(dreamId));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // A loaded bitmap goes straight to the surface as its texture; on failure the event is
        // only logged and the surface gets no bitmap.
        loadTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                Log.e("Picasso", "onBitmapLoaded");
                glsv.setBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                Log.e("Picasso", "onBitmapFailed");
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                Log.e("Picasso", "onPrepareLoad");
            }
        };
        if (panorama_url != null && panorama_url.length() > 0) {
            Picasso.get().load(panorama_url).into(loadTarget);
        }
        if (sound_name != null && sound_name.length() > 0) {
            try {
                player = new MediaPlayer();
                // The asset's descriptor is closed right after setDataSource; prepare runs
                // synchronously, and the sound plays once at full volume. Any exception is printed
                // rather than thrown.
                AssetFileDescriptor afd = getActivity().getAssets().openFd(sound_name);
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                player.prepare();
                player.setVolume(1f, 1f);
                player.setLooping(false);
                player.start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //OPEN THE SENSOR
        if (glsv != null){
            // initSensor connects glsv to the rotation-vector sensor before the surface resumes
            // rendering.
            initSensor();
            //CALL THE FRAME RENDERER TO RENDER

            glsv.onResume();
        }
        if (player!=null){
            player.start();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        //STOP THE SENSOR
        if (glsv != null){
            glsv.onPause();
            // Unregistering stops sensor events from reaching the surface while the fragment is
            // hidden.
            mSensorManager.unregisterListener(glsv);
        }
        if(player!=null&&player.isPlaying()){
            player.pause();
        }
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        if(player!=null){
            player.stop();
            // The player is stopped and released once, then nulled so onResume and onPause skip
            // it.
            player.release();
            player = null;
        }
    }


    /**
     * Initialise the sensor
     */
    private boolean initSensor() {

        // getDefaultSensor gives null on a device without a rotation-vector sensor, and
        // registration then returns false.
        boolean success = mSensorManager.registerListener(
                glsv,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR),
                SensorManager.SENSOR_DELAY_FASTEST);

        if (!success)
        {
            // On failure the surface is switched to its manual method instead.
            mSensorManager.unregisterListener(glsv);

            if (glsv != null)
            {
                glsv.setManualMethod(true);
            }
        }

        return success;
    }

    @Override
    public boolean setExtraSpace() {
        return true;
    }
}
