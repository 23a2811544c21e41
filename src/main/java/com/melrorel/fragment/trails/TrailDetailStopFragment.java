/*
 * Presents a trail's stops as swipeable pages with previous, next and finish buttons, per-stop
 * audio and a map overlay opened from a stop. onCreate loads the trail from Realm, orders its
 * dreams with TrailHelper.sortDreams and picks the starting stop. createContentView builds the
 * pager, whose adapter creates one TrailDetailStopsFragment per stop and keeps weak references to
 * them in stops. Button taps and settled swipes all go through updateView and then moveTo, which
 * clamps the index, binds audio to that stop's page, saves the stop as the model's plan-to-visit
 * and moves the pager. handleMapClick fills and shows the map container.
 */
package com.melrorel.fragment.trails;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melrorel.activity.MainActivity;
import com.melrorel.component.DrawingMapView;
import com.melrorel.component.TypefacedTextView;
import com.melrorel.config.Companions;
import com.melrorel.config.Config;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.MapDrawingsEntity;
import com.melrorel.entities.PinsForDrawMap;
import com.melrorel.entities.UniLatLng;
import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.entities.realm_online.ImageByte;
import com.melrorel.fragment.MapBaseFragment;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.utils.AppPlayer;
import com.melrorel.utils.ColorGraphicHelper;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.TrailDetailStopContainerMapHandler;
import com.melrorel.utils.TrailHelper;
import com.melrorel.washingtondc.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

public class TrailDetailStopFragment extends MapBaseFragment implements TrailDetailStopContainerMapHandler, MainActivity.locationInterface {
    /**
     * Argument key for the Realm id of the trail to show.
     */
    private static final String KEY_TRAIL_MODEL_ENTITY = "TRAIL_MODEL_ENTITY";
    /**
     * Argument key for an explicit starting stop index; when absent, the model's plan-to-visit
     * stop decides.
     */
    private static final String KEY_CURRENT_VIEW = "CURRENT_VIEW";

    private DrawingMapView drawingMapView;
    private ViewPager pager;
    private ArrayList<DreamEntity> dreamsInStop;
    /**
     * Trail loaded in onCreate; moveTo writes the current stop's id into it, and the finish button
     * clears that id and the started flag.
     */
    private TrailRealmModel model;
    /**
     * Zoom passed to every stop page: the model's zoom when positive, else the companion's
     * zoom_distance, else 0.
     */
    private double mapZoom;
    /**
     * Id of the trail's first map drawing, or -1 when it has none; left at the field default when
     * no stops were prepared.
     */
    private int drawingsId;
    /**
     * Index of the stop on screen; the adapter compares page positions against it to decide which
     * new page gets the audio binding.
     */
    private int currentStop;
    /**
     * Page position to stop page, filled by the adapter's getItem; values are weak, so a destroyed
     * page reads as null and moveTo then skips rebinding audio.
     */
    private WeakHashMap<Integer, WeakReference<TrailDetailStopsFragment>> stops = new WeakHashMap<>();
    private AppPlayer appPlayer;
    /**
     * Non-null only while the progress refresh task is scheduled; startAudioTimer does nothing
     * while it is set.
     */
    private Timer audioTimer;
    private FrameLayout mapContainer;

    /**
     * Without a stop index, onCreate reads -1 and starts at the plan-to-visit stop.
     */
    public static TrailDetailStopFragment newInstance(int trailId) {
        Bundle args = new Bundle();
        args.putInt(KEY_TRAIL_MODEL_ENTITY, trailId);
        TrailDetailStopFragment fragment = new TrailDetailStopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static TrailDetailStopFragment newInstance(int trailId, int currentView) {
        Bundle args = new Bundle();
        args.putInt(KEY_TRAIL_MODEL_ENTITY, trailId);
        // A negative index is stored as 0, so it still overrides the plan-to-visit stop in
        // onCreate.
        args.putInt(KEY_CURRENT_VIEW, currentView >= 0 ? currentView : 0);

        TrailDetailStopFragment fragment = new TrailDetailStopFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int[] getExtraImgButtonIds() {
        return new int[]{R.id.ic_infoonpin};
    }

    @Override
    public boolean onBack() {
        // While the map container is showing, back only hides it and restores the back-button
        // tint, and returns true so the navigation is consumed.
        if (getView() != null && getView().findViewById(R.id.map_container) != null
                && getView().findViewById(R.id.map_container).getVisibility() == View.VISIBLE) {
            ImageView backButton = (ImageView) findNavBarView(R.id.menu_back_button);
            if (backButton != null)
                backButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.navbar_button_second_color));
            ((FrameLayout) getView().findViewById(R.id.map_container)).setVisibility(View.GONE);
            return true;
        }
        return super.onBack();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (appPlayer != null) {
            Log.e("onResume", "onResume");
            appPlayer.onResume();
        }
    }

