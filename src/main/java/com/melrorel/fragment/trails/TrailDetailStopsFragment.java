/*
 * Shows the detail screen for one trail stop, a "dream" entity loaded from Realm by the id in the
 * fragment arguments. newInstance stores the arguments, onCreate resolves them into the entity,
 * zoom and optional drawn map, and createContentView then builds the mini map, collapsible and
 * translatable description, action icons, audio panel and photo gallery from that state. Audio
 * playback belongs to the parent TrailDetailStopFragment: this fragment forwards play, stop,
 * pause, seek and timer calls to it and mirrors the player state it receives through
 * appPlayerState. Check-off changes run as WSAsync web-service calls, and their callbacks update
 * the entity status on the UI thread.
 */
package com.melrorel.fragment.trails;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Bundle;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.MapsInitializer;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.activity.ARActivity;
import com.melrorel.activity.BaseActivity;
import com.melrorel.activity.VideoActivity;
import com.melrorel.component.DrawingMapView;
import com.melrorel.component.ResourceImageView;
import com.melrorel.component.RoundedFrameLayout;
import com.melrorel.component.TBMapView;
import com.melrorel.component.translate.TranslateButton;
import com.melrorel.component.translate.TranslateDescriptionObject;
import com.melrorel.config.Companions;
import com.melrorel.config.Config;
import com.melrorel.dialog.LoginDialog;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.MapDrawingsEntity;
import com.melrorel.entities.PinsForDrawMap;
import com.melrorel.entities.UniLatLng;
import com.melrorel.entities.UniLatLngBounds;
import com.melrorel.entities.realm.PhotoOrVideoRealmModel;
import com.melrorel.entities.realm.PinsPositionDigitalMap;
import com.melrorel.entities.realm.VideoRealmModel;
import com.melrorel.entities.realm_online.ImageByte;
import com.melrorel.fragment.ArFragment;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.fragment.PanoramaVideoPlayerFragment;
import com.melrorel.fragment.PhotoGalleryList;
import com.melrorel.fragment.TourPhotoGallery;
import com.melrorel.fragment.panorama.PanoramaDetailFragment;
import com.melrorel.utils.AppPlayer;
import com.melrorel.utils.ColorGraphicHelper;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.LANGUAGE_TO_TRANSLATE;
import com.melrorel.utils.RESOURCE_RESIZE;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.TBSession;
import com.melrorel.utils.TrailDetailStopContainerMapHandler;
import com.melrorel.utils.TrailHelper;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSAutoCheckOff;
import com.melrorel.ws.WSRemoveFromList;

import java.util.ArrayList;

/**
 * Acts as click listener for every wired view, as map listener, as receiver of the check-off and
 * remove-from-list web-service results, and as audio player state observer.
 */
