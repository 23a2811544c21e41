/*
 * Shows the details of one event: it reads an event id and optional start and end dates from its
 * arguments, asks WSEventDetails for the event, and renders it when eventDetailsResponse stores
 * the result in the shared entity field and calls initContent on the UI thread. initContent is
 * also called from the map-ready callbacks and returns early until both the entity and the
 * inflated content exist, so whichever arrives last fills the screen. The check-off, add-to-list
 * and remove buttons start web-service calls whose responses flip the entity's flags, tell the
 * target fragment through ChangeDreamStatusInEventInterface, and reload the event. Lifecycle
 * callbacks are forwarded to an embedded map view, and a tap on the location area opens a full map
 * layer that onBack hides again.
 */
package com.melrorel.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.adapters.UniDreamInfoWindowAdapter;
import com.melrorel.component.ResourceImageView;
import com.melrorel.component.TBMapView;
import com.melrorel.component.TypefacedTextView;
import com.melrorel.component.translate.TranslateButton;
import com.melrorel.config.Companions;
import com.melrorel.config.Config;
import com.melrorel.config.Target;
import com.melrorel.dialog.LoginDialog;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.UniLatLng;
import com.melrorel.entities.UniLatLngBounds;
import com.melrorel.entities.UniMarkerOptions;
import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.utils.ChangeDreamStatusInEventInterface;
import com.melrorel.utils.ColorGraphicHelper;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RESOURCE_RESIZE;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSAutoAddToList;
import com.melrorel.ws.WSAutoCheckOff;
import com.melrorel.ws.WSEventDetails;
import com.melrorel.ws.WSRemoveFromList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class EventDetailFragment extends FragmentWithGlobeIcon implements WSEventDetails.WSEventDetailsResponse, WSAutoAddToList.WSAutoAddToListResponse, WSAutoCheckOff.WSAutoCheckOffResponse, WSRemoveFromList.WSRemoveFromListResponse {
    /**
     * Request code passed to setTargetFragment by the two factories that take a caller fragment;
     * that target is later checked for ChangeDreamStatusInEventInterface so list and check-off
     * changes can be reported back to it.
     */
    public static final int TARGET_FRAGMENT_ID = 2;

    private Bundle bundle;
    private SharedPreferences preferences;
    private TBSession session;
    /**
     * Event id from the "event_id" argument, or 0 when the argument is missing; refresh sends it
     * to WSEventDetails.
     */
    private int eventID;
    /**
     * Millisecond dates from the "start_date_key" and "end_date_key" arguments, or -1 when absent;
     * initContent shows the entity's own dates unless at least one of these is positive.
     */
    private long startDate, endDate;
    private ImageView share;
    private ImageView globeIcon;
    /**
     * Latest event from WSEventDetails, null until the first response; rendering, sharing and
     * every button handler read it, and the list responses change its flags in place.
     */
    private EventRealmModel entity;
    /**
     * Half-second fade-in and fade-out animations built in createContentView.
     */
    private AlphaAnimation alphaIn;
    private AlphaAnimation alphaOut;
    private View content;
    /**
     * Embedded map view, assigned only when the device is online at creation; it stays null
     * offline, which is why every lifecycle forward and setupMapItems check for null.
     */
    private TBMapView map;
    private OfflineManager offlineManager;
    private boolean showTopLayout = true;

    /**
     * Stores only the event id, so the details are always fetched again; no dates are stored, so
     * the entity's own dates are shown, and the caller becomes the target fragment for status
     * updates.
     */
    public static EventDetailFragment newInstance(EventRealmModel entity, Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putInt("event_id", entity.getEventId());
        EventDetailFragment fr = new EventDetailFragment();
        fr.setArguments(bundle);
        fr.setTargetFragment(fragment, TARGET_FRAGMENT_ID);
        return fr;
    }

    /**
     * Same as the entity factory but takes the id directly, for callers that have no loaded event.
     */
    public static EventDetailFragment newInstance(int id, Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putInt("event_id", id);
        EventDetailFragment fr = new EventDetailFragment();
        fr.setArguments(bundle);
        fr.setTargetFragment(fragment, TARGET_FRAGMENT_ID);
        return fr;
    }

    /**
     * Carries the dates the user picked, which initContent shows in place of the entity's dates;
     * no target fragment is set, so getTargetFragment returns null and status changes are not
     * reported to any caller.
     */
    public static EventDetailFragment newInstance(EventRealmModel eventEntity, long startDate, long endDate) {
        Bundle selectedDateBundle = new Bundle();
        selectedDateBundle.putInt("event_id", eventEntity.getEventId());
        selectedDateBundle.putLong("start_date_key", startDate);
        selectedDateBundle.putLong("end_date_key", endDate);
        EventDetailFragment fragment = new EventDetailFragment();
        fragment.setArguments(selectedDateBundle);
        return fragment;
    }

    /**
     * Returns true to consume Back while the full map layer is visible, hiding it and bringing
     * back the navbar icons that the clickableView listener hid; otherwise returns false so the
     * host handles Back as usual.
     */
    @Override
    public boolean onBack() {
        if (content != null && content.findViewById(R.id.mapLayout).getVisibility() == View.VISIBLE) {
            content.findViewById(R.id.mapLayout).setVisibility(View.GONE);
            if (!OfflineUtils.isOffline(getContext())) {
                // The globe icon comes back only when online, matching onViewCreated, which hides
                // it offline.
                findExtraNavbarButton(R.id.globe_icon).setVisibility(View.VISIBLE);
            }
            if (share != null) {
                share.setVisibility(View.VISIBLE);
                // Re-registers this fragment as the share handler so a share_icon tap reaches
                // onClick after the map layer closes.
                share.setOnClickListener(this);
            }
            return true;
        }
        return false;
    }

    @Override
    public void refresh() {
        // A single event-details request with a progress indicator; its result comes back through
        // eventDetailsResponse, or through eventDetailsResponseError, which changes nothing.
        new WSAsync(FragmentHelper.getProgress(this), new WSEventDetails(getActivity(), eventID, this)).execute();
    }

    /**
     * This and the following lifecycle methods pass each event on to the embedded map, which needs
     * them to run; each one checks for null because offline there is no map.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (map != null) {
            map.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != map) {
            map.onStop();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The map writes its state into outState before the fragment's own state is saved.
        if (map != null) {
            map.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (map != null) {
            map.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (map != null) {
            map.onPause();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (null != map) {
            map.onLowMemory();
        }
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed before cleanView is given the map, share icon and content
        // references.
        super.onDestroyView();
        if (null != map) {
            map.onDestroy();
        }
        cleanView(map);
        cleanView(share);
        cleanView(content);
    }

    @Override
    public boolean setExtraSpace() {
        return true;
    }

    @Override
    protected int getTopPaddingFragment() {
        return 0;
    }

    @Override
    public int[] getExtraImgButtonIds() {
        // The two navbar icons this screen adds; findExtraNavbarButton looks them up by these ids
        // in onViewCreated and later.
        return new int[]{R.id.share_icon, R.id.globe_icon};
    }

    @Override
    public boolean showMenuButton() {
        return false;
    }

    @Override
    public String getTitle(Resources res) {
        return "";
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.event_detail, container, false);
        bundle = savedInstanceState;
        session = TBSession.getInstance(getActivity());

        // This local shadows the field: the field keeps savedInstanceState, while this one holds
        // the fragment arguments.
        Bundle bundle = getArguments();
        if (null != bundle) {
            // With no "event_id" the id becomes 0, and that 0 is still sent by refresh.
            int event_id = bundle.containsKey("event_id") ? bundle.getInt("event_id") : 0;
            if (bundle.containsKey("start_date_key")) {
                startDate = bundle.getLong("start_date_key");
            } else
                startDate = -1;
            if (bundle.containsKey("end_date_key")) {
                endDate = bundle.getLong("end_date_key");
            } else
                endDate = -1;

            eventID = event_id;
        }

        alphaIn = new AlphaAnimation(0f, 1f);
        alphaIn.setDuration(500);

        alphaOut = new AlphaAnimation(1f, 0f);
        alphaOut.setDuration(500);

        // 75 dp in pixels: for example a density of 2.0 gives 150 pixels, which is passed to the
        // base class setupMap as its end offset.
        int endY = (int) (inflater.getContext().getResources().getDisplayMetrics().density * 75.0F);

        FragmentHelper.analytic(this, "event.details.screen");

        // The base class builds the full-screen map inside mapLayout; its ready callback is the
        // setMapSettings override below, which also calls initContent.
        FrameLayout layout = content.findViewById(R.id.mapLayout);
        setupMap(layout, inflater, container, savedInstanceState, true, endY);

        CollapsingToolbarLayout collapsingToolbarLayout = content.findViewById(R.id.collapsing_toolbar_layout);
        if (null != collapsingToolbarLayout) {
            // The toolbar scrim takes the app's main color, so the collapsed header matches the
            // rest of the screen.
            collapsingToolbarLayout.setContentScrimColor(ColorGraphicHelper.getMainColor(getActivity()));
        }

        // The embedded map and its divider are shown only when online; offline, map stays null and
        // the event is shown without it.
        if (!OfflineUtils.isOffline(getContext())) {
            content.findViewById(R.id.map_line).setVisibility(View.VISIBLE);
            map = (TBMapView) content.findViewById(R.id.map_view);
            map.setVisibility(View.VISIBLE);
            map.setTbMapViewListener(new TBMapView.TBMapViewListener() {
                @Override
                public Location requestLocation() {
                    return getLocation();
                }

                @Override
                public void setMapSettings() {
                    if (map != null) {
                        map.setZoomControlsEnabled(false);
                        initContent();
                    }
                }

                @Override
                public void startStreetViewActivity(Intent intent) {
                }
            });
            if (!OfflineUtils.isOffline(getContext())) {
                // Starts loading the embedded map; when it is ready, its listener's setMapSettings
                // calls initContent.
                map.setupMap(null, inflater, savedInstanceState, false, true);
            }
        }

        return content;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        share = (ImageView) findExtraNavbarButton(R.id.share_icon);
        globeIcon = (ImageView) findExtraNavbarButton(R.id.globe_icon);
        if (OfflineUtils.isOffline(getContext())) {
            globeIcon.setVisibility(View.GONE);
        }
        refresh();
    }

    @Override
    public void setMapSettings() {
        super.setMapSettings();
        setZoomControlsEnabled(false);
        initContent();
    }

    /**
     * Renders the whole screen from entity and can be called many times, from the details
     * response, both map-ready callbacks and each list response; every call sets visibility both
     * ways, so repeated calls follow the current flags.
     */
    private void initContent() {
        // Returns early until both the entity and the content exist, because the details response
        // and the map-ready callbacks can arrive in either order.
        if (entity == null) {
            return;
        }

        if (null == content) {
            return;
        }

        TextView name = content.findViewById(R.id.name);
        TextView shortDescription = content.findViewById(R.id.short_description);
        TextView description = content.findViewById(R.id.description);
        Button eventwww = (Button) content.findViewById(R.id.eventwww);
        ImageView registerNow = (ImageView) content.findViewById(R.id.register_now);
        View poweredBy = (View) content.findViewById(R.id.poweredby);
        TextView destination = content.findViewById(R.id.destination_text);
        Button goToDream = (Button) content.findViewById(R.id.go_to_dream);
        View markAsMyView = (View) content.findViewById(R.id.markAsMyView);
        TypefacedTextView dates = (TypefacedTextView) content.findViewById(R.id.dates);
        ResourceImageView photo = (ResourceImageView) content.findViewById(R.id.photo);
        View clickableView = content.findViewById(R.id.clickableView);

        // The check-off and list block appears only for a main event linked to a dream with a
        // non-zero id; for any other event the block is hidden.
        if (entity.isMain_event() && entity.getDream_id() != 0) {
            if (markAsMyView != null) {
                markAsMyView.setVisibility(View.VISIBLE);
            }

            ImageView check_off_iv = (ImageView) content.findViewById(R.id.checkoffImg);
            TextView check_off_tv = (TextView) content.findViewById(R.id.checkoffTxt);
            View check_off = (View) content.findViewById(R.id.checkoff);
            View add_to_list = (View) content.findViewById(R.id.addtolist);

            // The action buttons need TB login to be enabled and a connection; otherwise both are
            // hidden even for a main event.
            if (!Companions.isHideTBLogin() && !OfflineUtils.isOffline(getContext())) {
                if (null != check_off) {
                    check_off.setVisibility(View.VISIBLE);
                    ColorGraphicHelper.setColorInDreamButton(check_off);
                    check_off.setOnClickListener(this);
                }

                if (null != add_to_list) {
                    add_to_list.setVisibility(View.VISIBLE);
                    ColorGraphicHelper.setColorInDreamButton(add_to_list);
                    add_to_list.setOnClickListener(this);
                }

                // A dream that is already checked off shows the selected icon and the "checked
                // off" text, and add-to-list is hidden because it would no longer apply.
                if (entity != null && entity.isDream_checked_off()) {
                    check_off_iv.setSelected(true);
                    check_off_tv.setText(R.string.checkedoff_big);
                    if (null != add_to_list) {
                        add_to_list.setVisibility(View.GONE);
                    }
                } else {
                    check_off_iv.setSelected(false);
                    check_off_tv.setText(R.string.checkoff_big);
                    if (null != add_to_list) {
                        add_to_list.setVisibility(View.VISIBLE);
                    }
                }

                TypefacedTextView add_to_list_tv = (TypefacedTextView) content.findViewById(R.id.addtolistTxt);
                ImageView add_to_list_iv = (ImageView) content.findViewById(R.id.addtolistImg);

                // The list button's icon and text follow the on-list flag, which
                // autoAddToListResponse and removeFromListResponse change.
                if (entity != null && entity.isDream_on_list()) {
                    add_to_list_iv.setSelected(true);
                    add_to_list_tv.setText(R.string.onlist_big);
                } else {
                    add_to_list_iv.setSelected(false);
                    if (null != getActivity()) {
                        add_to_list_tv.setText(R.string.dream_add_to_list);
                    }
                }
            } else {
                if (null != check_off) {
                    check_off.setVisibility(View.GONE);
                }
                if (null != add_to_list) {
                    add_to_list.setVisibility(View.GONE);
                }
            }
        } else {
            if (markAsMyView != null) {
                markAsMyView.setVisibility(View.GONE);
            }
        }

        safeSetTextInTextHolder(name, entity.getName());
        safeSetTextInTextHolder(shortDescription, entity.getShort_description());
        safeSetTextInTextHolder(description, entity.getDescription());

        // The translate button receives the entity, and its callback writes the returned text into
        // the description view, replacing the text set just above.
        TranslateButton tvSwitcher = (TranslateButton) content.findViewById(R.id.b_translate);
        if (null != tvSwitcher) {
            tvSwitcher.initValue(entity, (translate, s) -> {
                safeSetTextInTextHolder(content.findViewById(R.id.description), s);
            });
        }

        // An active.com URL shows the website button together with Register Now and the powered-by
        // badge; any other non-empty URL shows only the website button, and offline the website
        // button is hidden.
        if (!isOffLine() && entity.getUrl() != null && !entity.getUrl().equals("") && entity.getUrl().contains("www.active.com")) {
            if (eventwww != null) {
                eventwww.setVisibility(View.VISIBLE);
            }
            if (registerNow != null) {
                registerNow.setVisibility(View.VISIBLE);
            }
            if (poweredBy != null) {
                poweredBy.setVisibility(View.VISIBLE);
            }
        } else {
            if (eventwww != null) {
                if (entity.getUrl() != null && !entity.getUrl().equals("") && !isOffLine()) {
                    eventwww.setVisibility(View.VISIBLE);
                } else
                    eventwww.setVisibility(View.GONE);
            }
        }

        // When a destination list exists its names are joined with "; ", so ["Park", "Zoo"] shows
        // "Park; Zoo"; otherwise the single destination name is shown, and with neither the text
        // is hidden.
        if (null != destination) {
            if ((entity.getDestination_name() != null && !entity.getDestination_name().equals("")) || (entity.getDestination_names() != null && entity.getDestination_names().size() != 0)) {
                // Only when there is a destination does the tap area get the map background that
                // marks it as something to tap.
                content.findViewById(R.id.clickableView).setBackgroundResource(R.drawable.event_map_bg);
                if (entity.getDestination_names() != null && entity.getDestination_names().size() > 0) {

                    StringBuilder names = new StringBuilder();
                    for (int i = 0; i < entity.getDestination_names().size(); i++) {
                        names.append(entity.getDestination_names().get(i));
                        if ((i + 1) < entity.getDestination_names().size()) {
                            names.append("; ");
                        }
                    }
                    destination.setText(names.toString());
                } else {
                    destination.setText(entity.getDestination_name());
                }
            } else
                destination.setVisibility(View.GONE);
        }

        String dateString1;
        String dateString2;
        long dateLong1;
        long dateLong2;

        // Dates from the arguments take priority: with both at -1, as from the first two
        // factories, the entity's dates are used, while a positive start or end switches to the
        // values given in newInstance.
        if (startDate <= 0 && endDate <= 0) {
            dateString1 = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date(entity.getStart_date()));
            dateString2 = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date(entity.getStart_date()));
            dateLong1 = entity.getStart_date();
            dateLong2 = entity.getEnd_date();
        } else {
            dateString1 = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date(startDate));
            dateString2 = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date(endDate));
            dateLong1 = startDate;
            dateLong2 = endDate;
        }
        // Times always come from the entity, even when the dates came from the arguments.
        long startTime = entity.getStart_time();
        long endTime = entity.getEnd_time();

        // Date range first, then the optional time line from prepareTime, which starts with a
        // newline so the times appear under the dates.
        safeSetTextInTextHolder(dates, String.format(Locale.US, "%s %s", prepareDateFormat(dateString1, dateString2, dateLong1, dateLong2), prepareTime(startTime, endTime)));

        // An image is loaded only for a non-empty photo URL, and it is center-cropped to fill the
        // header.
        if (photo != null && entity.getPhotoUrl() != null && !entity.getPhotoUrl().equals("")) {
            photo.setImageUrl(entity.getPhotoUrl());
            photo.setScaleType(RESOURCE_RESIZE.CENTER_CROP);
        }
        // New Zealand builds use white buttons with first_color text; other builds fill both
        // buttons with the brand's main color from RealmManager, or with first_color when the
        // brand has none, and only when both buttons exist.
        if (Target.isNewZealand()) {
            if (goToDream != null) {
                goToDream.setBackgroundColor(Color.WHITE);
                goToDream.setTextColor(ContextCompat.getColor(getContext(), R.color.first_color));
            }

            if (eventwww != null) {
                eventwww.setBackgroundColor(Color.WHITE);
                eventwww.setTextColor(ContextCompat.getColor(getContext(), R.color.first_color));
            }

        } else if (eventwww != null && goToDream != null) {
            BrandingCompanion brand = RealmManager.getBrandDetail(Config.wsCompanion);
            if (brand != null && brand.getMain_color() != null && brand.getMain_color().length() > 0) {
                // The stored brand color has no leading '#', so one is added before
                // Color.parseColor reads it.
                goToDream.setBackgroundColor(Color.parseColor("#" + brand.getMain_color()));
                eventwww.setBackgroundColor(Color.parseColor("#" + brand.getMain_color()));
            } else {
                goToDream.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.first_color));
                eventwww.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.first_color));
            }
        }

        // The website, go-to-dream and register buttons all send their clicks to onClick, which
        // tells them apart by id.
        if (null != eventwww)
            eventwww.setOnClickListener(this);
        if (null != goToDream)
            goToDream.setOnClickListener(this);

        if (registerNow != null) {
            registerNow.setOnClickListener(this);
        }

        stopAnimation();

        // Pins go on both maps: the base class map in the full layer and the embedded one;
        // setupMapItems skips a null view, so the missing offline map is harmless.
        setupMapItems(getMapView());
        setupMapItems(map);

        if (null != clickableView)
            clickableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (share == null) {
                        share = (ImageView) findExtraNavbarButton(R.id.share_icon);
                    }
                    if (share != null) {
                        share.setVisibility(View.GONE);
                    }
                    content.findViewById(R.id.mapLayout).setVisibility(View.VISIBLE);
                }
            });
    }

    /**
     * Clears the given map and centres it on the event: more than one coordinate centres on their
     * bounding box, exactly one centres on that point, and none starts at (0, 0) and is then moved
     * to the companion's default position. Each non-null coordinate becomes a blue pin titled with
     * the event name.
     */
    private void setupMapItems(TBMapView mapView) {
        if (entity != null && mapView != null) {
            mapView.clear(getLocation());

            UniLatLngBounds latLngBounds = null;

            if (null != entity.getCoordinates_extra() && entity.getCoordinates_extra().size() > 1) {
                UniLatLngBounds.Builder builder2 = new UniLatLngBounds.Builder();

                for (CoordinateExtraRealmModel coord : entity.getCoordinates_extra()) {
                    builder2.include(coord.toLatLng());
                }
                latLngBounds = builder2.build();
            }

            UniLatLng center;
            if (null != latLngBounds) {
                center = latLngBounds.getCenter();
            } else if (null != entity.getCoordinates_extra() && entity.getCoordinates_extra().size() > 0) {
                center = entity.getCoordinates_extra().get(0).toLatLng();
            } else {
                center = new UniLatLng(0, 0);
            }

            // The zoom distance is capped at 150.0: for example a companion value of 300 gives
            // 150, while 80 stays 80.
            mapView.setMapZoom(center.latitude, center.longitude, Math.min(Companions.getZoomDistance(), 150.0));

            if (entity.getCoordinates_extra() != null && entity.getCoordinates_extra().size() > 0) {
                ArrayList<PinRealmModel> pins = new ArrayList<>();
                for (int i = 0; i < entity.getCoordinates_extra().size(); i++) {
                    // Null coordinate entries are skipped, so the pin list can be shorter than the
                    // coordinate list.
                    if (entity.getCoordinates_extra().get(i) != null) {
                        pins.add(new PinRealmModel(entity.getCoordinates_extra().get(i).getId(), new UniLatLng(entity.getCoordinates_extra().get(i).getLat(), entity.getCoordinates_extra().get(i).getLon()),
                                entity.getName(), "", entity));
                    }
                }

                for (int i = 0; i < pins.size(); i++) {
                    PinRealmModel pin = pins.get(i);
                    mapView.addMarker(new UniMarkerOptions()
                            .position(pin.getUniPosition())
                            .icon(R.drawable.tbpinblue)
                            .title(pin.getName()), pin, null);
                }

                // The info window adapter gets the same pin list that was placed, so each marker
                // can be matched to its pin.
                mapView.setInfoWindowAdapter(new UniDreamInfoWindowAdapter(LayoutInflater.from(getContext()), pins));
            } else {
                // With no coordinates, the map is re-zoomed to the companion's default latitude
                // and longitude, replacing the (0, 0) centre set above.
                mapView.setMapZoom(Companions.getLat(), Companions.getLon(), Math.min(Companions.getZoomDistance(), 150.0));
            }
        }
    }

    private String prepareTime(long time1, long time2) {
        // an event running from 00:00 to 23:59:59 UTC shows no time
        if (time1 % 86400000 == 0 && time2 % 86400000 == 86399000) {
            return "";
        }
        String s = "";
        // Times are millisecond offsets read in UTC and formatted in 12-hour US style: 32400000
        // and 61200000 give "\n 09 : 00 AM - 05 : 00 PM", a positive start with a zero end gives
        // only "\n 09 : 00 AM", and a zero start gives an empty string.
        SimpleDateFormat formatter = new SimpleDateFormat("hh : mm a", Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (time1 > 0 && time2 > 0) {
            s = "\n " + formatter.format(new Date(time1)) + " - " + formatter.format(new Date(time2));
        } else if (time1 > 0) {
            s = "\n " + formatter.format(new Date(time1));
        }

        return s;
    }

    /**
     * Builds a UTC date range whose form depends on which calendar fields match: the same day
     * gives one "MMM d, yyyy", the same month gives "MMM d - d, yyyy", the same year gives "MMM d
     * - MMM d, yyyy", and different years give the full form on both sides. Month names follow the
     * default locale.
     */
    private String prepareDateFormat(String timeString0, String timeString1, long time0, long time1) {
        boolean yearsAreTheSame;
        boolean monthsAreTheSame;
        boolean daysAreTheSame;

        Calendar calendar0 = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        // Both calendars use UTC, the same zone the formatters below use, so the field comparison
        // and the printed text agree.
        calendar0.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar1.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar0.setTimeInMillis(time0);
        calendar1.setTimeInMillis(time1);
        String dateString0;
        String dateString1;
        // The day is compared only after the year and month also match, so the same day number in
        // different months does not count as the same date.
        yearsAreTheSame = (calendar0.get(Calendar.YEAR) == calendar1.get(Calendar.YEAR));
        monthsAreTheSame = (calendar0.get(Calendar.MONTH) == calendar1.get(Calendar.MONTH));
        daysAreTheSame = (calendar0.get(Calendar.DAY_OF_MONTH) == calendar1.get(Calendar.DAY_OF_MONTH));

        if (yearsAreTheSame && monthsAreTheSame && daysAreTheSame) {
            SimpleDateFormat formatter = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            return formatter.format(time0);
        }

        if (yearsAreTheSame && monthsAreTheSame) {
            SimpleDateFormat formatter = new SimpleDateFormat("MMM d", Locale.getDefault());
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            dateString0 = formatter.format(time0);
            formatter = new SimpleDateFormat("d, yyyy", Locale.getDefault());
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            dateString1 = formatter.format(time1);
        } else {
            SimpleDateFormat formatter;
            if (yearsAreTheSame) {
                formatter = new SimpleDateFormat("MMM d", Locale.getDefault());
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                dateString0 = formatter.format(time0);
                formatter = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                dateString1 = formatter.format(time1);
                Log.e("Date same", " new : " + dateString0 + " - " + dateString1);
            } else {
                formatter = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                dateString0 = formatter.format(time0);
                formatter = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                dateString1 = formatter.format(time1);
            }
        }


        return dateString0 + " - " + dateString1;
    }

    @Override
    public void onClick(View v) {
        if (getActivity() == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.register_now:
                FragmentHelper.showInternetDialog(getActivity(), entity.getUrl());
                break;
            // Share needs a loaded event; the where and when parts can be null when the event has
            // no destination list or is missing.
            case R.id.share_icon:
                if (entity == null) {
                    break;
                }
                String where = prepareShareWhere();
                String when = prepareShareWhen();
                FragmentHelper.share(entity.getPhotoUrl(), entity.getName(), when, where, entity.getDescription(), this);
                break;
            case R.id.eventwww:
                FragmentHelper.showInternetDialog(getActivity(), entity.getUrl(), getActivity().getString(R.string.event_info));
                break;
            // Logged-in users check off a dream that is not yet checked off with WSAutoCheckOff;
            // an already checked-off dream asks for confirmation and then goes through
            // removeDreamFromList, which clears both flags on success. Logged-out users get the
            // login dialog.
            case R.id.checkoff:
                if (TBSession.getInstance(getActivity()).isLoggedIn()) {
                    if (null == entity || !entity.isDream_checked_off()) {
                        new WSAsync(FragmentHelper.getProgress(this), new WSAutoCheckOff(getActivity(), entity.getDream_id(), session.getSessionId(), this, "event.details.screen", null)).execute();
                    } else {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getActivity().getString(R.string.are_you_sure))
                                .setCancelText("  " + getActivity().getString(R.string.no_big) + "  ")
                                .setConfirmText("  " + getActivity().getString(R.string.yes_big) + "  ")
                                .setContentText(getActivity().getString(R.string.remove_text_question))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        removeDreamFromList();
                                    }
                                })
                                .show();
                    }
                } else {
                    new LoginDialog(getActivity(), this).show();
                }
                break;
            // A dream already on the list asks for confirmation and then removes it through the
            // same remove call; otherwise WSAutoAddToList adds it, and the reply comes back
            // through autoAddToListResponse.
            case R.id.addtolist:
                if (TBSession.getInstance(getActivity()).isLoggedIn()) {
                    if (null != entity && entity.isDream_on_list()) {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getActivity().getString(R.string.are_you_sure))
                                .setCancelText("  " + getActivity().getString(R.string.no_big) + "  ")
                                .setConfirmText("  " + getActivity().getString(R.string.yes_big) + "  ")
                                .setContentText(getActivity().getString(R.string.remove_text_question))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        removeDreamFromList();
                                    }
                                })
                                .show();
                    } else {
                        new WSAsync(FragmentHelper.getProgress(this), new WSAutoAddToList(getActivity(), entity.getDream_id(), session.getSessionId(), this, "event.details.screen")).execute();
                    }
                } else {
                    new LoginDialog(getActivity(), this).show();
                }
                break;
            // Opens the linked dream: the limited-features page is used only when the dream is
            // marked limited and the current companion turns that feature on, otherwise the full
            // dream page opens.
            case R.id.go_to_dream:
                if (entity == null) {
                    return;
                }

                DreamEntity dreamEntity = new DreamEntity(entity.getDream_id(), entity.isDream_limited_features(), "");
                if (dreamEntity.isLimitedFeatures() && Companions.getCompanion() != null && Companions.getCompanion().isEnable_limited_feature()) {
                    FragmentHelper.addPage(this, LimitedFeaturesDreamPageFragment.newInstance(dreamEntity.getId()));
                } else {
                    FragmentHelper.addPage(this, NewDreamFragment.newInstance(dreamEntity.getId()));
                }
                break;
            case R.id.photo:
                // Taps on the photo are taken here and do nothing, so they do not reach the base
                // class.
                break;
            default:
                super.onClick(v);
        }
    }

    /**
     * Builds the share "where" line from the destination list joined with ", "; only
     * destination_names is read, so an event with just a single destination_name shares no place,
     * and the result is null.
     */
    private String prepareShareWhere() {
        String where = null;
        if (entity != null && entity.getDestination_names() != null && entity.getDestination_names().size() > 0) {
            where = getActivity().getString(R.string.where_event);
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < entity.getDestination_names().size(); i++) {
                names.append(entity.getDestination_names().get(i));
                if ((i + 1) < entity.getDestination_names().size()) {
                    names.append(", ");
                }
            }
            where = where + names;
        }
        return where;
    }

    /**
     * The share "when" line always uses the entity's own dates, not dates from the arguments, and
     * includes no times.
     */
    private String prepareShareWhen() {
        if (entity != null) {
            String when = getActivity().getString(R.string.when_event);
            when = when + prepareDateFormat("", "", entity.getStart_date(), entity.getEnd_date());
            return when;
        }
        return null;
    }

    protected void removeDreamFromList() {
        // The reply arrives in removeFromListResponse, which clears both the on-list and
        // checked-off flags.
        new WSAsync(FragmentHelper.getProgress(this), new WSRemoveFromList(getActivity(), entity.getDream_id(), this, "event.details.screen")).execute();
    }

    @Override
    public void eventDetailsResponse(final EventRealmModel entity) {
        this.entity = entity;
        if (null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    EventDetailFragment.this.entity = entity;
                    initContent();
                }
            });
        }
    }

    @Override
    public void eventDetailsResponseError() {

    }

    @Override
    public void autoAddToListResponse(final boolean success, final String message, final DreamEntity dreamEntity) {
        if (null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success && EventDetailFragment.this.entity != null) {
                        EventDetailFragment.this.entity.setDream_on_list(!EventDetailFragment.this.entity.isDream_on_list());

                        final Fragment target = getTargetFragment();
                        if (target instanceof ChangeDreamStatusInEventInterface) {
                            ((ChangeDreamStatusInEventInterface) target).changeStatus(EventDetailFragment.this.entity);
                        }

                        initContent();
                        new WSAsync(FragmentHelper.getProgress(EventDetailFragment.this), new WSEventDetails(getActivity(), entity.getEventId(), EventDetailFragment.this)).execute();
                    } else {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("").setContentText(message != null ? message : "Sorry... Something went wrong... Please try again later...").show();
                    }
                }
            });
        }
    }

    @Override
    public void autoCheckOffResponse(final boolean success, final String message, boolean alreadyCheckedoff, final DreamEntity dreamEntity) {
        if (null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success && EventDetailFragment.this.entity != null) {
                        EventDetailFragment.this.entity.setDream_checked_off(!EventDetailFragment.this.entity.isDream_checked_off());

                        final Fragment target = getTargetFragment();
                        if (target instanceof ChangeDreamStatusInEventInterface) {
                            ((ChangeDreamStatusInEventInterface) target).changeStatus(EventDetailFragment.this.entity);
                        }

                        initContent();
                        new WSAsync(FragmentHelper.getProgress(EventDetailFragment.this), new WSEventDetails(getActivity(), entity.getEventId(), EventDetailFragment.this)).execute();
                    } else {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("").setContentText(message != null ? message : "Sorry... Something went wrong... Please try again later...").show();
                    }
                }
            });
        }
    }

    /**
     * Grows a view from 1 pixel to its measured height over 500 ms, in steps proportional to the
     * animation time: a 200-pixel target is 50 pixels at time 0.25. At the end the height becomes
     * WRAP_CONTENT, so the view can still resize with its content afterwards.
     */
    public static void expand(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(500);
        v.startAnimation(a);
    }

    /**
     * Shrinks a view from its current measured height toward zero over 500 ms, so 200 pixels
     * become 50 at time 0.75, and sets it to GONE when the animation ends.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(500);
        v.startAnimation(a);
    }

    @Override
    public void removeFromListResponse(final boolean success, final String message, DreamEntity dreamEntity) {
        if (null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        if (EventDetailFragment.this.entity != null) {
                            EventDetailFragment.this.entity.setDream_on_list(false);
                            EventDetailFragment.this.entity.setDream_checked_off(false);

                            final Fragment target = getTargetFragment();
                            if (target instanceof ChangeDreamStatusInEventInterface) {
                                ((ChangeDreamStatusInEventInterface) target).changeStatus(EventDetailFragment.this.entity);
                            }
                            initContent();
                        }
                        refresh();
                    }
                }
            });
        }
    }
}
