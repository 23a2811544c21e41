/*
 * Shows a zoomable map image with tappable pins and a small info card, the cloud, that floats over
 * the selected pin. One of the init methods must run first. It builds the ScaleImageViewForMap
 * child, loads the map record (and, for init and initArMap, its pins) through RealmManager,
 * inflates the hidden cloud and stacks both views in this FrameLayout. The map view reports taps
 * and pan or zoom changes back through LocationClickedListener. A tap picks the nearest pin within
 * a small radius, fills the cloud from that pin's dream or facility data and places it, and each
 * later view change moves the cloud along. The pins list, the selected pin and the cloud's tag are
 * shared state that changePins, updateNearbyDreams and updatePinStatus keep in step.
 */
package com.melrorel.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melrorel.config.Companions;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.MapDrawingsEntity;
import com.melrorel.entities.PinsForDrawMap;
import com.melrorel.entities.realm.PinsPositionDigitalMap;
import com.melrorel.entities.realm.RealmIntObject;
import com.melrorel.fragment.FacilityDetailsFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.fragment.PanoramaVideoPlayerFragment;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.fragment.panorama.PanoramaDetailFragment;
import com.melrorel.fragment.panorama.PanoramaListFragment;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.TBSession;
import com.melrorel.utils.TrailHelper;
import com.melrorel.washingtondc.R;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the map's tap and view-change callbacks because every init passes this view to setMapId
 * on the map child it creates.
 */
public class DrawingMapView extends FrameLayout implements ScaleImageViewForMap.LocationClickedListener {

    /**
     * Map record whose id picks each pin's position on this map; getNearestPin and
     * setupCloudPosition read it whenever pins exist or a pin is selected.
     */
    private MapDrawingsEntity mapEntity;
    /**
     * Pin whose cloud is showing, or null; compared with equals, so a repeat tap on the same pin
     * is recognised.
     */
    private PinsForDrawMap mSelectedPin = null;
    /**
     * Pins that taps are tested against; while null, taps select nothing.
     */
    private ArrayList<PinsForDrawMap> pins;
    private ScaleImageViewForMap mapView;
    /**
     * Tap radius in pixels: 15 until an init replaces it with 12dp, e.g. 36 px at 480 dpi.
     */
    private double circleDistance = 15;
    private LayoutInflater inflate;
    private OnPinClickListener pinClickListener;
    /**
     * The cloud; its tag holds the selected pin, which setupCloudPosition and the default click
     * handler read.
     */
    private View pinview;
    private ResourceImageView imageView;
    private Context mContext;
    /**
     * Host fragment that FragmentHelper.addPage opens detail pages from when the cloud is clicked
     * and no buttonListener is set.
     */
    private Fragment fr;
    /**
     * When true, a tap away from pins or on the already selected pin closes the cloud; when false
     * the cloud stays.
     */
    private boolean mRemoveCloud = true;
    /**
     * Read when an init wires the cloud's buttons and each time the cloud is filled, so it must be
     * set before init to reach the buttons.
     */
    private View.OnClickListener buttonListener;
    /**
     * Dream this map is shown for, -1 for none; the default click handler skips reopening this
     * dream.
     */
    private int dreamid = -1;

    public DrawingMapView(@NonNull Context context) {
        super(context);
    }