    @Override
    public void onPause() {
        // The refresh timer is cancelled before pausing, so no ticks reach the views while the
        // fragment is off screen.
        super.onPause();
        stopAudioTimer();
        Log.e("onpouse", "pounse");

        if (appPlayer != null)
            appPlayer.onPause();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The player is created only when arguments exist; without them appPlayer stays null and
        // most audio methods return early.
        if (getArguments() != null) {
            if (getArguments().containsKey(KEY_TRAIL_MODEL_ENTITY)) {
                model = RealmManager.getTrailItem(getArguments().getInt(KEY_TRAIL_MODEL_ENTITY));
                // -1 means no explicit index was passed.
                int currentViews = getArguments().getInt(KEY_CURRENT_VIEW, -1);

                prepareOtherData(model, currentViews);
            }
            createAppPlayer();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View holder = inflater.inflate(R.layout.trail_container, container, false);

        pager = (ViewPager) holder.findViewById(R.id.pager);
        CompanionDetailRealm companionDetailRealm = Companions.getOrLoad(getActivity());

        // dreamsInStop is non-null only after prepareOtherData ran on a loaded model, so zoom and
        // drawing id are derived only then.
        if (dreamsInStop != null) {
            double zoom = companionDetailRealm != null ? companionDetailRealm.getZoom_distance() : 0;
            mapZoom = model != null && model.getMapZoom() > 0 ? model.getMapZoom() : zoom;

            drawingsId = model != null
                    && model.getMap_drawings() != null
                    && model.getMap_drawings().size() > 0 ? model.getMap_drawings().get(0).getId() : -1;
        }

        // Pages more than one step away may be destroyed by the state adapter, which clears their
        // entries in stops.
        pager.setOffscreenPageLimit(1);
        TrailDetailsFragmentAdapter adapter = new TrailDetailsFragmentAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);

        mapContainer = holder.findViewById(R.id.map_container);
        // The base-class map is set up only for trails without drawings; trails with drawings use
        // a DrawingMapView built in prepareDrawingsMap.
        if (model == null || model.getMap_drawings() == null || model.getMap_drawings().size() == 0) {
            setupMap(mapContainer, inflater, null, null, true);
        }

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Reacting only when a swipe settles runs updateView once per page change, with
                // the pager's final item.
                if (state == ViewPager.SCROLL_STATE_IDLE)
                    updateView(getView(), pager.getCurrentItem());
            }
        });

        holder.findViewById(R.id.prev_stop).setOnClickListener(this);
        holder.findViewById(R.id.next_stop).setOnClickListener(this);
        holder.findViewById(R.id.finish_trail).setOnClickListener(this);

        // updateView gets holder rather than getView(), because the fragment's view is not yet
        // attached while this method runs.
        pager.setCurrentItem(currentStop);
        updateView(holder, currentStop);

        return holder;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View mapBtn = findExtraNavbarButton(R.id.ic_infoonpin);
        if (mapBtn != null) {
            mapBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getTopPaddingFragment() {
        return 0;
    }

    @Override
    public boolean setExtraSpace() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback, releases the player and detaches its state listener before dropping the
        // reference.
        if (appPlayer != null) {
            appPlayer.stop();
            appPlayer.onDestroy();
            appPlayer.setAppPlayerState(null);
        }
        appPlayer = null;
    }

    @Override
    public void setMapSettings() {
        super.setMapSettings();
        // Pushes the map-type control below the top bar by the home top padding.
        if (getMapTypeView() != null) {
            getMapTypeView().setPadding(0, (int) getResources().getDimension(R.dimen.home_top_padding), 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prev_stop:
                movePrev();
                break;
            case R.id.next_stop:
                moveNext();
                break;
            case R.id.finish_trail:
                // Finishing clears the plan-to-visit stop and the started flag, then returns to
                // the intro screen when hosted by MainActivity.
                if (model != null) {
                    model.setPlanToVisitId(-1);
                    model.setStarted_tour(false);
                }

                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).backToIntro();
                }
                break;
            case R.id.ic_infoonpin:
                View cView = getView();
                if (cView == null) return;
                // The info button toggles the drawing overlay's visibility.
                if (cView.findViewById(R.id.overlay_map).getVisibility() == View.VISIBLE) {
                    cView.findViewById(R.id.overlay_map).setVisibility(View.GONE);
                } else {
                    cView.findViewById(R.id.overlay_map).setVisibility(View.VISIBLE);
                }

                break;
            case R.id.overlay_map:
                if (v.getVisibility() == View.VISIBLE) {
                    v.setVisibility(View.GONE);
                } else {
                    v.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // A view tagged with a drawn-map pin opens that pin's dream; the click still goes
                // to the base class afterwards.
                if (v.getTag() instanceof PinsForDrawMap) {
                    addPage(NewDreamFragment.newInstance(((PinsForDrawMap) v.getTag()).getDreamObject().getDream_id()), R.anim.slide_from_right, R.anim.slide_to_right);
                }
                super.onClick(v);
                break;
        }
    }

    /**
     * Sorts the trail's dreams along the active path and the first drawing, then picks the start
     * index. Example: plan-to-visit is the third sorted stop and no index was passed, so
     * currentStop is 2; if it is not in the list, indexOf gives -1 and Math.max makes it 0. An
     * explicit index is kept unclamped here; moveTo clamps it later.
     */
    private void prepareOtherData(TrailRealmModel model, int currentViews) {
        if (model == null) return;

        ArrayList<DreamEntity> dreamEntities = new ArrayList<>();
        ArrayList<DreamEntity> originalDreams = model.getAssignedDreams();
        // Only the first map drawing is used.
        MapDrawingsEntity drawingsEntity = model.getMap_drawings() != null && model.getMap_drawings().size() > 0 ? model.getMap_drawings().get(0) : null;
        dreamsInStop = TrailHelper.sortDreams(originalDreams, drawingsEntity,
                TrailHelper.getActivePath(model.getActivePathId(), model.getPaths()));

        DreamEntity currentDream = TrailHelper.findDream(model.getPlanToVisit(), dreamsInStop);

        if (currentViews >= 0) {
            currentStop = currentViews;
        } else {
            currentStop = currentDream != null && dreamsInStop != null ? Math.max(0, dreamsInStop.indexOf(currentDream)) : 0;
        }
    }


    private void prepareDrawingsMap(FrameLayout map_container, DreamEntity mDreamEntity, MapDrawingsEntity drawingsEntity, LayoutInflater inflater) {
        if (map_container == null || inflater == null || drawingsEntity == null || mDreamEntity == null) {
            return;
        }
        // The first call builds the drawing view from the image bytes stored in Realm; later calls
        // keep the view and only swap its pins.
        if (drawingMapView == null) {
            drawingMapView = new DrawingMapView(getContext());

            ImageByte iByte = RealmManager.getImageByteFromRealm(drawingsEntity.getImage());
            Bitmap decodedImage =
                    BitmapFactory.decodeByteArray(iByte.getaByte(), 0, iByte.getaByte().length);

            drawingMapView.setButtonListener(this);
            drawingMapView.init(getActivity(), decodedImage, drawingsEntity.getId(), inflater, this, false, mDreamEntity.getId(), null, false, true);
            map_container.removeAllViews();
            map_container.addView(drawingMapView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            View holder = getView();
            if (holder != null) {
                // Routes taps on the overlay to onClick, which toggles it.
                holder.findViewById(R.id.overlay_map).setOnClickListener(this);

                TypefacedTextView mapName = (TypefacedTextView) holder.findViewById(R.id.map_name);
                mapName.setText(drawingsEntity.getName() != null && drawingsEntity.getName().length() > 0 ? drawingsEntity.getName() : "");

                TypefacedTextView mapDesc = (TypefacedTextView) holder.findViewById(R.id.map_desc);
                mapDesc.setText(drawingsEntity.getDescription() != null && drawingsEntity.getDescription().length() > 0 ? drawingsEntity.getDescription() : "");

            }
        } else {
            // When no pin matches the tapped stop, the view keeps the pins it already shows.
            PinsForDrawMap pinPutAtEnd = TrailHelper.findPinByDreamId(RealmManager.getPinForMap(drawingsEntity.getId()), mDreamEntity.getId());
            if (pinPutAtEnd != null) {
                ArrayList<PinsForDrawMap> newArrayOfPins = new ArrayList<>();
                newArrayOfPins.add(pinPutAtEnd);
                drawingMapView.changePins(newArrayOfPins);
            }
        }
    }

    /**
     * Sets button visibility and the counter for index, then moves there. Example with 5 stops and
     * index 4: previous shows, next hides and finish shows. With no stops, size - 1 is -1, so
     * index 0 shows next and hides finish.
     */
    private void updateView(View holder, int index) {
        if (holder == null) return;
        int size = dreamsInStop != null ? dreamsInStop.size() : 0;

        View btnPrev = holder.findViewById(R.id.prev_stop);
        View btnNext = holder.findViewById(R.id.next_stop);
        TextView btnFinish = (TextView) holder.findViewById(R.id.finish_trail);

        if (btnPrev != null) {
            if (index == 0) {
                btnPrev.setVisibility(View.GONE);
            } else {
                btnPrev.setVisibility(View.VISIBLE);
            }
        }

        if (btnNext != null && btnFinish != null) {
            if (index == (size - 1)) {
                btnNext.setVisibility(View.GONE);
                btnFinish.setVisibility(View.VISIBLE);
            } else {
                btnNext.setVisibility(View.VISIBLE);
                btnFinish.setVisibility(View.GONE);
            }
        }

        TextView textView = (TextView) holder.findViewById(R.id.stop_info_text);
        if (dreamsInStop != null) {
            // Index 2 of 5 stops reads "3 of 5 Stops".
            String text = String.format(Locale.getDefault(), "%d of %d Stops", index + 1, dreamsInStop.size());
            safeSetTextInTextHolder(textView, text);
        } else {
            safeSetTextInTextHolder(textView, "");
        }

        // The buttons and text above use the index as given; moveTo clamps it only for navigation.
        moveTo(index);
    }

    private void movePrev() {
        // Relies on moveTo keeping currentStop equal to the shown index.
        updateView(getView(), currentStop - 1);
    }

    private void moveNext() {
        updateView(getView(), currentStop + 1);
    }

    /**
     * Clamps into the list. Example: 5 stops and index 7 give 4; an empty list first gives -1,
     * then 0.
     */
    private void moveTo(int newIndex) {
        int sizeStops = dreamsInStop != null ? dreamsInStop.size() : 0;
        if (newIndex >= sizeStops) {
            newIndex = sizeStops - 1;
        }
        if (newIndex < 0) {
            newIndex = 0;
        }

        // Audio is rebound only when the target page is still alive; otherwise getItem binds it
        // when the adapter recreates that page as the current one.
        if (stops != null && dreamsInStop != null
                && stops.get(newIndex) != null
                && stops.get(newIndex).get() != null) {
            String audioUrl;

            stopAudioTimer();

            DreamEntity dreamEntity = dreamsInStop.get(newIndex);
            // Stops without an audio URL reset the player with no source and no state page.
            if (dreamEntity != null && dreamEntity.getTrailDreamData_audio() != null && dreamEntity.getTrailDreamData_audio().length() > 0) {
                audioUrl = dreamEntity.getTrailDreamData_audio();
                changeAppPlayerData(audioUrl, stops.get(newIndex).get());
            } else {
                changeAppPlayerData(null, null);
            }
        }

        // The empty check matters because a clamped index of 0 is only valid when a stop exists.
        if (model != null && dreamsInStop != null && !dreamsInStop.isEmpty()) {
            model.setPlanToVisitId(dreamsInStop.get(newIndex).getId());
        }

        if (pager != null) {
            pager.setCurrentItem(newIndex);
        }
        // Recorded last, after the pager move, so later movePrev and moveNext calls start from
        // here.
        this.currentStop = newIndex;
    }


    // --- Audio ---
    public void startAudioTimer(SeekBar progress, TextView audioTime) {
        // Fires first after 100 ms and then every 250 ms on the Timer's background thread; each
        // tick is posted to the UI thread because it touches views.
        if (audioTimer == null) {
            audioTimer = new Timer();
            audioTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The audioTimer check drops ticks already posted when
                                // stopAudioTimer ran.
                                if (progress != null && audioTimer != null) {
                                    setTime(progress, audioTime);
                                }
                            }
                        });
                    }
                }
            }, 100L, 250L);
        }
    }

    public void stopAudioTimer() {
        // A cancelled java.util.Timer cannot take new tasks, so the field is nulled and
        // startAudioTimer creates a fresh one.
        if (audioTimer != null) {
            audioTimer.cancel();
            audioTimer = null;
        }
    }

    /**
     * Toggles playback. Returns false when it paused or there is no player, and true when play was
     * requested, even though playIfHeadsetOn starts audio only with a headset on.
     */
    public boolean play() {
        if (appPlayer != null) {
            appPlayer.allowNearMe();
        }
        if (appPlayer != null) {
            if (appPlayer.isPlaying()) {
                appPlayer.pause();
                return false;
            } else {
                playIfHeadsetOn();
                return true;
            }
        }
        return false;
    }

    /**
     * Pauses, blocks audio and rewinds to the start, so the next play begins from 0.
     */
    public void stop() {
        stopAudioTimer();

        if (appPlayer != null) {
            if (appPlayer.isPlaying()) {
                appPlayer.pause();
            }
            appPlayer.blockAudio();
            appPlayer.seekTo(0);
            appPlayer.blockAudioNearHead();
        }
    }

    public void playIfHeadsetOn() {
        if (appPlayer != null && appPlayer.isHeadset_on()) {
            appPlayer.play();
        }
    }

    public String getFullTimeInAudio() {
        if (appPlayer != null) {
            // Duration in ms becomes mm:ss. Example: 125000 ms gives 125 s, shown as "02:05".
            int timePb = appPlayer.getDuration() / 1000;
            return String.format(Locale.ENGLISH, "%02d:%02d", timePb / 60, timePb % 60);
        } else {
            return "- - : - -";
        }
    }

    public void pause() {
        if (appPlayer != null) {
            appPlayer.blockAudioNearHead();
            appPlayer.pause();
        }
    }

    public void seekTo(SeekBar progress) {
        // Seeking applies only while playing; the seek bar's progress is in milliseconds because
        // setTime sets its max to the duration.
        if (appPlayer != null && appPlayer.isPlaying()) {
            appPlayer.seekTo(progress.getProgress());
        }
    }

    public int getProgressPosition() {
        return appPlayer != null ? appPlayer.getCurrentPosition() : 0;
    }


    /**
     * Shows remaining time, not elapsed. Example: duration 180000 ms at position 45000 ms leaves
     * 135 s, shown as "02:15".
     */
    public void setTime(SeekBar audioSeekBar, TextView audioTime) {
        if (audioSeekBar == null || audioTime == null) return;

        audioSeekBar.setMax(appPlayer.getDuration());
        int mCurrentPosition = appPlayer.getCurrentPosition();
        audioSeekBar.setProgress(mCurrentPosition);

        int curretTimeInAudio = appPlayer.getDuration() - mCurrentPosition;
        int timePb = curretTimeInAudio / 1000;

        audioTime.setText(String.format(Locale.ENGLISH, "%02d:%02d", timePb / 60, timePb % 60));
    }

    private void createAppPlayer() {
        // Player set for in-museum use: it autoplays when a headset is on, does not autoplay
        // outside the museum, and starts with near-head audio blocked.
        appPlayer = new AppPlayer(getActivity());
        appPlayer.setInMuseum(true);
        appPlayer.setAutoplayHeadsetOn(true);
        appPlayer.setAutoplayOutMuseum(false);
        appPlayer.blockAudioNearHead();
    }

    /**
     * Stops the refresh timer and current audio before attaching the new state page and loading
     * url; both are null for stops without audio.
     */
    private void changeAppPlayerData(String url, TrailDetailStopsFragment fragment) {
        if (appPlayer != null) {
            stopAudioTimer();
            appPlayer.stop();
            appPlayer.setAppPlayerState(fragment);
            appPlayer.allowAudio();
            appPlayer.blockAudioNearHead();
            appPlayer.init(url);
        }
    }

    @Override
    public void handleMapClick(final DreamEntity pin) {
        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getView() == null) return;
                    ImageView backButton = (ImageView) findNavBarView(R.id.menu_back_button);
                    if (backButton != null) {
                        CompanionDetailRealm companionDetailRealm = RealmManager.getCompanionDetail(Config.wsCompanion);
                        // The companion's branding colour is a hex string without "#", so it is
                        // prefixed before parsing; without it the default navbar colour is used.
                        if (companionDetailRealm != null && companionDetailRealm.getBranding() != null && companionDetailRealm.getBranding().getMain_color() != null && companionDetailRealm.getBranding().getMain_color().length() > 0) {
                            backButton.setColorFilter(Color.parseColor("#" + companionDetailRealm.getBranding().getMain_color()));
                        } else {
                            backButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.navbar_button_color));
                        }
                    }
                    ImageView imgInfo = (ImageView) findNavBarView(R.id.ic_infoonpin);
                    if (imgInfo != null) {
                        imgInfo.setColorFilter(ColorGraphicHelper.getMainColor(getActivity()));
                        imgInfo.setVisibility(model.getMap_drawings() != null && model.getMap_drawings().size() > 0 ? View.VISIBLE : View.GONE);
                    }
                    FrameLayout map_container = (FrameLayout) getView().findViewById(R.id.map_container);
                    // Trails with drawings show the drawing with the tapped stop's pin.
                    if (model != null && model.getMap_drawings() != null && model.getMap_drawings().size() > 0) {
                        prepareDrawingsMap(map_container, pin, model.getMap_drawings().get(0), LayoutInflater.from(getActivity()));
                    }

                    // The base map is used only when the stop has extra coordinates: it is
                    // cleared, pinned and centred on the first coordinate at the model's zoom, not
                    // mapZoom.
                    if (model != null && pin != null && pin.getCoordinates_extra() != null && pin.getCoordinates_extra().size() > 0) {
                        clear();

                        setPin(pin, false, true);

                        animateCamera(getZoomBounds(new UniLatLng(pin.getCoordinates_extra().get(0).getLat(), pin.getCoordinates_extra().get(0).getLon()), model.getMapZoom()), 0);

                        // A building map is added only when the stop has both pins and maps.
                        if (pin.getPinsArray() != null && pin.getPinsArray().size() > 0) {
                            if (pin.getMapsArray() != null && pin.getMapsArray().size() > 0) {
                                addBldgMap(getContext(), map_container, pin.getMapsArray(), pin.getGroupsArray(), false);
                            }
                        }
                        if (getMapView() != null) {
                            getMapView().setVisibility(View.VISIBLE);
                        }
                    }
                    map_container.setVisibility(View.VISIBLE);
                }
            });
        }
    }


    @Override
    public void locationChange(Location location) {
        // Each location update refreshes the user's marker on the map.
        setUserLocationMarker();
    }

    /**
     * Reads dreamsInStop directly, so the page count follows the list built in prepareOtherData.
     */
    private class TrailDetailsFragmentAdapter extends FragmentStatePagerAdapter {
        TrailDetailsFragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return dreamsInStop != null ? dreamsInStop.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets the shared zoom and drawing id, plus a flag telling whether it is the
            // current stop.
            TrailDetailStopsFragment fragment = TrailDetailStopsFragment.newInstance(
                    dreamsInStop.get(position).getId(),
                    mapZoom, drawingsId, currentStop == position);
            // Binding audio as the current page is created covers the case where moveTo ran before
            // the page existed.
            if (currentStop == position) {
                DreamEntity dreamEntity = dreamsInStop.get(currentStop);
                Log.e("dreamentitr", dreamEntity.getTrailDreamData_description() + " " + dreamEntity.getId());

                if (dreamEntity != null && dreamEntity.getTrailDreamData_audio() != null && dreamEntity.getTrailDreamData_audio().length() > 0) {
                    String audioURL = dreamEntity.getTrailDreamData_audio();
                    changeAppPlayerData(audioURL, fragment);
                } else {
                    changeAppPlayerData(null, null);
                }
            }
            if (stops != null) {
                // Each created page is recorded so moveTo can bind its audio later; the weak
                // reference lets the adapter destroy it freely.
                stops.put(position, new WeakReference<>(fragment));
            }
            return fragment;
        }
    }

    @Override
    public String getTitle(Resources resources) {
        return "";
    }
}
