/*
 * Shows one stop of a scavenger-hunt trail: its photo, name, optional audio narration, video and
 * AR buttons, a photo grid, a description, a map overlay and a compass arrow that points towards
 * the stop. newInstance stores the stop's index and the trail id; onCreate reloads the trail and
 * picks the stop; createContentView builds the views and calls init to fill them. Position comes
 * from MainActivity, polled in getCarBearing and pushed through locationChange, while
 * orientation-sensor events steer the compass and set the distance that check-off needs. The
 * MediaPlayer is created on a worker thread, handed to the UI thread through a Handler and tracked
 * by a Timer, and the lifecycle callbacks pause or release it.
 */
package com.melrorel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melrorel.activity.MainActivity;
import com.melrorel.activity.VideoActivity;
import com.melrorel.component.FindMyCarArrow;
import com.melrorel.component.ResourceExtImageView;
import com.melrorel.component.ResourceImageView;
import com.melrorel.component.TypefacedTextView;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.UniLatLng;
import com.melrorel.entities.UniMarkerOptions;
import com.melrorel.entities.realm.ArRealmObject;
import com.melrorel.entities.realm.PhotoRealmModel;
import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.entities.realm.VideoRealmModel;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.IO;
import com.melrorel.utils.MapPinHelper;
import com.melrorel.utils.RESOURCE_RESIZE;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.maps.UniOnMapLoadedCallback;
import com.melrorel.washingtondc.R;

import java.io.Serializable;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fragment is its own listener for clicks, seek-bar moves, audio focus, location changes and
 * sensor events, so each of those arrives at one of its own methods. onClick tells the buttons
 * apart by view id.
 */