public class TrailDetailStopsFragment extends BaseFragment implements WSAutoCheckOff.WSAutoCheckOffWithChangeStatus, WSRemoveFromList.WSRemoveFromListResponse,
                                                                        TBMapView.TBMapViewListener,
                                                                        AppPlayer.AppPlayerState {
    /**
     * Created only when there is no drawn map and the stop has coordinates; stays null otherwise,
     * which is why every lifecycle forward checks it.
     */
    private TBMapView miniMapView;
    private DreamEntity dream;
    /**
     * play, stop, progress and audioTime are assigned only in createAudioPlayer when the stop has
     * audio, so every later use checks them for null.
     */
    private View play;
    private View stop;
    private SeekBar progress;
    private TextView audioTime;
    /**
     * Distance in miles that setPin turns into the camera bounds around the stop.
     */
    private double zoom;
    /**
     * When non-null, the mini map shows this drawn image map instead of a geographic map.
     */
    private MapDrawingsEntity drawingsEntity;

    private static final String KEY_START_PLAY = "START_PLAY";
    private static final String KEY_DREAM_TRAIL_STOP = "DREAM_TRAIL_STOP";
    private static final String KEY_MAP_DREAM_ZOOM = "MAP_DREAM_ZOOM";
    private static final String KEY_MAP_DRAWINGS_ENTITY = "MAP_DRAWINGS_ENTITY";

    /**
     * The map id is stored only when positive, so 0 or a negative value leaves the key absent and
     * onCreate keeps drawingsEntity null.
     */
    public static TrailDetailStopsFragment newInstance(int dream_trail_stop, double zoom, int map_entity, boolean startPlay) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_DREAM_TRAIL_STOP, dream_trail_stop);
        bundle.putDouble(KEY_MAP_DREAM_ZOOM, zoom);
        if (map_entity > 0) {
            bundle.putInt(KEY_MAP_DRAWINGS_ENTITY, map_entity);
        }
        bundle.putBoolean(KEY_START_PLAY, startPlay);

        TrailDetailStopsFragment traiDetailFragment = new TrailDetailStopsFragment();
        traiDetailFragment.setArguments(bundle);
        return traiDetailFragment;
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public boolean setExtraSpace() {
        return true;
    }

    @Override
    public boolean showMenuButton() {
        return false;
    }

    @Override
    protected int getTopPaddingFragment() {
        return 0;
    }

    /**
     * TBMapViewListener callbacks on the fragment itself: no location is supplied and street view
     * requests are ignored.
     */
    @Override
    public Location requestLocation() {
        return null;
    }

    @Override
    public void startStreetViewActivity(Intent intent) {

    }

    @Override
    public void onClick(View v) {


        // The overlay is looked up on every click because the view can already be gone; a null
        // overlay just skips the overlay updates below.
        View view = getView();
        final View audioLayout;
        if (view != null ) {
            audioLayout = view.findViewById(R.id.overlay_audio_layout);
        } else {
            audioLayout = null;
        }
        switch (v.getId()) {
            // Map taps are handed to the parent only if it implements the map click handler;
            // otherwise the tap does nothing.
            case R.id.map_click:
                final Fragment rootFragment = getParentFragment();
                if (rootFragment instanceof TrailDetailStopContainerMapHandler) {
                    ((TrailDetailStopContainerMapHandler) rootFragment).handleMapClick(dream);
                }
                break;
            case R.id.view_all_button:
                if (dream != null) {
                    // Reached from the header's "view all" button, which createHeader wires only
                    // when there are more than three photos.
                    addPage(PhotoGalleryList.newInstance(dream.getId(), dream.getName(), false), R.anim.slide_from_right, R.anim.slide_to_right);
                }
                break;
            case R.id.ar:
                FragmentHelper.addPage(TrailDetailStopsFragment.this, new ArFragment());
                break;
            // The parent's play() result decides the overlay: true shows and selects it, false
            // hides and deselects it. The selected flag is what the app bar listener later checks
            // before toggling the overlay while scrolling.
            case R.id.play:
                if (getParentFragment() instanceof TrailDetailStopFragment) {
                    if (!((TrailDetailStopFragment) getParentFragment()).play()) {
                        if (audioLayout != null) {
                            audioLayout.setSelected(false);
                            audioLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (audioLayout != null) {
                            audioLayout.setVisibility(View.VISIBLE);
                            audioLayout.setSelected(true);
                        }
                    }
                }
                // The stop button can be hidden by state 0 in appPlayerState, so starting playback
                // makes it reachable again.
                if (stop != null && stop.getVisibility() == View.GONE) {
                    stop.setVisibility(View.VISIBLE);
                }
                break;
            // Stopping resets the local controls through stopAppPlayer only when the overlay view
            // exists.
            case R.id.stopButton:
                if (getParentFragment() instanceof TrailDetailStopFragment) {
                    ((TrailDetailStopFragment) getParentFragment()).stop();
                }
                if (audioLayout != null) {
                    audioLayout.setVisibility(View.GONE);
                    audioLayout.setSelected(false);
                    stopAppPlayer();
                }
                break;
            // Audio is paused first so it does not play over the video. The button is wired only
            // by initView, which runs only for a non-null dream.
            case R.id.video:
                if (getParentFragment() instanceof TrailDetailStopFragment) {
                    ((TrailDetailStopFragment) getParentFragment()).pause();
                }
                playVideo(dream.getTrailDreamData_video());
                break;
            case R.id.share:
                if (getParentFragment() instanceof TrailDetailStopFragment) {
                    ((TrailDetailStopFragment) getParentFragment()).pause();
                }

                FragmentHelper.share(dream.getImage(), dream.getName(), dream.getDescription(), this, getActivity());
                break;
            // Logged-out users get the login dialog. A completed stop asks for confirmation and
            // then removes it from the list; any other stop is checked off directly. Both results
            // come back through the callbacks near the end of this class.
            case R.id.check_off:
                if (getParentFragment() instanceof TrailDetailStopFragment) {
                    ((TrailDetailStopFragment) getParentFragment()).pause();
                }

                if (TBSession.getInstance(getActivity()).isLoggedIn()) {
                    if (dream != null && dream.getStatus() == DreamHelper.COMPLETED_STATUS) {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                        sweetAlertDialog.setTitleText("Are you sure?")
                                .setCancelText("  NO  ")
                                .setConfirmText("  YES  ")
                                .setContentText("Are you sure you want to remove this from your list?")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        WSAsync removeFromListAsync = new WSAsync(FragmentHelper.getProgress(TrailDetailStopsFragment.this),
                                                new WSRemoveFromList(TrailDetailStopsFragment.this.getActivity(), dream.getId(), TrailDetailStopsFragment.this, "trail.details.screen"));
                                        removeFromListAsync.execute();
                                    }
                                })
                                .show();
                        // Returning here keeps a completed stop from also being sent through the
                        // auto check-off call below while the confirmation dialog is open.
                        return;
                    }

                    WSAsync WSAsync = new WSAsync(FragmentHelper.getProgress(this),
                            new WSAutoCheckOff(getActivity(), dream.getId(), TBSession.getInstance(getActivity()).getSessionId(), this, "trail.details.screen", dream.getParents()));
                    WSAsync.execute();
                } else {
                    new LoginDialog(getActivity(), this).show();
                }
                break;
            default:
                // Views tagged with an Integer position open the photo gallery at that position;
                // every unmatched click is also passed to the base class.
                if (v.getTag() instanceof Integer) {
                    addPage(TourPhotoGallery.newInstance((Integer) v.getTag(), dream.getId(), dream.getName(), true), R.anim.slide_from_right, R.anim.slide_to_right);
                }
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The maps library is initialized before any map view can be created in createContentView.
        MapsInitializer.initialize(getActivity());
        // Each argument is read only if present. Without the stop id, dream stays null and
        // initView, prepareMap and createAudioPlayer all skip their work.
        if (getArguments() != null) {
            if (getArguments().containsKey(KEY_DREAM_TRAIL_STOP)) {
                this.dream = RealmManager.getDreamItem(getArguments().getInt(KEY_DREAM_TRAIL_STOP));
            }
            if (getArguments().containsKey(KEY_MAP_DREAM_ZOOM)) {
                this.zoom = getArguments().getDouble(KEY_MAP_DREAM_ZOOM);
            }
            if (getArguments().containsKey(KEY_MAP_DRAWINGS_ENTITY)) {
                this.drawingsEntity = RealmManager.getMapItem(getArguments().getInt(KEY_MAP_DRAWINGS_ENTITY));
            }
        }
    }

    @Override
    public void onDestroy() {
        // The map view gets its destroy call before the references to it, the audio controls and
        // the entities are dropped.
        super.onDestroy();
        if (miniMapView != null) {
            miniMapView.onDestroy();
        }
        miniMapView = null;
        cleanView(play);
        cleanView(stop);
        cleanView(audioTime);
        cleanView(progress);

        this.dream = null;
        this.drawingsEntity = null;
    }

    /**
     * This and the following lifecycle methods forward each callback to the mini map, which exists
     * only in the geographic map case.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (miniMapView != null) {
            miniMapView.onLowMemory();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (miniMapView != null) {
            miniMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (miniMapView != null) {
            miniMapView.onPause();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        if (miniMapView != null) {
            miniMapView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (miniMapView != null) {
            miniMapView.onStop();
        }
    }

    /**
     * The map view writes its own state into the same bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (miniMapView != null) {
            miniMapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Builds the screen in dependency order. The map needs dream and drawingsEntity from onCreate,
     * and the overlay color is set before initView wires the audio controls that show and hide it.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.trail_stop_detail, parent, false);
        rootView.findViewById(R.id.map_click).setOnClickListener(this);

        FrameLayout miniMapContainer = (FrameLayout) rootView.findViewById(R.id.mini_map_container);

        prepareMap(miniMapContainer, dream, drawingsEntity, inflater);

        FragmentHelper.analytic(this, "trail.stop.details.screen");

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar_layout);
        if (collapsingToolbarLayout != null) {
            // The collapsed toolbar's scrim takes the app's main color.
            collapsingToolbarLayout.setContentScrimColor(ColorGraphicHelper.getMainColor(getActivity()));
        }
        View overlayLayout = rootView.findViewById(R.id.overlay_audio_layout);
        if (overlayLayout != null) {
            // The branding color is stored without "#", so it is prefixed before parsing; a stored
            // "1A2B3C" becomes "#1A2B3C". With no branding record, the overlay falls back to the
            // first_color resource.
            BrandingCompanion branding = RealmManager.getBrandDetail(Config.wsCompanion);
            if (branding != null) {
                overlayLayout.setBackgroundColor(Color.parseColor("#" + branding.getMain_color()));
            } else {
               overlayLayout.setBackgroundResource(R.color.first_color);
            }
        }
        initView(rootView, dream);
        return rootView;
    }

    /**
     * Fills the text, image, icon, audio and gallery sections from the entity. Does nothing when
     * either the view or the entity is null.
     */
    private void initView(View rootView, final DreamEntity dream) {
        if (rootView == null || dream == null) {
            return;
        }
        final TextView name = rootView.findViewById(R.id.name);

        final TextView more = rootView.findViewById(R.id.read_more);
        final TranslateButton translateButton = rootView.findViewById(R.id.b_translate);
        ResourceImageView dreamImage = rootView.findViewById(R.id.image);
        final TextView description = rootView.findViewById(R.id.description);

        DreamHelper.setDreamNameToTextView(dream,
                (TextView) rootView.findViewById(R.id.action_verb),
                name
        );

        // The description goes through HTML conversion, and toString then keeps only its plain
        // text, so HTML entities and tags are resolved but styling spans are dropped.
        Spanned descrption = convertToHTML(dream.getTrailDreamData_description());
        safeSetTextInTextHolder(description, descrption.toString());
        // Line count is only known after layout, so the check is posted. It runs after the
        // translate button is hidden below. With 1 to 4 lines, "read more" is hidden and the
        // translate button shown again. With 5 or more, the text is clamped to 5 lines and "read
        // more" is shown. With 0 lines nothing changes. A 7-line description ends up clamped at 5.
        description.post(() -> {
            int lineCount = description.getLineCount();
            if (lineCount > 0 && lineCount < 5) {
                more.setVisibility(View.GONE);
                translateButton.setVisibility(View.VISIBLE);
            } else if (lineCount >= 5) {
                description.setMaxLines(5);
                more.setVisibility(View.VISIBLE);
            }
        });
        // A max of exactly 5 lines marks the collapsed state. Collapsing also hides the translate
        // button, and expanding shows it with no line limit.
        more.setOnClickListener(view -> {
            if (description.getMaxLines() != 5) {
                more.setText(getText(R.string.show_more));
                description.setMaxLines(5);
                translateButton.setVisibility(View.GONE);
            } else {
                more.setText(getText(R.string.show_less));
                translateButton.setVisibility(View.VISIBLE);
                description.setMaxLines(Integer.MAX_VALUE);
            }
        });
        // Adapter that lets the translate button read and store translation state on the entity,
        // so the chosen language and translated text stay with the stop.
        TranslateDescriptionObject translateDescriptionObject = new TranslateDescriptionObject() {
            @Override
            public boolean isTranslatedDesc() {
                return dream.isTranslatedDesc();
            }

            @Override
            public void setTranslatedDesc(boolean translatedDesc) {
                dream.setTranslatedDesc(translatedDesc);
            }

            @Override
            public void setTranslatedDesc(String translatedDesc) {
                dream.setTranslatedDesc(translatedDesc);
            }

            @Override
            public String getTranslatedDesc() {
                return dream.getTranslatedDesc();
            }

            @Override
            public void setSelectedLanguage(LANGUAGE_TO_TRANSLATE selectedLanguage) {
                dream.setSelectedLanguage(selectedLanguage);
            }

            @Override
            public LANGUAGE_TO_TRANSLATE getSelectedLanguage() {
                return dream.getSelectedLanguage();
            }

            @Override
            public String getDescription() {
                return dream.getTrailDreamData_description();
            }
        };
        // Translated text goes through the same HTML-to-plain-text step as the original
        // description before it replaces it.
        translateButton
                .initValue(translateDescriptionObject, (translateButton1, translatedText) ->
                safeSetTextInTextHolder(description, convertToHTML(translatedText).toString()));
        // Starts hidden; the posted line-count check or the "read more" toggle reveals it.
        translateButton.setVisibility(View.GONE);

        if (dreamImage != null) {
            dreamImage.setDefaultImage(R.drawable.noimage320).setImageUrl(dream.getImage());
        }
        // The AR button needs both the stop's AR flag and device support.
        boolean hasArAndSupport = dream.isAr_flag() && ARActivity.canStartAR(getActivity());

        rootView.findViewById(R.id.ar).setVisibility(hasArAndSupport ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.ar).setOnClickListener(this);

        ViewGroup iconContainer = rootView.findViewById(R.id.buttons_container);
        prepareIcon(dream, iconContainer);
        createAudioPlayer(rootView, dream);
        ViewGroup photoContainer = rootView.findViewById(R.id.scroll_content);
        // The gallery is built only when the regular photo list exists; the 360 list may be null.
        ArrayList<PhotoOrVideoRealmModel> photoAndVideoModels = dream.getPhotoAndVideoArray();
        ArrayList<PhotoOrVideoRealmModel> photoAndVideoModels360 = dream.get360Photos();
        if (photoAndVideoModels != null) {
            createPhotoSection(photoContainer, photoAndVideoModels, photoAndVideoModels360);
        }
    }

    /**
     * Picks one of three mini map forms. A drawn map is decoded from stored image bytes and zoomed
     * to this stop's pin. A stop with coordinates gets a geographic map view. Otherwise the
     * container is hidden.
     */
    private void prepareMap(FrameLayout miniMapContainer, DreamEntity dream, MapDrawingsEntity map, LayoutInflater inflater) {
        if (miniMapContainer == null || dream == null) {
            return;
        }
        if (map != null) {
            DrawingMapView drawingMapView = new DrawingMapView(getActivity());
            ImageByte imageByte = RealmManager.getImageByteFromRealm(map.getImage());
            // Bitmap decoded from the image bytes stored in Realm under the drawn map's image
            // reference.
            Bitmap btmp = BitmapFactory.decodeByteArray(imageByte.getaByte(), 0, imageByte.getaByte().length);
            // Looks up this stop's pin among the drawn map's pins by the stop id; when none
            // matches, the map is shown without zooming to a pin.
            PinsForDrawMap positions = TrailHelper.findPinByDreamId(RealmManager.getPinForMap(map.getId()), dream.getId());
            drawingMapView.init(getActivity(), btmp, map.getId(), inflater, TrailDetailStopsFragment.this, false, dream.getId(), null, false, false);

            if (positions != null) {
                PinsPositionDigitalMap singlePositionForMap = positions.getSinglePositionForMap(map.getId());
                drawingMapView.animateToAndScaleMaxPosition(singlePositionForMap.getMap_x(), singlePositionForMap.getMap_y());
            }

            FrameLayout.LayoutParams mapParams =
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
            // Inserted at index 0 so it is drawn below any children the container already holds.
            miniMapContainer.addView(drawingMapView, 0, mapParams);
        }
        else if (dream.getCoordinates_extra() != null && dream.getCoordinates_extra().size() > 0) {
            miniMapView = new TBMapView(getActivity());
            // Its settings callback places the pin for the fragment's dream field, not for the
            // method parameter.
            miniMapView.setTbMapViewListener(new TBMapView.TBMapViewListener() {
                @Override
                public void setMapSettings() {
                    setPin(TrailDetailStopsFragment.this.dream);
                }

                @Override
                public Location requestLocation() {
                    return null;
                }

                @Override
                public void startStreetViewActivity(Intent intent) {

                }
            });
            miniMapView.setupMap(null, inflater, null, false, true);
            FrameLayout.LayoutParams mapParams =
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
            miniMapContainer.addView(miniMapView, 0, mapParams);
        } else {
            miniMapContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the state and listeners of the check-off, share and video icons.
     */
    private void prepareIcon(@NonNull DreamEntity dream, ViewGroup iconContainer) {
        if (iconContainer == null) {
            return;
        }
        View checkOff = iconContainer.findViewById(R.id.check_off);
        View share = iconContainer.findViewById(R.id.share);
        View video = iconContainer.findViewById(R.id.video);
        View arButton = iconContainer.findViewById(R.id.ar);
        if (checkOff != null) {
            // The check-off icon is hidden when the companion hides login, but it still gets its
            // selected state and listener.
            if (Companions.isHideTBLogin()) {
                checkOff.setVisibility(View.GONE);
            }
            // Selected means the stop is completed, which is also the test onClick uses to choose
            // between remove and check-off.
            checkOff.setSelected(dream.getStatus() == DreamHelper.COMPLETED_STATUS);
            checkOff.setOnClickListener(this);
        }
        if (share != null) {
            share.setOnClickListener(this);
        }
        if (video != null) {
            // Uses the same non-empty Android video test as playVideo, so a visible button always
            // has something to play.
            boolean videoExist = dream.getTrailDreamData_video() != null && dream.getTrailDreamData_video().getAndroid_video() != null &&
                    dream.getTrailDreamData_video().getAndroid_video().length() > 0;
            video.setVisibility(videoExist ? View.VISIBLE : View.GONE);
            video.setOnClickListener(this);
        }
    }

    /**
     * Shows the audio panel only when the stop has a non-empty audio value, and only then assigns
     * the control fields and wires the seek bar and app bar behaviour.
     */
    private void createAudioPlayer(View rootView, DreamEntity dream) {
        if (rootView == null || dream == null) {
            return;
        }
        final View audioPanel = rootView.findViewById(R.id.audio_panel);
        if (audioPanel == null) {
            return;
        }

        boolean exist = dream.getTrailDreamData_audio() != null && dream.getTrailDreamData_audio().length() > 0;

        audioPanel.setVisibility(exist ? View.VISIBLE : View.GONE);

        if (!exist) {
            return;
        }

        play = audioPanel.findViewById(R.id.play);
        play.setOnClickListener(this);

        progress = rootView.findViewById(R.id.progress);
        stop = rootView.findViewById(R.id.stopButton);
        stop.setOnClickListener(this);

        audioTime = rootView.findViewById(R.id.audio_time);


        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progresss, boolean fromUser) {

                Log.e("progresss", progresss + "bzy");
            }

            // The parent's timer is stopped while the user drags, so timer updates do not move the
            // thumb during the drag.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (getParentFragment() instanceof TrailDetailStopFragment) {
                    ((TrailDetailStopFragment) getParentFragment()).stopAudioTimer();
                }
            }

            // On release, the parent seeks to the bar's position and the timer restarts from
            // there.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (getParentFragment() instanceof TrailDetailStopFragment) {
                    ((TrailDetailStopFragment) getParentFragment()).seekTo(seekBar);
                }
                stopAndStartAudioTimer();
            }
        });

        // The label shows the total length from the parent, or a placeholder when the parent is of
        // another type.
        audioTime.setText(getFullTimeInAudio());
        progress.setProgress(0);


        AppBarLayout appBarLayout = rootView.findViewById(R.id.appbar_layout);
        if (appBarLayout != null) {
            final boolean audioExist = exist;
            // Tracks three scroll states, starting at 3: 1 is fully expanded (offset 0), 2 is
            // fully collapsed (offset magnitude at least the total scroll range), and 3 is
            // anything between. The overlay changes only on entering a new state and only while it
            // is selected. Collapsing hides it, and expanding or partial scrolling shows it again.
            // With a range of 600, offset -600 hides the overlay, and scrolling back to -300
            // brings it back.
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                int mCurrentState = 3;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    View view = getView();
                    View audioLayout;
                    if (view != null) {
                        audioLayout = view.findViewById(R.id.overlay_audio_layout);
                    } else {
                        audioLayout = null;
                    }
                    if (audioLayout == null) {
                        return;
                    }
                    if (verticalOffset == 0 && play != null) {
                        if (mCurrentState != 1 && audioLayout.isSelected() && audioLayout.getVisibility() == View.GONE && audioExist) {
                            audioLayout.setVisibility(View.VISIBLE);
                        }
                        mCurrentState = 1;
                    } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() && play != null) {
                        if (mCurrentState != 2 && audioLayout.isSelected() && audioLayout.getVisibility() == View.VISIBLE && audioExist) {
                            audioLayout.setVisibility(View.GONE);
                        }
                        mCurrentState = 2;

                    } else {
                        if (mCurrentState != 3 && audioLayout.isSelected() && audioLayout.getVisibility() == View.GONE && audioExist) {
                            audioLayout.setVisibility(View.VISIBLE);
                        }
                        mCurrentState = 3;
                    }
                }
            });
        }

    }

    /**
     * Adds a header, an optional 360 preview line, one row of up to three thumbnails and a bottom
     * spacer. Nothing is added when the container is null or the list is empty.
     */
    private void createPhotoSection(ViewGroup parent, @NonNull ArrayList<PhotoOrVideoRealmModel> photos, ArrayList<PhotoOrVideoRealmModel> photos360) {
        if (parent == null || photos.size() < 1) {
            return;
        }

        // The header's "view all" button appears only when there are more than three photos,
        // because the row shows at most three.
        parent.addView(createHeader(LayoutInflater.from(getActivity()), parent, getString(R.string.gallery), photos.size() > 3));

        int size;
        if (photos.size() < 3) {
            size = photos.size();
        } else {
            size = 3;
        }

        // Three cells share the screen width minus 40dp: 10dp padding on each side plus two 10dp
        // spacers. On a 1080px screen at density 3, 40dp is 120px, so each cell is 320px square.
        int width = (BaseActivity.screen_width - convertDpToPx(40)) / 3;

        if (photos360 != null && photos360.size() > 0) {
            // Only the first 360 item gets a preview line, placed above the thumbnails.
            parent.addView(preper360PhotoLine(photos360.get(0)));
            if (size > 3) {
                size = 3;
            }
        }
        String url = "";
        // size is at most 3 and the step is 3, so the loop builds a single row. The j and k checks
        // add the second and third cells only when that many photos exist.
        for (int i = 0; i < size; i += 3) {
            LinearLayout photoLine = new LinearLayout(getActivity());
            // Only the first row gets top padding.
            photoLine.setPadding(convertDpToPx(10), i == 0 ? convertDpToPx(10) : 0, convertDpToPx(10), convertDpToPx(10));
            photoLine.setOrientation(LinearLayout.HORIZONTAL);
            photoLine.setGravity(Gravity.START);

            String url1 = photos.get(i) != null ? photos.get(i).getFeatureUrl() : "";
            photoLine.addView(createPhotoCell(url1, i, photos.get(i).getType().equalsIgnoreCase("video")), width, width);
            int j = i + 1;
            if (j < size) {

                View emptyView = new View(getActivity());
                photoLine.addView(emptyView, convertDpToPx(10), 1);
                url = photos.get(j) != null ? photos.get(j).getFeatureUrl() : "";
                photoLine.addView(createPhotoCell(url, j, photos.get(j).getType().equalsIgnoreCase("video")), width, width);

                int k = i + 2;
                if (k < size) {
                    View emptyView1 = new View(getActivity());
                    photoLine.addView(emptyView1, convertDpToPx(10), 1);
                    url = photos.get(k) != null ? photos.get(k).getFeatureUrl() : "";
                    photoLine.addView(createPhotoCell(url, k, photos.get(k).getType().equalsIgnoreCase("video")), width, width);
                }
            }

            parent.addView(photoLine);
        }
        // A 100dp blank view ends the section as bottom spacing.
        parent.addView(new View(getActivity()), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, convertDpToPx(100)));

    }

    /**
     * Builds a 150dp rounded preview with the image, a translucent black layer and a centered 85dp
     * icon. The icon is the 360 photo icon when the type is "photo" (any case) and the 360 video
     * icon otherwise.
     */
    private View preper360PhotoLine(final PhotoOrVideoRealmModel photo) {
        RoundedFrameLayout cell = new RoundedFrameLayout(getContext());

        FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.leftMargin = convertDpToPx(10);
        ll.rightMargin = convertDpToPx(10);

        cell.setLayoutParams(ll);

        cell.setCornerRadius((int) getResources().getDimension(R.dimen.trail_dream_cell_corners));
        ResourceImageView image = new ResourceImageView(getActivity());
        image.setScaleType(RESOURCE_RESIZE.CENTER_CROP);
        image.setPadding(1, 1, 1, 1);
        image.setImageUrl(photo.getFeatureUrl());
        image.setTag(photo);
        FrameLayout.LayoutParams imageLayoutParam =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        convertDpToPx(150));
        cell.addView(image, imageLayoutParam);

        View view = new View(getContext());
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black_alpha));
        view.setPadding(1, 1, 1, 1);
        FrameLayout.LayoutParams imageLayoutParam1 =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        convertDpToPx(150));
        cell.addView(view, imageLayoutParam1);
        ImageView icon = new ImageView(getContext());
        if (photo.getType().equalsIgnoreCase("photo")) {
            icon.setImageResource(R.drawable.ic_photo360);
        } else {
            icon.setImageResource(R.drawable.ic_video360);

        }
        FrameLayout.LayoutParams icon_ll = new FrameLayout.LayoutParams(convertDpToPx(85), convertDpToPx(85));
        icon_ll.gravity = Gravity.CENTER;
        cell.addView(icon, icon_ll);
        View frame = new View(getActivity());
        frame.setBackgroundResource(R.drawable.trail_grey_frame);
        FrameLayout.LayoutParams frameLayoutParams =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        cell.setTag(photo);

        // Photos open the panorama detail. Anything else plays a video, taken from getVideo when
        // non-empty and otherwise from getVideoUrl; with both empty, a tap does nothing.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photo.getType().equalsIgnoreCase("photo")) {
                    addPage(PanoramaDetailFragment.newInstance((PhotoOrVideoRealmModel) v.getTag(), dream.getId()));
                } else {
                    if (photo.getVideo() != null && photo.getVideo().length() > 0) {
                        addPage(PanoramaVideoPlayerFragment.newInstance(photo.getVideo(), dream.getId()));
                    } else if (photo.getVideoUrl() != null && photo.getVideoUrl().length() > 0) {
                        addPage(PanoramaVideoPlayerFragment.newInstance(photo.getVideoUrl(), dream.getId()));
                    }

                }
            }
        });

        // The frame is added last so its border is drawn on top. It has no click listener, so taps
        // fall through to the cell.
        cell.addView(frame, frameLayoutParams);

        return cell;
    }

    /**
     * Inflates the gallery header; the "view all" button is wired to this fragment only when it is
     * shown.
     */
    private View createHeader(final LayoutInflater inflater, final ViewGroup rootView, String groupName, boolean showAll) {
        View header = inflater.inflate(R.layout.trail_photos_header, rootView, false);
        TextView headerName = (TextView) header.findViewById(R.id.header_name);
        View viewAll = header.findViewById(R.id.view_all_button);
        safeSetTextInTextHolder(headerName, groupName);
        if (viewAll != null) {
            viewAll.setVisibility(showAll ? View.VISIBLE : View.GONE);
            if (showAll) {
                viewAll.setOnClickListener(this);
            }
        }

        return header;
    }

    /**
     * Builds one square thumbnail. Its image carries the photo position as a tag, and tapping
     * opens the tour gallery at that position. Video items get a centered 45dp play icon tinted
     * white.
     */
    private View createPhotoCell(String url, final int pos, boolean video) {
        RoundedFrameLayout cell = new RoundedFrameLayout(getActivity());
        cell.setCornerRadius((int) getResources().getDimension(R.dimen.trail_dream_cell_corners));
        ResourceImageView image = new ResourceImageView(getActivity());
        image.setScaleType(RESOURCE_RESIZE.CENTER_CROP);
        image.setImageUrl(url);
        image.setPadding(1, 1, 1, 1);
        image.setTag(pos);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() instanceof Integer) {
                    addPage(TourPhotoGallery.newInstance((Integer) v.getTag(), dream.getId(), dream.getName(), false), R.anim.slide_from_right, R.anim.slide_to_right);
                }
            }
        });
        FrameLayout.LayoutParams imageLayoutParam =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        cell.addView(image, imageLayoutParam);

        if (video) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(R.drawable.ic_video);
            icon.setColorFilter(getActivity().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(convertDpToPx(45), convertDpToPx(45));
            ll.gravity = Gravity.CENTER;
            cell.addView(icon, ll);
        }

        // Frame on top draws the grey border; it takes no clicks, so taps reach the image
        // underneath.
        View frame = new View(getActivity());
        frame.setBackgroundResource(R.drawable.trail_grey_frame);
        FrameLayout.LayoutParams frameLayoutParams =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        cell.addView(frame, frameLayoutParams);
        return cell;
    }

    @Override
    public boolean hideBackButton() {
        return true;
    }

    /**
     * Centers the mini map on the stop's first coordinate. The work is posted to the UI thread, so
     * the camera move and pin placement happen there whichever thread calls it.
     */
    private void setPin(final DreamEntity entity) {
        if (miniMapView == null || entity == null || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (entity.getCoordinates_extra() != null && entity.getCoordinates_extra().size() > 0) {
                    UniLatLng position = new UniLatLng(entity.getCoordinates_extra().get(0).getLat(),
                            entity.getCoordinates_extra().get(0).getLon());

                    UniLatLngBounds.Builder latLngBuilder = new UniLatLngBounds.Builder();

                    // half of the zoom distance (miles) in whole meters
                    int distance = (int) (zoom * 1609.344 / 2.0);
                    latLngBuilder.include(position.move(-distance, -distance));
                    latLngBuilder.include(position.move(distance, distance));
                    UniLatLngBounds bounds = latLngBuilder.build();

                    miniMapView.moveCamera(bounds, 0);

                    miniMapView.setPin(entity, TrailDetailStopsFragment.this, false);
                }
            }
        });
    }

    /**
     * Syncs the check-off icon's selected state with the entity status; does nothing once the view
     * or entity is gone.
     */
    private void setCheckout() {
        if (getView() != null && dream != null) {
            View view = getView().findViewById(R.id.check_off);
            if (view != null) {
                view.setSelected(dream.getStatus() == DreamHelper.COMPLETED_STATUS);
            }
        }
    }

    /**
     * Opens the video screen with the video id only when the Android video value is non-empty;
     * otherwise does nothing.
     */
    protected void playVideo(VideoRealmModel video_id) {
        if (video_id != null && video_id.getAndroid_video() != null && video_id.getAndroid_video().length() > 0) {
            Intent intent = new Intent(getActivity(), VideoActivity.class);
            intent.putExtra("entity_id", video_id.getId());
            intent.putExtra("user", true);
            startActivity(intent);
        }
    }

    @Override
    public void dreamStatusChanged() {
    }

    @Override
    public void autoCheckOffResponse(final boolean status, String message, boolean remove, DreamEntity dream) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (status) {
                        TrailDetailStopsFragment.this.dream.setStatus(getContext(), DreamHelper.COMPLETED_STATUS);
                        setCheckout();
                    }

                }
            });

        }
    }

    @Override
    public void removeFromListResponse(final boolean status, String message, DreamEntity dream) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (status) {
                        if (TrailDetailStopsFragment.this.dream != null) {
                            TrailDetailStopsFragment.this.dream.setStatus(getContext(), 0);
                        }
                        setCheckout();
                    }

                }
            });
        }
    }

    @Override
    public void setMapSettings() {
        if (dream != null && dream.getCoordinates_extra() != null && dream.getCoordinates_extra().size() > 0) {
            setPin(dream);
        }
    }

    @Override
    public void appPlayerState(final int state) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    View audioLayout;
                    View view = getView();
                    if (view != null ) {
                        audioLayout = view.findViewById(R.id.overlay_audio_layout);
                    } else {
                        audioLayout = null;
                    }
                    switch (state) {
                        case 0:
                            if (getParentFragment() instanceof TrailDetailStopFragment) {
                                ((TrailDetailStopFragment) getParentFragment()).stopAudioTimer();
                            }
                            if (progress != null) {
                                progress.setProgress(0);
                            }
                            if (audioTime != null) {
                                audioTime.setText(getFullTimeInAudio());
                            }
                            if (play != null) {
                                play.setSelected(false);
                            }
                            if (stop != null) {
                                stop.setVisibility(View.INVISIBLE);
                            }
                            if (audioLayout != null) {
                                audioLayout.setVisibility(View.GONE);
                                audioLayout.setSelected(false);
                            }
                            break;
                        case 1:
                            if (audioTime != null) {
                                audioTime.setText(getFullTimeInAudio());
                            }
                            break;
                        case 2:
                            if (play != null) {
                                play.setSelected(true);
                            }
                            if (stop != null) {
                                stop.setVisibility(View.VISIBLE);
                            }
                            if (audioLayout != null && audioLayout.getVisibility() == View.GONE) {
                                BrandingCompanion branding = RealmManager.getBrandDetail(Config.wsCompanion);
                                if (branding != null) {
                                    audioLayout.setBackgroundColor(Color.parseColor("#" + branding.getMain_color()));
                                }
                                audioLayout.setSelected(true);
                                audioLayout.setVisibility(View.VISIBLE);
                            }
                            // The parent's timer is given the seek bar and time label, so it can
                            // update them while the player runs.
                            if (getParentFragment() instanceof TrailDetailStopFragment) {
                                ((TrailDetailStopFragment) getParentFragment()).startAudioTimer(progress, audioTime);
                            }
                            break;
                        case 3:
                            if (play != null) {
                                play.setSelected(false);
                            }
                            if (stop != null) {
                                stop.setVisibility(View.VISIBLE);
                            }
                            if (getParentFragment() instanceof TrailDetailStopFragment) {
                                ((TrailDetailStopFragment) getParentFragment()).stopAudioTimer();
                            }
                            break;
                        default:
                            break;

                    }
                }
            });

        }
    }

    @Override
    public String getTitle(Resources resources) {
        return "";
    }

    /**
     * Same control reset as state 0 of appPlayerState, without touching the overlay or the
     * parent's timer.
     */
    private void stopAppPlayer() {
        if (progress != null) {
            progress.setProgress(0);
        }
        if (audioTime != null) {
            audioTime.setText(getFullTimeInAudio());
        }
        if (play != null) {
            play.setSelected(false);
        }
        if (stop != null) {
            stop.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Placeholder returned when the parent is not a TrailDetailStopFragment.
     */
    private String getFullTimeInAudio() {
        if (getParentFragment() instanceof TrailDetailStopFragment) {
            return ((TrailDetailStopFragment) getParentFragment()).getFullTimeInAudio();
        }
        return "- - : - -";
    }

    /**
     * The timer is stopped and then started again with the current seek bar and label, so updates
     * continue from the position just sought to.
     */
    private void stopAndStartAudioTimer() {
        if (getParentFragment() instanceof TrailDetailStopFragment) {
            ((TrailDetailStopFragment) getParentFragment()).stopAudioTimer();
            ((TrailDetailStopFragment) getParentFragment()).startAudioTimer(progress, audioTime);
        }
    }

}