    public DrawingMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawingMapView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Drops the fragment reference so a detached view stops reporting pin taps; reports resume
     * only after another init.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pinClickListener != null) {
            pinClickListener = null;
        }
    }

    /**
     * Shows every pin of the map: no current dream, no filter and no info view.
     */
    public void init(Context context, Bitmap bitmap, int mapid, LayoutInflater layoutInflater, Fragment fr, boolean showButtons, boolean zoomAnpan) {
        init(context, bitmap, mapid, layoutInflater, fr, showButtons, -1, null, false, zoomAnpan);

    }

    /**
     * Chooses the pin set in priority order: a non-empty filterByDreamIds wins, then a single
     * dream's pins when showInfoView is set and the map belongs to another dream, otherwise all
     * pins of the map. If mapEntity is null, no pins are loaded.
     */
    public void init(Context context, Bitmap bitmap, int mapid, LayoutInflater layoutInflater, Fragment fr, boolean showButtons, int dreamid, List<Integer> filterByDreamIds, boolean showInfoView, boolean zoomAnpan) {
        this.dreamid = dreamid;
        mContext = context;
        inflate = layoutInflater;
        // The map child is created fresh here and gets this view as its listener before the bitmap
        // is set.
        mapView = new ScaleImageViewForMap(context, zoomAnpan);
        mapView.setMapId(mapid, this);
        mapView.setImageBitmap(bitmap);
        mapEntity = RealmManager.getMapItem(mapid);

        // Inflated without a parent and added at the end of init with a fixed 250 by 150 dp size;
        // it stays hidden until a pin is selected.
        pinview = inflate.inflate(R.layout.pin_drawing_map, null, false);
        imageView = pinview.findViewById(R.id.image);
        pinview.setVisibility(View.GONE);
        // Keeps only pins whose dream id appears in the filter. E.g. filter [4, 9] over pins for
        // dreams 4, 5 and 9 keeps two pins; pins without a dream object are dropped.
        if (filterByDreamIds != null && filterByDreamIds.size() > 0 && mapEntity != null) {
            ArrayList<PinsForDrawMap> secondPins = new ArrayList<>();
            ArrayList<PinsForDrawMap> pinsFromDb = RealmManager.getPinForMap(mapEntity.getId());
            if (pinsFromDb != null && pinsFromDb.size() > 0) {
                for (PinsForDrawMap pin : pinsFromDb) {
                    if (pin.getDreamObject() != null) {
                        if (filterByDreamIds.contains(pin.getDreamObject().getDream_id())) {
                            secondPins.add(pin);
                        }
                    }
                }
            }
            pins = secondPins;
            mapView.setCircles(secondPins);
        } else if (showInfoView && dreamid > -1 && mapEntity != null && mapEntity.getDreamId() != dreamid) {
            // The pins come from TrailHelper.findPinForDream; if it returns null, pins keep their
            // previous value and no circles are set.
            ArrayList<PinsForDrawMap> pinsFromDb = RealmManager.getPinForMap(mapEntity.getId());
            ArrayList<PinsForDrawMap> secondPins = TrailHelper.findPinForDream(pinsFromDb, dreamid);
            if (secondPins != null) {
                mapView.setCircles(secondPins);
                pins = secondPins;
            }
        } else {
            // Default case: all pins stored for this map are hit-tested and drawn.
            if (this.mapEntity != null) {
                pins = RealmManager.getPinForMap(this.mapEntity.getId());
                Log.e("ins", pins.size() + "");
                mapView.setCircles(pins);
            }
        }


        // Set after the pins so getNearestPin uses a density-scaled radius from the first tap.
        circleDistance = convertDpToPixel(12f, getContext());

        // Buttons stay in the layout's default state unless showButtons is true; both get the
        // listener current at this moment.
        if (showButtons) {
            View buttons = pinview.findViewById(R.id.buttons_container);
            if (buttons != null) {
                buttons.setVisibility(View.VISIBLE);
                View checked = buttons.findViewById(R.id.button_checked);
                View info = buttons.findViewById(R.id.button_info);
                if (checked != null) {
                    checked.setOnClickListener(buttonListener);
                }
                if (info != null) {
                    info.setOnClickListener(buttonListener);
                }
            }
        }
        this.fr = fr;
        // Only a fragment implementing OnPinClickListener is told about pin taps.
        if (fr instanceof OnPinClickListener) {

            pinClickListener = (OnPinClickListener) fr;
        }
        // The map is added first so the cloud, added second, draws above it in the FrameLayout.
        addView(mapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(pinview, (int) convertDpToPixel(250, getContext()), (int) convertDpToPixel(150, getContext()));
    }

    /**
     * Toggles the whole view between 0 and 270 degrees and swaps its layout width and height. The
     * cloud is hidden and the selection cleared first, because its placement depends on the old
     * orientation.
     */
    public void rotate() {
        if (mapView != null) {
            mapView.setRotation();
        }
        if (pinview != null) {
            pinview.setVisibility(GONE);
        }
        mSelectedPin = null;
        // Sizes are read before any change, since the swapped values feed both the translation and
        // the new layout params.
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        setRotation(getRotation() == 0 ? 270 : 0);

        if (getRotation() == 270) {
            // Shifts the rotated view back into the slot. E.g. w=1080, h=1920 gives translationX
            // -420 and translationY 420; integer division drops any odd half pixel.
            setTranslationX((w - h) / 2);
            setTranslationY((h - w) / 2);
        } else {
            setTranslationX(0);
            setTranslationY(0);
        }

        // Width and height swap, so the 270 degree view fills the same screen area; requestLayout
        // applies the new size.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = w;
        lp.width = h;

        // Apply changes
        requestLayout();
    }

    /**
     * Like init, but always shows every pin of the map and replaces mapEntity with a new
     * MapDrawingsEntity that copies the stored record's fields. It reads mapItem without a null
     * check, so the map must exist.
     */
    public void initArMap(Context context, Bitmap bitmap, int mapid, LayoutInflater layoutInflater, Fragment fr, boolean showButtons, boolean zoomAndPanorama) {

        inflate = layoutInflater;

        mapView = new ScaleImageViewForMap(context, zoomAndPanorama);
        mapView.setMapId(mapid, this);
        mapView.setImageBitmap(bitmap);

        MapDrawingsEntity mapItem = RealmManager.getMapItem(mapid);
        ArrayList<PinsForDrawMap> pinlist = RealmManager.getPinForMap(mapItem.getId());

        // Only description, dream name, dream id, id, image and name are carried over to the copy.
        MapDrawingsEntity newMapItem = new MapDrawingsEntity();
        newMapItem.setDescription(mapItem.getDescription());
        newMapItem.setDream_name(mapItem.getDream_name());
        newMapItem.setDreamId(mapItem.getDreamId());
        newMapItem.setId(mapItem.getId());
        newMapItem.setImage(mapItem.getImage());
        newMapItem.setName(mapItem.getName());
        if (pinlist != null && pinlist.size() > 0) {
            ArrayList<PinsForDrawMap> arpins = new ArrayList<>();
            RealmList<RealmIntObject> ids = new RealmList<>();

            for (int i = 0; i < pinlist.size(); i++) {
                if (pinlist.get(i).getDreamObject() != null && pinlist.get(i).getDreamObject().isAr_flag()) {
                    RealmIntObject intObject = new RealmIntObject(pinlist.get(i).getId());
                    ids.add(intObject);
                }

            }
        }


        // Pins include all of the map's pins, AR flagged or not.
        mapEntity = newMapItem;
        pins = pinlist;
        mapView.setCircles(pinlist);

        pinview = inflate.inflate(R.layout.pin_drawing_map, null, false);
        imageView = pinview.findViewById(R.id.image);
        pinview.setVisibility(View.GONE);


        // Same density-scaled tap radius as init.
        circleDistance = convertDpToPixel(12f, getContext());

        if (showButtons) {
            View buttons = pinview.findViewById(R.id.buttons_container);
            if (buttons != null) {
                buttons.setVisibility(View.VISIBLE);
                View checked = buttons.findViewById(R.id.button_checked);
                View info = buttons.findViewById(R.id.button_info);
                if (checked != null) {
                    checked.setOnClickListener(buttonListener);
                }
                if (info != null) {
                    info.setOnClickListener(buttonListener);
                }
            }
        }
        this.fr = fr;
        if (fr instanceof OnPinClickListener) {

            pinClickListener = (OnPinClickListener) fr;
        }
        addView(mapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(pinview, (int) convertDpToPixel(250, getContext()), (int) convertDpToPixel(150, getContext()));
    }

    /**
     * Sets up the map and cloud without loading any pins; they arrive later through
     * updateNearbyDreams or changePins.
     */
    public void initNearby(Context context, Bitmap bitmap, int mapid, LayoutInflater layoutInflater, Fragment fr, boolean showButtons, boolean zoomAndPanorama) {
        inflate = layoutInflater;
        mapView = new ScaleImageViewForMap(context, zoomAndPanorama);
        mapView.setMapId(mapid, this);
        mapView.setImageBitmap(bitmap);
        mapEntity = RealmManager.getMapItem(mapid);

        pinview = inflate.inflate(R.layout.pin_drawing_map, null, false);
        imageView = pinview.findViewById(R.id.image);
        pinview.setVisibility(View.GONE);


        circleDistance = convertDpToPixel(12f, getContext());

        if (showButtons) {
            View buttons = pinview.findViewById(R.id.buttons_container);
            if (buttons != null) {
                buttons.setVisibility(View.VISIBLE);
                View checked = buttons.findViewById(R.id.button_checked);
                View info = buttons.findViewById(R.id.button_info);
                // With the login hidden, the checked button is hidden and gets no listener, so
                // only the info button responds.
                if (Companions.isHideTBLogin()) {
                    checked.setVisibility(GONE);
                }
                if (checked != null && !Companions.isHideTBLogin()) {
                    checked.setOnClickListener(buttonListener);
                }
                if (info != null) {
                    info.setOnClickListener(buttonListener);
                }
            }
        }
        this.fr = fr;
        if (fr instanceof OnPinClickListener) {

            pinClickListener = (OnPinClickListener) fr;
        }
        addView(mapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(pinview, (int) convertDpToPixel(250, getContext()), (int) convertDpToPixel(150, getContext()));
    }

    /**
     * Tap variant: a tap on empty map or on the selected pin closes the cloud.
     */
    private void showInfoWindow(float x, float y) {
        showInfoWindow(x, y, true, true);
    }

    /**
     * Opens or keeps the cloud but never closes it when no new pin is hit.
     */
    private void showInfoViewAndNotRemove(float x, float y, boolean centerToCloud) {
        showInfoWindow(x, y, false, centerToCloud);
    }

    /**
     * When a different pin lies within the radius, selects it, highlights it in the map, fills and
     * shows the cloud, then places it. Otherwise the cloud closes only if removeIfNoPin is true.
     * E.g. tapping the selected pin again with removeIfNoPin true deselects it.
     */
    private void showInfoWindow(float x, float y, boolean removeIfNoPin, boolean centerToCloud) {
        boolean needRemove = removeIfNoPin;
        PinsForDrawMap pinForMap = getNearestPin(x, y);
        if (pinForMap != null && !pinForMap.equals(mSelectedPin)) {
            mSelectedPin = pinForMap;
            if (mapView != null) {
                mapView.setSelectedPin(mSelectedPin.getId());
            }
            if (pinview != null) {
                // Must run before setupCloudPosition, which reads the pin from the tag set here.
                updateCloudInfo();
                pinview.setVisibility(View.VISIBLE);
                setupCloudPosition(mapView.getTranslateX(), mapView.getTranslateY(), mapView.getScale(), mapView.getMinScale(), centerToCloud);
            }
            needRemove = false;
        }
        // Also reached when the same pin is hit again, since that case never clears needRemove.
        if (needRemove) {
            mSelectedPin = null;
            if (mapView != null) {
                // -1 clears the highlight in the map child.
                mapView.setSelectedPin(-1);
            }
            if (pinview != null) {
                pinview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the cloud from the selected pin: dream data when the pin has a dream id above 0,
     * otherwise facility data when it has a facility id above 0. It then sets the click handling,
     * the button states and the tag. Does nothing without a selected pin.
     */
    public void updateCloudInfo() {
        if (pinview != null && imageView != null) {
            if (mSelectedPin != null) {
                if (mSelectedPin.getDreamObject() != null && mSelectedPin.getDreamObject().getDream_id() > 0) {
                    // The companion setting can hide the action verb for every pin.
                    if (!Companions.getCompanion().isNo_action_verb()) {
                        pinview.findViewById(R.id.action_verb).setVisibility(VISIBLE);
                        ((TypefacedTextView) pinview.findViewById(R.id.action_verb)).setText(mSelectedPin.getDreamObject().getDream_action_verb());
                    } else {
                        pinview.findViewById(R.id.action_verb).setVisibility(GONE);
                    }
                    // A non-empty short name is shown; otherwise the full dream name.
                    if (mSelectedPin.getDreamObject().getDream_short_name() != null && mSelectedPin.getDreamObject().getDream_short_name().length() > 0)
                        ((TypefacedTextView) pinview.findViewById(R.id.name)).setText(mSelectedPin.getDreamObject().getDream_short_name());
                    else
                        ((TypefacedTextView) pinview.findViewById(R.id.name)).setText(mSelectedPin.getDreamObject().getDream_name());
                    if (mSelectedPin.getDreamObject().getDream_image() != null && mSelectedPin.getDreamObject().getDream_image().length() > 0) {
                        imageView.setImageUrl(mSelectedPin.getDreamObject().getDream_image());
                    } else {
                        imageView.setDefaultImage(R.drawable.noimage160);
                    }
                } else if (mSelectedPin.getLocationObject() != null && mSelectedPin.getLocationObject().getLocation_facility_id() > 0) {
                    // Facility pins show no action verb and fall back to an empty name.
                    pinview.findViewById(R.id.action_verb).setVisibility(GONE);
                    pinview.findViewById(R.id.name).setVisibility(VISIBLE);
                    ((TypefacedTextView) pinview.findViewById(R.id.name)).setText(mSelectedPin.getLocationObject().getLocation_facility_name() != null && mSelectedPin.getLocationObject().getLocation_facility_name().length() > 0 ? mSelectedPin.getLocationObject().getLocation_facility_name() : "");
                    if (mSelectedPin.getLocationObject().getLocation_facility_image() != null && mSelectedPin.getLocationObject().getLocation_facility_image().length() > 0) {
                        imageView.setImageUrl(mSelectedPin.getLocationObject().getLocation_facility_image());
                    } else {
                        imageView.setDefaultImage(R.drawable.no_photo);
                    }
                }


                // An external buttonListener takes over the whole cloud's clicks; otherwise the
                // default handler below opens a detail page.
                if (buttonListener != null) {
                    pinview.setOnClickListener(buttonListener);
                } else {
                    // A new handler is attached each time the cloud is filled; it reads the pin
                    // from the view's tag at click time.
                    pinview.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getTag() instanceof PinsForDrawMap) {
                                // Dream pins other than this view's own dream open dream content;
                                // anything else falls through to the facility check below.
                                if (((PinsForDrawMap) view.getTag()).getDreamObject() != null && ((PinsForDrawMap) view.getTag()).getDreamObject().getDream_id() != dreamid) {
                                    PinsForDrawMap dr = (PinsForDrawMap) view.getTag();
                                    Log.e("pinsfordream", dr.toString());
                                    if (dr.getDreamObject().getDream_id() > 0) {
                                        DreamEntity dreamEntity = RealmManager.getDreamItem(dr.getDreamObject().getDream_id());
                                        // With exactly one 360 item: a photo opens the panorama
                                        // detail, otherwise the video field, then videoUrl, opens
                                        // the player. An item with neither opens nothing.
                                        if (dreamEntity != null && dreamEntity.get360Photos() != null && dreamEntity.get360Photos().size() == 1) {
                                            // Case-insensitive, so type "Photo" also counts as a
                                            // photo.
                                            if (dreamEntity.get360Photos().get(0).getType().equalsIgnoreCase("photo")) {
                                                FragmentHelper.addPage(
                                                        fr,
                                                        PanoramaDetailFragment.newInstance(dreamEntity.get360Photos().get(0), dreamEntity.getId())
                                                );
                                            } else if (dreamEntity.get360Photos().get(0).getVideo() != null && dreamEntity.get360Photos().get(0).getVideo().length() > 0) {
                                                FragmentHelper.addPage(
                                                        fr,
                                                        PanoramaVideoPlayerFragment.newInstance(dreamEntity.get360Photos().get(0).getVideo(), dreamEntity.getId())
                                                );
                                            } else if (dreamEntity.get360Photos().get(0).getVideoUrl() != null && dreamEntity.get360Photos().get(0).getVideoUrl().length() > 0) {
                                                FragmentHelper.addPage(
                                                        fr,
                                                        PanoramaVideoPlayerFragment.newInstance(dreamEntity.get360Photos().get(0).getVideoUrl(), dreamEntity.getId())
                                                );
                                            }
                                        } else if (dreamEntity != null && dreamEntity.get360Photos() != null && dreamEntity.get360Photos().size() > 1) {
                                            // More than one 360 item opens the list instead.
                                            FragmentHelper.addPage(
                                                    fr,
                                                    PanoramaListFragment.newInstance(dreamEntity.getId()));
                                        } else {
                                            // No 360 items, or no stored dream, opens the dream
                                            // page by id.
                                            FragmentHelper.addPage(
                                                    fr,
                                                    NewDreamFragment.newInstance(((PinsForDrawMap) view.getTag()).getDreamObject().getDream_id()));
                                        }
                                    } else if (dr.getLocationObject() != null && dr.getLocationObject().getLocation_facility_id() > 0) {
                                        // Pins without a dream id above 0 open facility details
                                        // when they carry a facility id.
                                        FragmentHelper.addPage(
                                                fr,
                                                new FacilityDetailsFragment(), "facility_id", dr.getLocationObject().getLocation_facility_id());
                                    }
                                } else {
                                    // Pins for this view's own dream, or without a dream object,
                                    // open only their facility, if any.
                                    if (((PinsForDrawMap) view.getTag()).getLocationObject() != null && ((PinsForDrawMap) view.getTag()).getLocationObject().getLocation_facility_id() > 0) {
                                        FragmentHelper.addPage(
                                                fr,
                                                new FacilityDetailsFragment(), "facility_id", ((PinsForDrawMap) view.getTag()).getLocationObject().getLocation_facility_id());
                                    }
                                }
                            }
                        }
                    });
                }

                // Buttons are refreshed on every fill, so status changes from updatePinStatus show
                // up at once.
                View checked = pinview.findViewById(R.id.button_checked);
                View info = pinview.findViewById(R.id.button_info);
                if (checked != null) {
                    if (Companions.isHideTBLogin()) {
                        checked.setVisibility(GONE);
                    }
                    // Selected only when the session is logged in and the dream status equals 1;
                    // facility pins are never selected.
                    checked.setSelected(TBSession.getInstance(getContext()).isLoggedIn() && mSelectedPin.getDreamObject() != null && mSelectedPin.getDreamObject().getDream_status() >= 0 && mSelectedPin.getDreamObject().getDream_status() == 1 ? true : false);
                    // The tag carries the dream id for the button listener, or null for facility
                    // pins.
                    checked.setTag(mSelectedPin.getDreamObject() != null ? mSelectedPin.getDreamObject().getDream_id() : null);
                }
                if (info != null) {
                    info.setTag(mSelectedPin.getDreamObject() != null ? mSelectedPin.getDreamObject().getDream_id() : null);
                }

                // Set last; setupCloudPosition and the default click handler both depend on it.
                pinview.setTag(mSelectedPin);
            }
        }
    }

    /**
     * Map tap callback: updates the cloud first, then reports the pin's id to the listener. The
     * report happens even when the tap just closed the cloud by hitting the selected pin again.
     */
    @Override
    public void clickedLocation(float x, float y, float scale, float minScale) {

        showInfoWindow(x, y, mRemoveCloud, true);

        // Searched again because showInfoWindow does not return the pin; both searches use the
        // same x and y, so they find the same pin.
        PinsForDrawMap pin = getNearestPin(x, y);
        if (pin != null) {
            if (pinClickListener != null)
                pinClickListener.onPinClick(pin.getId());
        }
    }


    /**
     * Pan or zoom callback; passes false so moving the cloud never starts another map animation.
     */
    @Override
    public void onViewChanged(float translateX, float translateY, float scale, float minScale) {
        setupCloudPosition(translateX, translateY, scale, minScale, false);
    }

    /**
     * Places the cloud over the selected pin using the map's current offset and scale, flipping it
     * below the pin near the top and clamping it horizontally. If animateToPos is set and it still
     * sticks out, the overflow is handed to the map to pan.
     */
    private void setupCloudPosition(float translateX, float translateY, float scale, float minScale, boolean animateToPos) {
        if (pinview != null && pinview.getTag() instanceof PinsForDrawMap) {
            PinsPositionDigitalMap position = ((PinsForDrawMap) pinview.getTag()).getSinglePositionForMap(mapEntity.getId());
            // Pin coordinates are stored unscaled; multiplying by scale gives on-screen offsets
            // before translation.
            int x = (int) (position.getMap_x() * scale);
            int y = (int) (position.getMap_y() * scale);
            int cloudH = (int) convertDpToPixel(150f, getContext());
            int w = (int) convertDpToPixel(250f, getContext());
            int pad = (int) convertDpToPixel(10f, getContext());
            int r = (int) convertDpToPixel(12f, getContext());
            // Visible content height, used as the vertical limit for the overflow check.
            int cH = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            // Decided at minimum scale, so a pin stays on the same side while zooming. E.g. at 160
            // dpi the limit is 2*10+150+12 = 182: a pin at map_y 100 with minScale 1 gets the
            // cloud below it.
            boolean up = position.getMap_y() * minScale < pad * 2 + cloudH + r;
            if (up) {
                pinview.setTranslationY(translateY + y + r + pad);
            } else {
                pinview.setTranslationY(translateY + y - cloudH - r - pad);
            }
            // Centres the 250dp cloud on the pin, then clamps it between pad from the left edge
            // and pad from the right edge of the scaled map. E.g. width 1000, scale equal to
            // minScale, pin at x 50: -75 is raised to 10, shifted by translateX.
            pinview.setTranslationX(Math.min(Math.max(pad + translateX, translateX + x - w / 2), (scale - minScale + 1) * getMeasuredWidth() - pad - w + translateX));
            if (animateToPos) {
                int hor = 0;
                int ver = 0;
                // Overflow includes the pad margin. E.g. translationX -30 gives hor -40; a right
                // edge 20 past the width gives hor 30.
                if (pinview.getTranslationX() < 0 || pinview.getTranslationX() + w > getMeasuredWidth()) {
                    if (pinview.getTranslationX() < 0)
                        hor = (int) pinview.getTranslationX() - pad;
                    else {
                        hor = (int) (pinview.getTranslationX() + w - getMeasuredWidth() + pad);
                    }
                }
                // Same measure vertically against the content height.
                if (pinview.getTranslationY() < 0 || pinview.getTranslationY() + cloudH > cH) {
                    if (pinview.getTranslationY() < 0)
                        ver = (int) pinview.getTranslationY() - pad;
                    else {
                        ver = (int) (pinview.getTranslationY() + cloudH - cH + pad);
                    }
                }
                // Both values are 0 when the cloud already fits.
                mapView.animateToRelative(hor, ver);
            }
        }
    }


    /**
     * Scales by densityDpi/160, e.g. 12dp at 480 dpi is 36 px. Uses the exact dpi class, not the
     * rounded density.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        return dp * (resources.getDisplayMetrics().densityDpi / 160f);
    }


    public void setButtonListener(View.OnClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    /**
     * Implemented by the host fragment; receives the id of the tapped pin.
     */
    public interface OnPinClickListener {
        void onPinClick(int dreamId);
    }

    /**
     * Linear scan for the pin closest to x, y among those strictly within circleDistance, in the
     * same unscaled space as the stored pin positions. Pins without a position on this map are
     * skipped; on a tie the earlier pin wins. E.g. radius 36, tap (100,100), pin (120,130):
     * distance 36.06, not hit.
     */
    private PinsForDrawMap getNearestPin(float x, float y) {
        PinsForDrawMap pin = null;
        if (pins != null) {
            double minDist = Integer.MAX_VALUE;
            for (PinsForDrawMap dreamForDrawMap : pins) {

                PinsPositionDigitalMap position = dreamForDrawMap.getSinglePositionForMap(mapEntity.getId());
                if (position != null) {
                    double dist = distance(x, y, position.getMap_x(), position.getMap_y());
                    if (dist < minDist && dist < circleDistance) {
                        pin = dreamForDrawMap;
                        minDist = dist;
                    }
                }
            }
        }
        return pin;
    }

    private double distance(float x, float y, float x2, float y2) {
        return Math.sqrt(Math.pow((x2 - x), 2) + Math.pow((y2 - y), 2));
    }

    /**
     * Replaces the pins; the cloud is closed first because the selected pin may not be in the new
     * list. Ignored before any init.
     */
    public void changePins(ArrayList<PinsForDrawMap> entities) {
        if (mapView != null) {
            if (mSelectedPin != null) {
                mSelectedPin = null;
                if (pinview != null) {
                    pinview.setVisibility(GONE);
                }
            }
            pins = entities;
            mapView.setCircles(entities);
        }
    }

    /**
     * Same as changePins, passing clearMoveToCluster through to the map child.
     */
    public void changePins(ArrayList<PinsForDrawMap> entities, boolean clearMoveToCluster) {
        if (mapView != null) {
            if (mSelectedPin != null) {
                mSelectedPin = null;
                if (pinview != null) {
                    pinview.setVisibility(GONE);
                }
            }
            pins = entities;
            mapView.setCircles(entities, clearMoveToCluster);
        }
    }

    /**
     * Zooms to the map's minimum scale around x, y.
     */
    public void minZoomToPosition(int x, int y) {
        if (mapView != null) {
            zoomToPosition(mapView.getMinScale(), x, y);
        }
    }


    /**
     * Runs at once, unlike the posted zoom and animation methods.
     */
    public void maxZoomToPosition(int x, int y) {
        if (mapView != null) {
            mapView.maxZoomTo(x, y);
        }
    }


    /**
     * Deferred with post so it runs on the UI thread after work already queued, such as a pending
     * layout that the zoom may need.
     */
    public void zoomToPosition(final float scale, final int x, final int y) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mapView != null) {
                    mapView.zoomTo(scale, x, y);
                }
            }
        });
    }


    public void animateToAndScale(final int x, final int y, final float scale) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mapView != null) {
                    // The fixed 1 is passed straight to the map child.
                    mapView.animateToAndScale(x, y, scale, 1);
                }
            }
        });
    }

    public void animateToAndScaleMaxPosition(final int x, final int y) {
        animateToAndScaleMaxPosition(x, y, false);
    }

    /**
     * Both runnables are posted in order, so the cloud is set after the animation starts; x, y
     * serve both as target and as the tap point for the nearest-pin search.
     */
    public void animateToAndScaleMaxPosition(final int x, final int y, boolean showInfo) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mapView != null) {
                    mapView.animateToAndScaleMax(x, y);
                }
            }
        });
        // The cloud call never closes an open cloud and does not pan the map to fit it.
        if (showInfo) {
            post(new Runnable() {
                @Override
                public void run() {
                    showInfoViewAndNotRemove(x, y, false);
                }
            });
        }
    }

    /**
     * Opens the cloud for the pin nearest x, y right away, without moving the map.
     */
    public void showCloudAtPosition(final int x, final int y) {
        showInfoViewAndNotRemove(x, y, false);
    }

    /**
     * Pans to x, y and, if asked, opens the cloud for the nearest pin there, in posted order.
     */
    public void animateToPosition(final int x, final int y, final boolean showInfo) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mapView != null) {
                    mapView.animateTo(x, y);
                }
            }
        });
        if (showInfo) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (showInfo) {
                        showInfoViewAndNotRemove(x, y, false);
                    }
                }
            });
        }
    }

    /**
     * Sets mRemoveCloud directly: true lets taps close the cloud, false keeps it open.
     */
    public void dontCloseCloudOverClick(boolean value) {
        mRemoveCloud = value;
    }

    /**
     * Matches dreamId against pin ids. A selected match is updated and the cloud refreshed;
     * otherwise the first matching pin in the list is updated. The cloud is refreshed either way,
     * which changes nothing when no pin is selected.
     */
    public void updatePinStatus(int dreamId, int status) {
        if (mSelectedPin != null && mSelectedPin.getId() == dreamId) {
            mSelectedPin.getDreamObject().setDream_status(getContext(), status);
            updateCloudInfo();
        } else {
            if (pins != null) {
                for (PinsForDrawMap dream : pins) {
                    if (dream.getId() == dreamId) {
                        dream.getDreamObject().setDream_status(getContext(), status);
                        break;
                    }
                }
                updateCloudInfo();
            }
        }

    }

    /**
     * Keeps, in nearestDreams order, the first pin of each listed dream and draws them. Returns
     * the pin of the earliest listed dream that has one, or null. E.g. dreams [7, 3] with pins for
     * 3 and 5 give [pin 3], which is returned.
     */
    public PinsForDrawMap updateNearbyDreams(ArrayList<PinsForDrawMap> dreamForDrawMaps, ArrayList<DreamEntity> nearestDreams) {
        if (mapView == null) {
            return null;
        }
        // A selected pin missing from the new candidates is dropped and its cloud hidden.
        if (mSelectedPin != null && dreamForDrawMaps != null) {
            if (!dreamForDrawMaps.contains(mSelectedPin)) {
                mSelectedPin = null;
                if (pinview != null) {
                    pinview.setVisibility(GONE);
                }
            }
        }
        // Either list null or empty clears all pins instead.
        if (dreamForDrawMaps != null && dreamForDrawMaps.size() != 0 && nearestDreams != null && nearestDreams.size() != 0) {
            ArrayList<PinsForDrawMap> pins = new ArrayList<>();
            for (DreamEntity dreamEntity : nearestDreams) {
                for (PinsForDrawMap dreamForDrawMap : dreamForDrawMaps) {

                    if (dreamForDrawMap.getDreamObject() != null && dreamForDrawMap.getDreamObject().getDream_id() == dreamEntity.getId()) {
                        pins.add(dreamForDrawMap);
                        break;
                    }
                }
            }
            this.pins = pins;
            mapView.setCircles(pins, false, true);
        } else {
            this.pins = null;
            mapView.setCircles(null, false, true);
        }
        // Here pins is the field again, just set above, so this returns the first pin of the new
        // list.
        if (pins != null && pins.size() > 0) {
            return pins.get(0);

        }
        return null;
    }
}