public class ScavengerHuntItemFragment extends MapBaseFragment implements Serializable, FragmentInterface,
    MainActivity.locationInterface, OnSeekBarChangeListener, OnAudioFocusChangeListener, OnClickListener, SensorEventListener {

    private View mainView;
    protected GoogleMap googleMap;
    private MapView map;

    private FrameLayout mapsLayout;
    private LinearLayout extraLayout;
    private Animation toMap, fromMap;
    private DreamEntity dreamItem;
    private TrailRealmModel itemEntity;
    private Drawable pinDrawable;
    private Bitmap bmp;

    private ResourceExtImageView photo;
    private TypefacedTextView name;

    private View smallCompass, bigCompassLayout, bigCompass;
    private TextView distancecompas;

    // audio
    private boolean audioPanelVisibled = true;
    private TypefacedTextView audio_time;
    private Timer audioTimer;
    private ImageButton play;
    private ImageButton pause;
    private SeekBar progress;
    private View audioPanel;
    private MediaPlayer mp;
    private boolean startPlayAudio;
    private AudioManager mAudioManager;
    private ImageView checkout, share;
    private ImageView video;

    private SensorManager mSensorManager;

    private SharedPreferences preferences;
    private Editor edt;
    /**
     * Index of the shown stop in the trail's assigned dreams; -1 means no index was given, and
     * createContentView then skips init.
     */
    private int currentItem = -1;
    // compass
    private boolean visible_compas = false;
    private boolean big_compas = false;
    private Location mainLocation;
    /**
     * currentDegree holds the angle the small arrow was last rotated to, distance holds the metres
     * to the stop (-1 while unknown), and accumulateDegree holds the smoothed relative heading.
     */
    private float currentDegree = 0f, distance = -1, accumulateDegree = 0;
    /**
     * Whether GPS was available when the view was created
     */
    private boolean getLocation = false;

    /**
     * Time in milliseconds when mainLocation was last fetched from MainActivity; getCarBearing
     * refetches once this is more than five seconds old.
     */
    private long lastGetLocation = 0;

    /**
     * Latest fix pushed through locationChange; setPin draws only from this value, while the
     * compass code uses mainLocation.
     */
    private Location location;
    private static boolean photosIsOpen = false;
    private static boolean txtIsOpen = false;

    /**
     * Set when the map overlay opens from the clickable area and cleared by hideMap, so callers
     * can check with isMapOpen before closing it.
     */
    private boolean isMapOpen = false;

    /**
     * Passes the low-memory signal on to the embedded MapView, which needs its lifecycle calls
     * forwarded by hand.
     */
    public void onLowMemory() {
        super.onLowMemory();
        if (map != null)
            map.onLowMemory();
    }

    public boolean isMapOpen() {
        return isMapOpen;
    }

    /**
     * Closes the overlay only while it is visible. A second call then does nothing, so the
     * out-animation never runs on a hidden layout.
     */
    public void hideMap() {
        if (mapsLayout != null && mapsLayout.getVisibility() == View.VISIBLE) {
            isMapOpen = false;
            mapsLayout.startAnimation(fromMap);
            mapsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the stop's index and the trail id go into the arguments. onCreate reloads the trail
     * object from its id, so the entity never has to be written into the Bundle.
     */
    public static ScavengerHuntItemFragment newInstance(int currentItem, TrailRealmModel entity){
        Bundle arg = new Bundle();
        arg.putInt("current_item", currentItem);
        arg.putInt("treil_entity_id", entity.getId());
        ScavengerHuntItemFragment fragment = new ScavengerHuntItemFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Sets the index and asks for audio to start on its own; the flag is read in
     * onCreateAudioView, so it takes effect only if set before the views are built.
     */
    public void setAudioPlay(int currentItem){
        this.currentItem = currentItem;
        this.startPlayAudio = true;
    }

    /**
     * Looks up the trail by id through RealmManager and takes the dream at currentItem. With the
     * index 2, for example, the third assigned dream becomes dreamItem.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentItem = getArguments().getInt("current_item");
            itemEntity = RealmManager.getTrailItem(getArguments().getInt("treil_entity_id"));
            dreamItem = itemEntity.getAssignedDreams().get(currentItem);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        // Inflates with no parent, so the root's layout parameters come from whatever view the
        // base class puts it in.
        mainView = inflater.inflate(R.layout.scavenger_hunt_item_fragment, null);

        // A serialized trail under "map_locations" replaces the one onCreate loaded, and
        // "current_item" is read again here.
        if(this.getArguments() != null){
            if(this.getArguments().containsKey("map_locations"))
                itemEntity = (TrailRealmModel)this.getArguments().getSerializable("map_locations");
            if(this.getArguments() != null && this.getArguments().containsKey("current_item"))
                currentItem = this.getArguments().getInt("current_item");
        }

        this.toMap = AnimationUtils.loadAnimation(getActivity(), R.anim.map_in);
        this.fromMap = AnimationUtils.loadAnimation(getActivity(), R.anim.map_out);
        mapsLayout = (FrameLayout) mainView.findViewById(R.id.map_fragment);
        extraLayout = (LinearLayout) mainView.findViewById(R.id.extraLayout);
        // The base class sets up its own map in the overlay layout; the MapView found next is a
        // second map that this class drives directly.
        this.setupMap(this.mapsLayout, inflater, container, savedInstanceState, true, false);

        this.map = (MapView) this.mainView.findViewById(R.id.map_view);
        // MapView needs onCreate with the saved state before getMapAsync; onResume, onPause and
        // onLowMemory are forwarded in the matching callbacks.
        map.onCreate(savedInstanceState);
        map.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                ScavengerHuntItemFragment.this.googleMap = googleMap;
                googleMap.clear();
                // Moves the camera to bounds built around the stop's first extra coordinate at the
                // trail's zoom, sized to the full screen with 10 px padding. This callback reads
                // index 0, so it expects at least one coordinate.
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(
                        getZoomBounds(new UniLatLng(dreamItem.getCoordinates_extra().get(0).getLat(),
                                dreamItem.getCoordinates_extra().get(0).getLon()), itemEntity.getMapZoom()).toGoogle(),
                        getResources().getDisplayMetrics().widthPixels,
                        getResources().getDisplayMetrics().heightPixels, 10));
            }
        });

        mainView.findViewById(R.id.clickableView).setOnClickListener(this);

        photo = (ResourceExtImageView)mainView.findViewById(R.id.photo);
        checkout = (ImageView)mainView.findViewById(R.id.check_off);
        share = (ImageView)mainView.findViewById(R.id.share);
        video = (ImageView)mainView.findViewById(R.id.video);
        name = (TypefacedTextView)mainView.findViewById(R.id.name);
        mSensorManager = (SensorManager)getActivity().getSystemService(Activity.SENSOR_SERVICE);
        smallCompass = mainView.findViewById(R.id.small_compass);
        bigCompassLayout = mainView.findViewById(R.id.big_compass_layout);
        bigCompass = bigCompassLayout.findViewById(R.id.big_compass);
        distancecompas = (TextView) bigCompassLayout.findViewById(R.id.distancecompas);
        smallCompass.setOnClickListener(this);
        bigCompass.setOnClickListener(this);
        bigCompassLayout.setOnClickListener(this);
        mainView.findViewById(R.id.ar_button).setOnClickListener(this);

        ((MainActivity)getActivity()).setLocationInterface(this);
        checkout.setOnClickListener(this);
        share.setOnClickListener(this);

        // Views are filled only when both a trail and an index are known. After that the GPS check
        // decides whether the compass can work at all.
        if (itemEntity != null && currentItem > -1) init();
        refresh();

        // Without GPS both compass views are hidden and getLocation stays false, so onResume never
        // registers the orientation sensor and getCarBearing never polls.
        if (((MainActivity) getActivity()).checkgps()) {
            mainLocation = ((MainActivity) getActivity()).getlocation();
            if (mainLocation != null) this.setLocations();
            getLocation = true;
            lastGetLocation = System.currentTimeMillis();
        } else {
            smallCompass.setVisibility(View.GONE);
            bigCompassLayout.setVisibility(View.GONE);
        }

        return mainView;
    }

    /**
     * Opens the video screen only for a model with a non-empty Android video path; VideoActivity
     * gets the model id and the "user" flag as extras.
     */
    protected void playVideo(VideoRealmModel modelVideo) {
        if (modelVideo != null && modelVideo.getAndroid_video() != null && modelVideo.getAndroid_video().length() > 0) {
            Intent intent = new Intent(getActivity(), VideoActivity.class);
            intent.putExtra("entity_id", modelVideo.getId());
            intent.putExtra("user", true);
            startActivity(intent);
        }
    }

    /**
     * Fills every section from dreamItem. A stop that is already marked gets the checked image and
     * loses its click listener, so tapping it again does nothing.
     */
    private void init() {
        if (ScavengerHuntDetailsFragment.isMarkedDream(getActivity(), dreamItem.getId())) {
            checkout.setOnClickListener(null);
            checkout.setImageResource(R.drawable.checked_off_cat_list);
        } else {
            checkout.setOnClickListener(this);
            checkout.setImageResource(R.drawable.checked_off_item);
        }
        name.setText(dreamItem.getPartial_short_name());
        if(dreamItem.getImage() != null) {
            photo.setDefaultImage(0, R.drawable.noimage160);
            photo.setImageUrl(dreamItem.getImage());
        } else
            photo.setDefaultImage(0, R.drawable.noimage160);
        photo.resizeAfterLoading(RESOURCE_RESIZE.CENTER_CROP);

        if(dreamItem.getTrailDreamData_audio() != null && dreamItem.getTrailDreamData_audio().length() > 0)
            this.onCreateAudioView();
        else
            mainView.findViewById(R.id.audio_panel).setVisibility(View.GONE);

        // Clears the extra sections first, so calling init again does not stack a second photo
        // grid and description.
        this.extraLayout.removeAllViews();

        if (dreamItem.getCoordinates_extra() != null) setPin();

        if (dreamItem.getTrailDreamData_video() != null) {
            mainView.findViewById(R.id.video).setVisibility(View.VISIBLE);
            mainView.findViewById(R.id.video).setOnClickListener(this);
        }

        // The AR button shows only when the AR object has a code, a text and a feature; if any is
        // null, or there is no AR object, it is hidden.
        if(dreamItem.getAr() != null){
            ArRealmObject obj = dreamItem.getAr();

            if(obj.getArcode() != null && obj.getArtext() != null && obj.getFeature() != null)
                mainView.findViewById(R.id.ar_button).setVisibility(View.VISIBLE);
            else
                mainView.findViewById(R.id.ar_button).setVisibility(View.GONE);
        }else
            mainView.findViewById(R.id.ar_button).setVisibility(View.GONE);

        // The grid's cell side is a third of the screen width, and the photos container is tagged
        // with two cells' height. For a 1080 px wide screen that gives 360 px cells and a tag of
        // 720.
        if (dreamItem.getPhotoss() != null && dreamItem.getPhotoss().size() > 0) {
            View row = getActivity().getLayoutInflater().inflate(R.layout.tour_photo_row, extraLayout, false);
            int picSize = this.getResources().getDisplayMetrics().widthPixels / 3;
            TypefacedTextView header_text = (TypefacedTextView) row.findViewById(R.id.header_text);
            LinearLayout photos = (LinearLayout) row.findViewById(R.id.photos);
            // More than six photos do not fit in the two rows, so the "all" view is shown to open
            // the rest.
            if(dreamItem.getPhotoss().size() > 6){
                row.findViewById(R.id.photos_all).setVisibility(View.VISIBLE);
                row.findViewById(R.id.photos_all).setOnClickListener(this);
            }else
                row.findViewById(R.id.photos_all).setVisibility(View.GONE);
            photos.setTag(picSize * 2);
            extraLayout.addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Each pass fills one row of three cells, at most two rows. Missing photos become
            // empty Views so every row keeps three equal cells; with four photos, row one holds 0,
            // 1 and 2, and row two holds 3 and two blanks.
            int photoIndex = 0;
            // photo grid: up to two rows of three images
            for (int row_photo = 1; photoIndex < dreamItem.getPhotoss().size() && row_photo <= 2; row_photo++) {
                LinearLayout cur_row_photo = new LinearLayout(getActivity());
                cur_row_photo.setOrientation(LinearLayout.HORIZONTAL);
                photos.addView(cur_row_photo, LayoutParams.MATCH_PARENT, picSize);
                // photoIndex is bumped inside the get call, so photoIndex - 1 is the index of the
                // photo just added. That index becomes the gallery's starting position.
                cur_row_photo.addView(createImage(dreamItem.getPhotoss().get(photoIndex++).getFeature(), photoIndex - 1), new LayoutParams(picSize, picSize));
                if(photoIndex < dreamItem.getPhotoss().size()) {
                    cur_row_photo.addView(createImage(dreamItem.getPhotoss().get(photoIndex++).getFeature(), photoIndex - 1), new LayoutParams(picSize, picSize));
                    if(photoIndex < dreamItem.getPhotoss().size())
                        cur_row_photo.addView(createImage(dreamItem.getPhotoss().get(photoIndex++).getFeature(), photoIndex - 1), new LayoutParams(picSize, picSize));
                    else
                        cur_row_photo.addView(new View(getActivity()), new LayoutParams(picSize, picSize));
                }else
                    cur_row_photo.addView(new View(getActivity()), new LayoutParams(picSize, picSize));
            }
        }
        // The description section always comes last, below the photo grid, with a fixed header
        // string.
        addResizableButton(extraLayout, "Descritpion", dreamItem.getTrailDreamData_description());
    }

    /**
     * The tag is the photo's position in the stop's list; a tap opens TourPhotoGallery at that
     * position with the dream's id and name.
     */
    private View createImage(String src, final int tag) {
        ResourceImageView image = new ResourceImageView(getActivity());
        image.setScaleType(RESOURCE_RESIZE.CENTER_CROP);
        image.setImageUrl(src);
        image.setPadding(1, 1, 1, 1);
        image.setTag(tag);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentHelper.addPage(ScavengerHuntItemFragment.this, TourPhotoGallery.newInstance(tag, dreamItem.getId(), dreamItem.getName()));

            }
        });
        return image;
    }

    /**
     * The description row is added already expanded, with its text parsed as HTML so markup in the
     * stored text is rendered.
     */
    private void addResizableButton(LinearLayout root, String name, String description) {
        View row = getActivity().getLayoutInflater().inflate(R.layout.tour_desc_row, root, false);
        TypefacedTextView header = (TypefacedTextView) row.findViewById(R.id.header_text);
        TypefacedTextView desc = (TypefacedTextView) row.findViewById(R.id.description_text);
        desc.setVisibility(View.VISIBLE);
        header.setText(name);
        desc.setText(Html.fromHtml(description));
        root.addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Binds the audio controls to whatever player state exists. If a player survived a view
     * rebuild, the pause button and the progress timer come back; otherwise the display resets to
     * 00:00.
     */
    private void onCreateAudioView() {
        audioPanel = mainView.findViewById(R.id.audio_panel);
        audioPanel.setVisibility(audioPanelVisibled ? View.VISIBLE : View.GONE);
        this.play = (ImageButton)mainView.findViewById(R.id.play);
        this.pause = (ImageButton)mainView.findViewById(R.id.pause);
        // INVISIBLE rather than GONE keeps the pause button's space, so the play button does not
        // shift when it appears.
        pause.setVisibility(mp != null ? View.VISIBLE : View.INVISIBLE);
        this.progress = (SeekBar)mainView.findViewById(R.id.progress);
        this.progress.setOnSeekBarChangeListener(this);
        this.audio_time = (TypefacedTextView)mainView.findViewById(R.id.audio_time);
        if(mp != null )
            this.startAudioTimer();
        else {
            audio_time.setText("00:00");
            progress.setProgress(0);
        }

        this.play.setOnClickListener(this);
        this.pause.setOnClickListener(this);
        mainView.requestLayout();
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Audio focus is requested every time the panel is built; losing it later leads to
        // onAudioFocusChange pausing playback.
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        // Plays on its own only when setAudioPlay asked for it; the video and share buttons clear
        // the flag so a rebuilt view stays silent.
        if(startPlayAudio) this.playAudio();
    }

    /**
     * The seek bar's maximum is the track duration in milliseconds, set by the timer, so the
     * progress value can go straight to seekTo. Changes made by code rather than by the user are
     * ignored.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mp != null)  mp.seekTo(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

    /**
     * Stops the progress timer, pauses any playing audio and shows the play icon, then stops
     * sensor updates so the compass does not run in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(this.audioTimer != null) {
            audioTimer.cancel();
            audioTimer = null;
        }
        if (this.map != null)
            this.map.onPause();
        if (mp != null && mp.isPlaying()) mp.pause();
        if(this.play != null) play.setImageResource(R.drawable.playicon);
        mSensorManager.unregisterListener(this);
    }

    /**
     * The orientation sensor is registered only when GPS was on as the view was built. A surviving
     * player gets its progress timer back.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getLocation){
            mSensorManager.registerListener(this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_GAME);
        }
        if (this.map != null)
            this.map.onResume();
        if(mp != null) this.startAudioTimer();
    }

    /**
     * Stops and releases the player, cancels the timer and gives up audio focus before the base
     * class tears down.
     */
    @Override
    public void onDestroy() {
        if(mp != null) {
            if(mp.isPlaying()) mp.stop();
            mp.release();
            mp = null;
        }
        if(this.audioTimer != null) {
            audioTimer.cancel();
            audioTimer = null;
        }
        if(mAudioManager != null) mAudioManager.abandonAudioFocus(this);
        super.onDestroy();
    }

    /**
     * AudioManager's focus-loss codes are zero or negative, so any loss, brief or not, pauses
     * playback. Gains need no action here.
     */
    @Override
    public void onAudioFocusChange(int i) {
        if (i <= 0) {
            if(mp != null) this.pauseAudio();
        }else{
            if(mp != null && mp.isPlaying()) ;
        }
    }

    /**
     * Works as a toggle: a playing track is stopped and released, a paused one resumes, and with
     * no player one is created and started.
     */
    private void playAudio() {
        if(mp != null) {
            if (mp.isPlaying()) this.stopAudio();
            else{
                mp.start();
                play.setImageResource(R.drawable.stopicon);
                pause.setVisibility(View.VISIBLE);
            }
        }else
            startPlayAudio();
    }

    /**
     * MediaPlayer.create prepares the source synchronously, so it runs on a worker thread while
     * the progress view shows. The Handler then finishes the setup on the thread that built it.
     */
    private void startPlayAudio() {
        try {
            OnErrorListener onError = new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e("playAudio", String.format("Error(%s%s)", new Object[] {Integer.valueOf(what), Integer.valueOf(extra)}));
                    return false;
                }
            };
            OnCompletionListener onComplete = new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer p1) {
                    stopAudio();
                }
            };
            // Three cases: creation failed and the spinner is only hidden; the fragment is still
            // attached and the player is wired and started; or the fragment detached and the new
            // player is released.
            Handler onPreparedHandle = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    if(getActivity() != null && mp == null) {
                        FragmentHelper.getProgress(ScavengerHuntItemFragment.this).setVisibility(View.GONE);
                    } else if(getActivity() != null) {
                        mp.setOnErrorListener(onError);
                        mp.setOnCompletionListener(onComplete);
                        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        FragmentHelper.getProgress(ScavengerHuntItemFragment.this).setVisibility(View.GONE);

                        play.setImageResource(R.drawable.stopicon);
                        pause.setVisibility(View.VISIBLE);

                        mp.start();
                        startAudioTimer();
                    } else if(mp != null) {
                        mp.release();
                        mp = null;
                    }
                }
            };

            final String audio = dreamItem.getTrailDreamData_audio();
            FragmentHelper.getProgress(ScavengerHuntItemFragment.this).setVisibility(View.VISIBLE);

            // The worker writes mp, then posts a message, so the handler always sees the result of
            // this call's create.
            new Thread() {
                @Override
                public void run() {
                    mp = MediaPlayer.create(getActivity(), Uri.parse(audio));
                    onPreparedHandle.sendMessage(onPreparedHandle.obtainMessage());
                }

            }.start();
        } catch (Exception ex) {}
    }

    /**
     * Releases the player rather than pausing it, so the next play reloads the track from the
     * start; progress and time are reset to zero.
     */
    private void stopAudio() {
        if (mp != null) {
            if (this.audioTimer != null) {
                audioTimer.cancel();
                audioTimer = null;
            }
            this.progress.setProgress(0); this.audio_time.setText("00:00");
            play.setImageResource(R.drawable.playicon);
            this.pause.setVisibility(View.INVISIBLE);
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    /**
     * Pauses a playing track or resumes a paused one without releasing it, and keeps the play icon
     * in step.
     */
    private void pauseOrPlayAudio() {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.pause();
                play.setImageResource(R.drawable.playicon);
            }else{
                mp.start();
                play.setImageResource(R.drawable.stopicon);
                pause.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Pauses only a track that is playing; a paused or missing player is left as it is.
     */
    private void pauseAudio() {
        if (mp != null) {
            if (mp.isPlaying() ) {
                mp.pause();
                play.setImageResource(R.drawable.playicon);
            }
        }
    }

    /**
     * A running timer is cancelled first so only one ever posts updates. The new one starts after
     * 100 ms and fires every 250 ms.
     */
    private void startAudioTimer() {
        if(this.audioTimer != null) {
            audioTimer.cancel();
            audioTimer = null;
        }
        audioTimer = new Timer();
        // Each tick updates the seek bar and shows the time left. With a 185000 ms track at 65000
        // ms it shows 120 seconds as "02:00"; ticks are skipped while paused or detached.
        audioTimer.schedule(new TimerTask() {public void run() {if(getActivity() != null && mp!=null)getActivity().runOnUiThread(new Runnable() {public void run() {  if (mp != null && mp.isPlaying()) {progress.setMax(mp.getDuration()); int currentPosition = mp.getCurrentPosition(); progress.setProgress(currentPosition); int time = (mp.getDuration() - currentPosition)/1000; audio_time.setText(String.format("%02d:%02d", time / 60, time % 60));}}});}}, 100, 250);
    }

    /**
     * A stop can be checked off only once its distance is known and under 30 metres. The distance
     * comes from onSensorChanged, so a tap with no reading yet (-1) or from farther away changes
     * nothing.
     */
    private void setCheckout() {
        if (ScavengerHuntDetailsFragment.isMarkedDream(getActivity(), dreamItem.getId())) {
            checkout.setOnClickListener(null);
            checkout.setImageResource(R.drawable.checked_off_cat_list);
        } else {
            if (distance >= 0 && distance < 30) {
                checkout.setOnClickListener(null);
                checkout.setImageResource(R.drawable.checked_off_cat_list);
                ScavengerHuntDetailsFragment.setMarkForDream(getActivity(), dreamItem.getId());
            }
        }
    }

    /**
     * Dispatches on view id because this one listener serves every button in the layout.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_off:
                setCheckout();
                break;
            case R.id.video:
                this.startPlayAudio = false;
                playVideo(dreamItem.getTrailDreamData_video());
                break;
            case R.id.share:
                this.startPlayAudio = false;
                FragmentHelper.share(dreamItem.getImage(), dreamItem.getName(), dreamItem.getDescription(), this, getActivity());
                break;
            case R.id.play:
                playAudio();
                break;
            case R.id.pause:
                pauseAudio();
                break;
            // Opens the map overlay centred on the stop's first coordinate, then applies the same
            // position again when the map has loaded.
            case R.id.clickableView:
                this.isMapOpen = true;
                mapsLayout.setVisibility(View.VISIBLE);
                mapsLayout.startAnimation(toMap);
                if (dreamItem.getCoordinates_extra() != null && dreamItem.getCoordinates_extra().size() > 0) {
                    setMapPosition(dreamItem.getCoordinates_extra().get(0).getLat(),
                            dreamItem.getCoordinates_extra().get(0).getLon(), itemEntity.getMapZoom());
                    this.setOnMapLoadedCallback(new UniOnMapLoadedCallback() {
                        @Override
                        public void onMapLoaded() {
                            setMapPosition(dreamItem.getCoordinates_extra().get(0).getLat(),
                                    dreamItem.getCoordinates_extra().get(0).getLon(), itemEntity.getMapZoom());
                        }
                    });
                }
                break;
            // big_compas remembers which compass size is showing, so onSensorChanged fades the
            // right view when the distance crosses its limit.
            case R.id.small_compass:
                showByAlpha(bigCompassLayout);
                hideByAlpha(smallCompass);
                big_compas = true;
                break;
            case R.id.big_compass_layout:
            case R.id.big_compass:
                showByAlpha(smallCompass);
                hideByAlpha(bigCompassLayout);
                big_compas = false;
                break;
            case R.id.ar_button:
                if(dreamItem.getAr() != null)
                    FragmentHelper.addPage(ScavengerHuntItemFragment.this, ArFragment.newInstance(dreamItem.getAr()));
                break;
        }
    }

    /**
     * The view becomes visible before the 500 ms fade-in starts, so the animation is drawn.
     */
    private void showByAlpha(View v) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(500);
        v.setVisibility(View.VISIBLE);
        v.startAnimation(animation);
    }

    /**
     * The view is set GONE at once; the 500 ms fade-out starts on it afterwards.
     */
    private void hideByAlpha(View v) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(500);
        v.setVisibility(View.GONE);
        v.startAnimation(animation);
    }

    /**
     * Places a person marker at mainLocation and the stop's pin, both on the base-class map and on
     * the directly held GoogleMap when it is ready.
     */
    private void setLocations() {
        // A latitude or longitude of exactly zero counts as no fix, and nothing is drawn. The
        // second branch handles a stop with no extra coordinates, where only the person marker is
        // placed.
        if(mainLocation != null && mainLocation.getLongitude() != 0 && mainLocation.getLatitude() != 0 && dreamItem.getCoordinates_extra() != null){
            Location locationDest = new Location("");
            locationDest.setLatitude(dreamItem.getCoordinates_extra().get(0).getLat());
            locationDest.setLongitude(dreamItem.getCoordinates_extra().get(0).getLon());

            UniMarkerOptions marker = new UniMarkerOptions().
                    position(new LatLng(mainLocation.getLatitude(), mainLocation.getLongitude())).
                    icon(R.drawable.trail_human).title("").snippet("");
            this.addMarker(marker, null, null);

            if (dreamItem.getCoordinates_extra() != null && dreamItem.getCoordinates_extra().size() > 0) {
                UniMarkerOptions pin = new UniMarkerOptions().icon(MapPinHelper.getPin(dreamItem.getStatus(), dreamItem.getDream_type())).
                        position(new LatLng(dreamItem.getCoordinates_extra().get(0).getLat(), dreamItem.getCoordinates_extra().get(0).getLon())).
                        title(dreamItem.getName());
                this.addMarker(pin, null, null);
            }
            // googleMap stays null until onMapReady runs, so an early call draws only on the
            // base-class map.
            if (this.googleMap != null) {
                this.googleMap.addMarker(marker.toGoogle());
                if (dreamItem.getCoordinates_extra() != null && dreamItem.getCoordinates_extra().size() > 0) {
                    MarkerOptions pin = new MarkerOptions().
                            icon(BitmapDescriptorFactory.fromResource(MapPinHelper.getPin(dreamItem.getStatus(), dreamItem.getDream_type()))).
                            position(new LatLng(dreamItem.getCoordinates_extra().get(0).getLat(), dreamItem.getCoordinates_extra().get(0).getLon())).
                            title(dreamItem.getName());
                    this.googleMap.addMarker(pin);
                }
            }
        }else if(mainLocation != null && mainLocation.getLongitude() != 0 && mainLocation.getLatitude() != 0){
            UniMarkerOptions marker = new UniMarkerOptions().
                    position(new LatLng(mainLocation.getLatitude(), mainLocation.getLongitude())).
                    icon(R.drawable.trail_human).title("").snippet("");
            this.addMarker(marker, null, null);

            if (dreamItem.getCoordinates_extra() != null && dreamItem.getCoordinates_extra().size() > 0) {
                UniMarkerOptions pin = new UniMarkerOptions().icon(MapPinHelper.getPin(dreamItem.getStatus(), dreamItem.getDream_type())).
                        position(new LatLng(dreamItem.getCoordinates_extra().get(0).getLat(), dreamItem.getCoordinates_extra().get(0).getLon())).
                        title(dreamItem.getName());
                this.addMarker(pin, null, null);
            }

            if (this.map != null && this.googleMap != null) {
                this.googleMap.addMarker(marker.toGoogle());
                if (dreamItem.getCoordinates_extra() != null && dreamItem.getCoordinates_extra().size() > 0) {
                    MarkerOptions pin = new MarkerOptions().
                            icon(BitmapDescriptorFactory.fromResource(MapPinHelper.getPin(dreamItem.getStatus(), dreamItem.getDream_type()))).
                            position(new LatLng(dreamItem.getCoordinates_extra().get(0).getLat(), dreamItem.getCoordinates_extra().get(0).getLon())).
                            title(dreamItem.getName());
                    this.googleMap.addMarker(pin);
                }
            }
        }
    }

    /**
     * Returns the initial bearing from the user to the stop's first coordinate, or 0 with no fix.
     * Along the way it refreshes mainLocation from MainActivity at most once every five seconds.
     */
    private double getCarBearing() {
        if (getLocation) {
            if (System.currentTimeMillis() - lastGetLocation > 5000) {
                lastGetLocation = System.currentTimeMillis();
                mainLocation = ((MainActivity) getActivity()).getlocation();
            }
        }
        if(mainLocation != null && dreamItem.getCoordinates_extra() != null){
            float results[] = new float[3];
            Location.distanceBetween(mainLocation.getLatitude(), mainLocation.getLongitude(),
                    dreamItem.getCoordinates_extra().get(0).getLat(), dreamItem.getCoordinates_extra().get(0).getLon(), results);
            // results[1] from Location.distanceBetween is the initial bearing in degrees. results[0]
            // would be the distance and results[2] the final bearing.
            return results[1];
        }
        return 0;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // heading relative to the bearing towards the target
        float degree = ((Math.round(event.values[0]) - (float) getCarBearing()) + 360) % 360;
        // Distance to the stop is recomputed on every sensor event and set to -1 when position or
        // coordinates are missing. That value drives both compass visibility and the check-off
        // rule.
        if (mainLocation != null && dreamItem.getCoordinates_extra() != null) {
            float results[] = new float[1];
            Location.distanceBetween(mainLocation.getLatitude(), mainLocation.getLongitude(), dreamItem.getCoordinates_extra().get(0).getLat(), dreamItem.getCoordinates_extra().get(0).getLon(), results);
            distance = results[0];
        } else distance = -1;

        // Unwraps before smoothing, so the filter does not swing the long way round. With the
        // running value at 350 and a new reading of 10, it first becomes -10.
        if (Math.abs(accumulateDegree - degree) > 180) accumulateDegree += accumulateDegree < degree ? 360 : -360;
        // Low-pass filter taking 5% of each new reading; continuing the example, -10 × 0.95 + 10 ×
        // 0.05 gives -9.
        accumulateDegree = accumulateDegree * 0.95f + degree * 0.05f;

        // The assignment inside the condition records the new state. The compass fades in when the
        // stop is more than 100 m away and fades out at 100 m or closer, each only on the step
        // that crosses the limit.
        if (getLocation) if (visible_compas != (distance > 100)) if (visible_compas = (distance > 100)) { if (big_compas) showByAlpha(bigCompassLayout);else showByAlpha(smallCompass);} else {if(big_compas) hideByAlpha(bigCompassLayout); else hideByAlpha(smallCompass);}

        // Nothing is rotated while the compass is hidden.
        if(!visible_compas) return;

        // Shifts the previous angle by a full turn when the jump would exceed half a turn, so the
        // rotation animation takes the short path.
        if (Math.abs(currentDegree - accumulateDegree) > 180) if (currentDegree < accumulateDegree) currentDegree += 360; else currentDegree -= 360;

        // The arrow turns about its own centre; the new angle is the negated smoothed heading, so
        // the arrow turns against the phone's rotation.
        RotateAnimation ra = new RotateAnimation(currentDegree, -accumulateDegree, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
        // The end angle is saved so the next animation starts where this one stops.
        currentDegree = -accumulateDegree;
        ra.setDuration(110);
        // setFillAfter keeps the arrow at the end angle once the 110 ms animation ends, instead of
        // snapping back.
        ra.setFillAfter(true);

        ((FindMyCarArrow)bigCompass).setDegree(-accumulateDegree);

        // Only the small arrow is animated; the big compass gets its angle through setDegree
        // above.
        if(smallCompass.getVisibility() == View.VISIBLE)
           smallCompass.startAnimation(ra);

        // A zero or unknown distance clears the label instead of showing a value.
        distancecompas.setText(distance > 0 ? getDistanceString(distance) : "");
    }

    /**
     * Formats metres as feet with metres for short distances, whole miles with whole km for long
     * ones, and one decimal for both in between. The limits come from DreamHelper.
     */
    private String getDistanceString(double meters) {
        double km = meters / 1000d, km2 = km, miles = km * 0.621371; int mi = (int) miles;
        // Below two miles the unit is singular, so 2500 m gives 2.5 km, 1.55 miles and, between
        // the limits, "1.6 mile (2.5 km)".
        boolean mile = miles > 0 && miles < 2;
        // Short distances in feet and metres: 0.05 km, for example, gives "164 ft(50 m)".
        if (km < DreamHelper.MIN_MIL_KM_DISTANCE) return String.format(Locale.US, "%d ft(%d m)", (int)(km * 3280.84), (int)(km * 1000));
        // Long distances cut both values to whole numbers, so 1.9 miles shows as "1 mile".
        if (km >= DreamHelper.MAX_DECIMAL_PLACES_DISTANCE)
            return mi + (mi == 1 ? " mile" : " miles") + " ("+ (int) km + " km)";
        // Locale.US keeps the decimal point as a dot, whatever the device locale.
        String mile1 = String.format(Locale.US, "%.1f", miles), kilo = String.format(Locale.US, "%.1f", km2);
        // An exact "1.0" shows as "1", so one mile reads "1 mile" rather than "1.0 mile".
        return (mile1.equals("1.0") || mile1.equals("1,0") ? "1" : mile1) + (mile ? " mile" : " miles") +" (" + kilo + " km)";
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    /**
     * Redraws both maps from scratch for the last pushed fix: a person marker, plus the stop's pin
     * using its downloaded icon if there is one, or the pin for its status and type if not.
     */
    private void setPin() {
        // The blue pin drawable is loaded only for its intrinsic size, which the custom icon is
        // scaled to.
        if (getActivity() != null) pinDrawable = getActivity().getResources().getDrawable(R.drawable.tbpinblue);
        // Clearing both maps first keeps repeated location updates from stacking duplicate
        // markers.
        this.clear();
        if(map != null && this.googleMap != null)this.googleMap.clear();
        // Without a pushed fix nothing is drawn, so both maps stay empty until the first
        // locationChange.
        if (this.location != null) {
            UniMarkerOptions marker = new UniMarkerOptions().
                position(new LatLng(location.getLatitude(), location.getLongitude())).
                icon(R.drawable.trail_human).title("").snippet("");
            this.addMarker(marker, null, null);

            if (dreamItem.getCoordinates_extra() != null && dreamItem.getCoordinates_extra().size() > 0) {
                UniMarkerOptions pin = new UniMarkerOptions().
                    position(new LatLng(dreamItem.getCoordinates_extra().get(0).getLat(), dreamItem.getCoordinates_extra().get(0).getLon())).
                    title(dreamItem.getName());
                // The stop's own icon is used only once it is downloaded; it is read from its
                // stored path.
                if(dreamItem.getIcon().isDownloaded()) bmp = IO.getBitmapFromPath(getActivity(), dreamItem.getIcon().getIcon());
                if (bmp != null && pinDrawable != null) {
                    bmp = Bitmap.createScaledBitmap(bmp, pinDrawable.getIntrinsicWidth(), pinDrawable.getIntrinsicHeight(), false);
                    pin.icon(bmp);
                    this.addMarker(pin, null, null);
                } else {
                    pin.icon(MapPinHelper.getPin(dreamItem.getStatus(), dreamItem.getDream_type()));
                    this.addMarker(pin, null, null);
                }
            }
            // The same markers go on the directly held map once onMapReady has supplied it.
            if (map != null && this.googleMap != null) {
                this.googleMap.addMarker(marker.toGoogle());
                if (dreamItem.getCoordinates_extra() != null && dreamItem.getCoordinates_extra().size() > 0) {
                    MarkerOptions pin = new MarkerOptions().
                        position(new LatLng(dreamItem.getCoordinates_extra().get(0).getLat(), dreamItem.getCoordinates_extra().get(0).getLon())).
                        title(dreamItem.getName());
                    if(dreamItem.getIcon().isDownloaded()) bmp = IO.getBitmapFromPath(getActivity(), dreamItem.getIcon().getIcon());
                    if (bmp != null && pinDrawable != null) {
                        this.bmp = Bitmap.createScaledBitmap(bmp, pinDrawable.getIntrinsicWidth(), pinDrawable.getIntrinsicHeight(), false);
                        pin.icon(BitmapDescriptorFactory.fromBitmap(bmp));
                        this.googleMap.addMarker(pin);
                    } else {
                        pin.icon(BitmapDescriptorFactory.fromResource(MapPinHelper.getPin(dreamItem.getStatus(), dreamItem.getDream_type())));
                        this.googleMap.addMarker(pin);
                    }
                }
            }
        }
    }

    /**
     * Called by MainActivity for each new fix after createContentView registers this fragment;
     * every call redraws the pins.
     */
    @Override
    public void locationChange(Location loc) {
        this.location = loc;
        setPin();
    }

    /**
     * Converts density-independent pixels with the screen's metrics: 16 dp on a density of 2.0
     * gives 32 px.
     */
    private int dpToPX(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * The title is a fixed string and does not depend on the resources passed in.
     */
    @Override
    public String getTitle(Resources resources) {
        return "Keypoints";
    }
}
