/*
 * Backs an Android list of DreamEntity rows and also supplies map pins for the same entities.
 * Callers pass data in through refresh(), which keeps the result set as tab and tells the list
 * whether to rebind or rebuild. getView() then binds each recycled row from tab and from companion
 * settings read through Companions. The open-only filter swaps tab for a narrowed list and reports
 * the new count to an itemCountAfterFilter. Row taps go to one NewOnDreamItemClickListener, which
 * receives the row view, the tapped view and a button kind, and getMarkerTab() turns the extra
 * coordinates held in tab into numbered pins.
 */
package com.melrorel.adapters;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.melrorel.component.ResourceImageView;
import com.melrorel.component.TypefacedAutofitTextView;
import com.melrorel.config.Companions;
import com.melrorel.config.Config;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.UniLatLng;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm.RealmStrObject;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both the list view, through the BaseAdapter methods, and a map, through getMarkerTab(),
 * from the same tab list, so whatever refresh() or the filter puts in tab shows in both.
 */
public class TestAdapter extends BaseAdapter implements MapPointInterface, Filterable {


    private boolean showNumbers = true;
    private LayoutInflater inflater;
    private OnClickListener onClick;
    private Context context;
    private int layout = R.layout.near_me_row;
    private boolean unlockScroll = true;
    private Location location;
    private boolean showDistance = false;
    /**
     * Current backing list; null until refresh() is called. It holds either the result set passed
     * to refresh() or the filtered ArrayList set by publishResults, and every accessor reads it
     * directly.
     */
    private List<DreamEntity> tab;
    private itemCountAfterFilter itemCountListener;
    /**
     * Starts at -1 and is returned unchanged by sizeAfterFilter(); the filter reports its count
     * through itemCountListener instead.
     */
    private int sizeAfterFilter = -1;
    private NewOnDreamItemClickListener onDreamClickListener;
    private boolean showOpenCloseTimes;
    private boolean checkIsDream;

    /**
     * The five constructors differ only in which listeners and flags they set. Any flag not passed
     * keeps its default: unlockScroll true, showOpenCloseTimes and checkIsDream false, and both
     * listeners null. Each one ends with initShowDistence().
     */
    public TestAdapter(Context activity, LayoutInflater inflater, OnClickListener onClick, Location location) {
        this.inflater = inflater;
        this.onClick = onClick;
        this.context = activity;
        this.location = location;
        initShowDistence();
    }

    /**
     * Adds the row click listener and the callback that receives the count after filtering.
     */
    public TestAdapter(Context activity, LayoutInflater inflater, OnClickListener onClick, Location location, NewOnDreamItemClickListener onDreamItemClickListener, itemCountAfterFilter itemCountListener) {
        this.inflater = inflater;
        this.onClick = onClick;
        this.context = activity;
        this.location = location;
        this.onDreamClickListener = onDreamItemClickListener;
        this.itemCountListener = itemCountListener;
        initShowDistence();
    }

    /**
     * Same as the previous form, plus showOpenCloseTimes, which adds the opening-hours line to
     * each row.
     */
    public TestAdapter(Context activity, LayoutInflater inflater, OnClickListener onClick, Location location,
                       NewOnDreamItemClickListener onDreamItemClickListener, itemCountAfterFilter itemCountListener,
                       boolean showOpenCloseTimes) {
        this.inflater = inflater;
        this.onClick = onClick;
        this.context = activity;
        this.location = location;
        this.onDreamClickListener = onDreamItemClickListener;
        this.itemCountListener = itemCountListener;
        this.showOpenCloseTimes = showOpenCloseTimes;
        initShowDistence();
    }

    /**
     * Sets unlockScroll without a filter count callback; passing false hides the bottom action
     * buttons unless checkIsDream unlocks a row.
     */
    public TestAdapter(Context activity, LayoutInflater inflater, OnClickListener onClick, Location location, boolean unlockScroll, NewOnDreamItemClickListener onDreamItemClickListener) {
        this.inflater = inflater;
        this.onClick = onClick;
        this.context = activity;
        this.location = location;
        this.unlockScroll = unlockScroll;
        this.onDreamClickListener = onDreamItemClickListener;
        initShowDistence();
    }

    /**
     * Only this form sets checkIsDream, which lets rows whose entity reports isIs_dream() show the
     * action buttons even when unlockScroll is false.
     */
    public TestAdapter(Context activity, LayoutInflater inflater, OnClickListener onClick, Location location, boolean unlockScroll, boolean checkIsDream, NewOnDreamItemClickListener onDreamItemClickListener) {
        this.inflater = inflater;
        this.onClick = onClick;
        this.context = activity;
        this.location = location;
        this.unlockScroll = unlockScroll;
        this.onDreamClickListener = onDreamItemClickListener;
        this.checkIsDream = checkIsDream;
        initShowDistence();
    }

    public List<DreamEntity> getTab() {
        return tab;
    }

    public int sizeAfterFilter() {
        return sizeAfterFilter;
    }

    /**
     * Replaces the backing list with the given results, keeping the reference itself, and returns
     * the new row count, or 0 for null.
     */
    public int refresh(RealmResults<DreamEntity> dreamEntityRealmResults) {

        // Compares the sizes before tab is overwritten. Equal sizes only need rows rebound, while
        // a size change, or a null on either side, invalidates the whole list. For example, 12
        // rows replaced by 12 rows gives notifyDataSetChanged(), and 12 replaced by 9 gives
        // notifyDataSetInvalidated().
        boolean sameSize = (tab != null
                && dreamEntityRealmResults != null
                && tab.size() == dreamEntityRealmResults.size());

        tab = dreamEntityRealmResults;

        if (sameSize)
            notifyDataSetChanged();
        else
            notifyDataSetInvalidated();
        // The null check lets callers pass null to empty the list and still get a count of 0.
        return tab != null ? tab.size() : 0;
    }

    private void initShowDistence() {
        // Read only here, so distance display follows the companion loaded when the adapter is
        // built; a companion loaded later does not change it.
        showDistance = Companions.getCompanion() != null && Companions.getCompanion().isShow_distance_on_list_page();
    }


    @Override
    public int getCount() {
        // A null tab counts as an empty list, so the list view never asks getItem() or getView()
        // for a row before refresh() is called.
        return tab == null ? 0 : tab.size();
    }

    @Override
    public Object getItem(int i) {
        // Valid only for positions below getCount(); with a null tab getCount() is 0, so this is
        // not reached.
        return tab.get(i);
    }

    @Override
    public long getItemId(int i) {
        return tab.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            // Inflates without a parent only when there is no recycled row. Every branch below
            // must therefore set each field it touches, or a reused row keeps the previous
            // entity's text and visibility.
            view = inflater.inflate(R.layout.list_row, null);
        }


        DreamEntity mydream = tab.get(i);
        // getOrLoad is given the inflater's context, so the companion can be loaded here if it is
        // not already present; every companion-based choice in this row uses this value.
        CompanionDetailRealm companion = Companions.getOrLoad(inflater.getContext());
        // Stars show only when a companion exists, it enables list reviews, it does not hide
        // reviews, and the rating is non-zero. In any other case the whole rating block is hidden.
        if (companion != null
                && companion.isShow_reviews_on_list()
                && !companion.isHide_tb_reviews()
                &&  mydream.getRating() != 0f) {
            view.findViewById(R.id.rating_view).setVisibility(View.VISIBLE);
            ((ImageView)view.findViewById(R.id.star1)).setColorFilter(ContextCompat.getColor(context, R.color.rating_star_on_list_color));
            ((ImageView)view.findViewById(R.id.star2)).setColorFilter(ContextCompat.getColor(context, R.color.rating_star_on_list_color));
            ((ImageView)view.findViewById(R.id.star3)).setColorFilter(ContextCompat.getColor(context, R.color.rating_star_on_list_color));
            ((ImageView)view.findViewById(R.id.star4)).setColorFilter(ContextCompat.getColor(context, R.color.rating_star_on_list_color));
            ((ImageView)view.findViewById(R.id.star5)).setColorFilter(ContextCompat.getColor(context, R.color.rating_star_on_list_color));
            // The tint is applied to all five stars first, so setRatingStar only has to choose
            // each star's image for the rating value.
            DreamHelper.setRatingStar(mydream.getRating(), (ImageView)view.findViewById(R.id.star1), (ImageView)view.findViewById(R.id.star2), (ImageView)view.findViewById(R.id.star3), (ImageView)view.findViewById(R.id.star4), (ImageView)view.findViewById(R.id.star5));
        } else
            view.findViewById(R.id.rating_view).setVisibility(View.GONE);

        ((TextView) view.findViewById(R.id.action_verb)).setText(mydream.getCompanyActionVerb());


        TextView dreamName = view.findViewById(R.id.name);
        // The name shown has the action verb removed, because the verb has its own view, and may
        // carry a closed suffix.
        dreamName.setText(prepareName(mydream));

        TextView location = view.findViewById(R.id.location);
        // Hidden when there is no companion, when the companion disables locations, or when the
        // entity has no locations; otherwise only the first location's name is used.
        if (companion == null || companion.isNo_location() || mydream.getLocations() == null || mydream.getLocations().size() < 1)
            location.setVisibility(View.GONE);
        else {
            location.setVisibility(View.VISIBLE);
            // Long location names are cut at 30 characters, preferably at the last comma
            if (mydream.getLocations().get(0).getName().length() <= 30) {
                location.setText(mydream.getLocations().get(0).getName());
            } else {
                // Example: a 45-character name whose first 30 characters have their last comma at
                // index 18 shows characters 0 to 17, with no comma; if the 30-character prefix has
                // no comma, all 30 characters are shown.
                String name = mydream.getLocations().get(0).getName().substring(0, 30);
                int commaPos = name.lastIndexOf(",");
                // lastIndexOf gives -1 when there is no comma, and a comma at index 0 would leave
                // empty text, so both fall back to the full 30-character cut.
                if (commaPos <= 0 || commaPos >= 30) {
                    commaPos = 30;
                }
                location.setText(name.substring(0, commaPos));
            }
        }


        TextView openCloseTime = view.findViewById(R.id.open_close_time);
        // Visibility is set on every bind, so recycled rows follow the adapter's flag, and the
        // text is only computed when the line is shown.
        openCloseTime.setVisibility(showOpenCloseTimes ? View.VISIBLE : View.GONE);
        if (showOpenCloseTimes) {
            openCloseTime.setText(DreamHelper.calculateStartingEndingForDream(mydream));
        }

        // A stored distance is used only when it exceeds 0.01; a smaller value, such as 0 for an
        // entity that was never measured, falls through to computing from the first location.
        if (showDistance
                && mydream.getDistance() > 0.01) {
            TextView distance = view.findViewById(R.id.distance);
            distance.setText(DreamHelper.getDreamDistance(mydream.getDistance(), DreamHelper.showMetric(inflater.getContext())));
        } else if (showDistance
                && mydream.getLocations() != null && mydream.getLocations().size() > 0) {
            TextView distance = view.findViewById(R.id.distance);
            // Computes the distance between the entity's first location and the device location
            // passed to the constructor; the metric choice is read from the context on each bind.
            distance.setText(DreamHelper.getDreamDistance(mydream.getLocations().get(0), this.location != null ? this.location
                    : null, DreamHelper.showMetric(inflater.getContext())));
        } else {
            TextView distance = view.findViewById(R.id.distance);
            // Cleared rather than hidden, so a recycled row never shows the previous entity's
            // distance.
            distance.setText("");
        }

        ResourceImageView image = view.findViewById(R.id.image);
        image.setDrawCover(true);
        image.setDefaultImage(R.drawable.noimage160);
        // The default image is set before the URL is loaded, and clear() is used for entities
        // without an image so a recycled row drops its old picture.
        if (mydream.getImage() != null) {
            image.setImageUrl(mydream.getImage());
        } else
            image.clear();


        View content = view.findViewById(R.id.main_content);
        // The entity is stored as a tag on both the row and its main content, so click handlers
        // can get it back from whichever view they receive.
        content.setTag(mydream);
        view.setTag(mydream);

        // With checkIsDream set, a row whose dream is a dream is unlocked. That shows
        // the action buttons instead of the plain clickable row.
        boolean rowUnlocked = unlockScroll;
        if (checkIsDream
                && mydream.isIs_dream()) {
            rowUnlocked = true;
        }

        // A locked row, or any row while the companion hides login, gets no action buttons, and
        // the main content is its only tap target.
        if (!rowUnlocked
                || Companions.isHideTBLogin()) {
            view.findViewById(R.id.bottom_view).setVisibility(View.GONE);
            if (onDreamClickListener != null) {
                final View finalContent = view;
                content.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onDreamClickListener.onClick(finalContent, view, NewCategoryListAdapter.BUTTON.MAIN_CONTENT);
                    }
                });
            }
        } else {
            // In the unlocked branch, each button's visibility, state and touch handling is set
            // again on every bind, because the row may be recycled from another entity.
            view.findViewById(R.id.bottom_view).setVisibility(View.VISIBLE);
            final View addToList = view.findViewById(R.id.add_to_list);
            // Cancels any press animation left running on a recycled view.
            addToList.clearAnimation();
            // A completed entity shows no add-to-list button.
            if (mydream.getStatus() == DreamHelper.COMPLETED_STATUS)
                addToList.setVisibility(View.GONE);
            else
                addToList.setVisibility(View.VISIBLE);


            final View ckeckOff = view.findViewById(R.id.check_off);
            ckeckOff.clearAnimation();

            final View addTrip = view.findViewById(R.id.add_to_trip);
            addTrip.clearAnimation();

            final View addReview = view.findViewById(R.id.add_review);
            addReview.clearAnimation();

            final View thingsToDO = view.findViewById(R.id.things_to_do);
            thingsToDO.clearAnimation();

            // The things-to-do button shows only when the companion enables the count on list
            // pages and the entity's count is non-zero.
            if (Companions.getCompanion() != null
                    && Companions.getCompanion().isShow_t2ds_count_on_list_page() == true
                    && mydream.getThings_to_do_count() != 0) {
                thingsToDO.setVisibility(View.VISIBLE);
                // The bubble number is written only for a positive count.
                if (mydream.getThings_to_do_count() > 0)
                    ((TypefacedAutofitTextView)view.findViewById(R.id.t2d_bubble)).setText(Integer.toString(mydream.getThings_to_do_count()));
            } else
                thingsToDO.setVisibility(View.GONE);

            // Only hides; this branch never sets the trip button back to visible.
            if (Companions.getCompanion() != null && Companions.getCompanion().isHide_my_trips_on_main_menu() == true) {
                ((ImageView) view.findViewById(R.id.add_to_trip_image)).setVisibility(View.GONE);
                addTrip.setVisibility(View.GONE);
            }

            // Review is offered only for completed entities, so both the review image and its
            // button follow the completed status.
            if (mydream.getStatus() != DreamHelper.COMPLETED_STATUS) {
                ((ImageView) view.findViewById(R.id.add_review_img)).setVisibility(View.GONE);
                addReview.setVisibility(View.GONE);
            } else {
                ((ImageView) view.findViewById(R.id.add_review_img)).setVisibility(View.VISIBLE);
                addReview.setVisibility(View.VISIBLE);
            }

            // One animation instance is shared by all buttons in the row, and every button's
            // listener starts and clears it on its own view.
            final Animation anim = AnimationUtils.loadAnimation(context, R.anim.button_tap_anim);
            final View finalContent = view;
            // Each button animates on press, attaches its click listener on release and
            // cancels the animation when the finger drags away
            ckeckOff.setOnTouchListener(new OnTouchListener() {
                private float mInitialMotionX;
                private float mInitialMotionY;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // The press position is saved on down, so later move events can measure how
                    // far the finger has travelled.
                    if (view.getId() == R.id.check_off
                            && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        mInitialMotionX = motionEvent.getX();
                        mInitialMotionY = motionEvent.getY();

                        ckeckOff.startAnimation(anim);
                    }

                    // On release the click listener is installed, and it forwards to the row
                    // listener with the CHECK_OFF kind and the whole row as the first view.
                    if (view.getId() == R.id.check_off
                            && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        ckeckOff.clearAnimation();
                        ckeckOff.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (onDreamClickListener != null)
                                    onDreamClickListener.onClick(finalContent, view, NewCategoryListAdapter.BUTTON.CHECK_OFF);
                            }
                        });
                    }

                    if (view.getId() == R.id.check_off
                            && motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                        // Example: down at (10, 10) then a move to (15, 40) gives dx 5 and dy 30,
                        // so the vertical movement cancels the press; a move to (40, 12) gives dx
                        // 30, past the 20-pixel limit; a move to (18, 14) keeps it.
                        float x = motionEvent.getX();
                        float y = motionEvent.getY();
                        float dx = x - mInitialMotionX;
                        float dy = y - mInitialMotionY;
                        float absDx = Math.abs(dx);
                        float absDy = Math.abs(dy);

                        // A move that is mostly vertical, or more than 20 pixels sideways, cancels
                        // the press animation and consumes the event.
                        if (absDx > 20 || absDy > absDx) {
                            ckeckOff.clearAnimation();
                            return true;
                        }
                    }
                    // Returning false for down and up lets the view's own press and click handling
                    // run after this listener.
                    return false;
                }
            });

            // Same press, release and drag handling as check-off, reporting ADD_TO_LIST.
            addToList.setOnTouchListener(new OnTouchListener() {
                private float mInitialMotionX;
                private float mInitialMotionY;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (view.getId() == R.id.add_to_list
                            && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        mInitialMotionX = motionEvent.getX();
                        mInitialMotionY = motionEvent.getY();

                        addToList.startAnimation(anim);
                    }

                    if (view.getId() == R.id.add_to_list
                            && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        addToList.clearAnimation();
                        addToList.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (onDreamClickListener != null)
                                    onDreamClickListener.onClick(finalContent, view, NewCategoryListAdapter.BUTTON.ADD_TO_LIST);
                            }
                        });
                    }

                    if (view.getId() == R.id.add_to_list
                            && motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                        float x = motionEvent.getX();
                        float y = motionEvent.getY();
                        float dx = x - mInitialMotionX;
                        float dy = y - mInitialMotionY;
                        float absDx = Math.abs(dx);
                        float absDy = Math.abs(dy);

                        if (absDx > 20 || absDy > absDx) {
                            addToList.clearAnimation();
                            return true;
                        }
                    }

                    return false;
                }
            });

            // Touch handling is attached only when the trip button is visible; a hidden button
            // keeps whatever listener it already had.
            if (addTrip.getVisibility() != View.GONE)
                addTrip.setOnTouchListener(new OnTouchListener() {
                    private float mInitialMotionX;
                    private float mInitialMotionY;

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (view.getId() == R.id.add_to_trip
                                && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            mInitialMotionX = motionEvent.getX();
                            mInitialMotionY = motionEvent.getY();

                            addTrip.startAnimation(anim);
                        }
                        if (view.getId() == R.id.add_to_trip
                                && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            addTrip.clearAnimation();
                            addTrip.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (onDreamClickListener != null)
                                        onDreamClickListener.onClick(finalContent, view, NewCategoryListAdapter.BUTTON.ADD_TO_TRIP);
                                }
                            });
                        }
                        if (view.getId() == R.id.add_to_trip
                                && motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                            float x = motionEvent.getX();
                            float y = motionEvent.getY();
                            float dx = x - mInitialMotionX;
                            float dy = y - mInitialMotionY;
                            float absDx = Math.abs(dx);
                            float absDy = Math.abs(dy);

                            if (absDx > 20 || absDy > absDx) {
                                addTrip.clearAnimation();
                                return true;
                            }
                        }
                        return false;
                    }
                });

            // Attached only for completed entities, because review is hidden for all other
            // statuses; it reports ADD_REVIEW.
            if (addReview.getVisibility() != View.GONE)
                addReview.setOnTouchListener(new OnTouchListener() {
                    private float mInitialMotionX;
                    private float mInitialMotionY;

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (view.getId() == R.id.add_review
                                && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            mInitialMotionX = motionEvent.getX();
                            mInitialMotionY = motionEvent.getY();

                            addReview.startAnimation(anim);
                        }
                        if (view.getId() == R.id.add_review
                                && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            addReview.clearAnimation();
                            addReview.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (onDreamClickListener != null)
                                        onDreamClickListener.onClick(finalContent, view, NewCategoryListAdapter.BUTTON.ADD_REVIEW);
                                }
                            });
                        }
                        if (view.getId() == R.id.add_review
                                && motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                            float x = motionEvent.getX();
                            float y = motionEvent.getY();
                            float dx = x - mInitialMotionX;
                            float dy = y - mInitialMotionY;
                            float absDx = Math.abs(dx);
                            float absDy = Math.abs(dy);

                            if (absDx > 20 || absDy > absDx) {
                                addReview.clearAnimation();
                                return true;
                            }
                        }
                        return false;
                    }
                });

            // Attached only when the count check above showed the button; it reports THINGS_TO_DO.
            if (thingsToDO.getVisibility() != View.GONE)
                thingsToDO.setOnTouchListener(new OnTouchListener() {
                    private float mInitialMotionX;
                    private float mInitialMotionY;

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (view.getId() == R.id.things_to_do
                                && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            mInitialMotionX = motionEvent.getX();
                            mInitialMotionY = motionEvent.getY();

                            thingsToDO.startAnimation(anim);
                        }

                        if (view.getId() == R.id.things_to_do
                                && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            thingsToDO.clearAnimation();
                            thingsToDO.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (onDreamClickListener != null)
                                        onDreamClickListener.onClick(finalContent, view, NewCategoryListAdapter.BUTTON.THINGS_TO_DO);
                                }
                            });
                        }
                        if (view.getId() == R.id.things_to_do
                                && motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                            float x = motionEvent.getX();
                            float y = motionEvent.getY();
                            float dx = x - mInitialMotionX;
                            float dy = y - mInitialMotionY;
                            float absDx = Math.abs(dx);
                            float absDy = Math.abs(dy);

                            if (absDx > 20 || absDy > absDx) {
                                thingsToDO.clearAnimation();
                                return true;
                            }
                        }
                        return false;
                    }
                });

            // Main content taps report MAIN_CONTENT; without a row listener the content keeps any
            // listener set on an earlier bind.
            if (onDreamClickListener != null) {
                content.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onDreamClickListener.onClick(finalContent, view, NewCategoryListAdapter.BUTTON.MAIN_CONTENT);
                    }
                });
            }

            // Each button is tagged with the entity, so a handler can read it from the tapped view
            // alone.
            if (addToList != null)
                addToList.setTag(mydream);
            if (ckeckOff != null)
                ckeckOff.setTag(mydream);
            if (addTrip != null)
                addTrip.setTag(mydream);
            if (addReview != null)
                addReview.setTag(mydream);

            if (thingsToDO != null)
                thingsToDO.setTag(mydream);

            if (thingsToDO.getVisibility() != View.GONE)
                thingsToDO.setEnabled(true);

            // Three states: completed selects both buttons; any other non-zero status selects only
            // add-to-list; status 0 clears both and enables them again.
            if (mydream != null && mydream.getStatus() == DreamHelper.COMPLETED_STATUS) {
                addToList.setSelected(true);
                ckeckOff.setSelected(true);
            } else if (mydream != null && mydream.getStatus() != DreamHelper.COMPLETED_STATUS && mydream.getStatus() != 0) {
                addToList.setSelected(true);
                ckeckOff.setSelected(false);
            } else {
                addToList.setSelected(false);
                addToList.setEnabled(true);
                ckeckOff.setSelected(false);
                ckeckOff.setEnabled(true);

            }

            // An entity that already has a review shows the review button selected and disabled.
            if (mydream.isReview()) {
                addReview.setSelected(true);
                addReview.setEnabled(false);
            } else {
                addReview.setSelected(false);
                addReview.setEnabled(true);
            }
        }


            // The sponsored badge is set on every bind, whichever branch above ran.
            if (mydream.isSponsored())
                view.findViewById(R.id.sponsored).setVisibility(View.VISIBLE);
            else view.findViewById(R.id.sponsored).setVisibility(View.GONE);


            View logo = view.findViewById(R.id.companion_logo);
            if (logo != null) {
                RealmList<RealmStrObject> id_companions = mydream.getMain_dream_for_companions();
                // Hidden first, so a recycled row shows a logo only when a matching companion is
                // found for this entity.
                logo.setVisibility(View.GONE);
                if (id_companions != null
                        && id_companions.size() > 0) {
                    for (int j = 0; j < id_companions.size(); j++) {
                        // The app's own companion id is skipped; the logo belongs to another
                        // companion that lists this entity as a main dream.
                        if (!id_companions.get(j).getObStr().equals(Config.wsCompanion)) {
                            CompanionDetailRealm cop = RealmManager.getCompanionDetail(id_companions.get(j).getObStr());
                            if (cop != null
                                    && cop.getBranding() != null
                                    && cop.getBranding().getLogo_white() != null) {
                                logo.setVisibility(View.VISIBLE);
                                logo.setTag(id_companions.get(j).getObStr());
                                final View finalContent = view;
                                logo.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (onDreamClickListener != null)
                                            onDreamClickListener.onClick(finalContent, view, NewCategoryListAdapter.BUTTON.COMPANION_LOGO);
                                    }
                                });

                                // Stops at the first companion that has a white branding logo, so
                                // its id is the one kept in the logo's tag.
                                break;
                            }
                        }
                    }
                }
            }


            return view;
        }


    @Override
    public Filter getFilter() {
            // A new filter is created on each call; it works on whatever tab holds at the time it
            // runs.
            return new Filter() {
                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Replaces the backing list with the filtered copy, so a later filter pass
                    // runs over this narrowed list; refresh() puts a full result set back.
                    tab = (List<DreamEntity>) results.values;
                    notifyDataSetChanged();

                    // The listener receives the filtered count, which can be 0.
                    if (itemCountListener != null)
                        itemCountListener.itemCountAfter(results.count);
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    ArrayList<DreamEntity> filteredArcList = new ArrayList<>();

                    // The lowercased text plays no part in the result; rows are kept by open
                    // status alone.
                    constraint = constraint.toString().toLowerCase();
                    int length = tab.size();
                    for (int i = 0; i < length; i++) {
                        DreamEntity arc = tab.get(i);
                        // Keeps entities whose open-status flag is set, in their existing order.
                        if (arc.isOpen_status())
                            filteredArcList.add(arc);
                    }

                    results.count = filteredArcList.size();
                    results.values = filteredArcList;

                    return results;
                }

                // Returns true only when the hours JSON parses and neither days_of_week nor
                // special_days holds an entry. Null hours or a parse error return false. For
                // example, {"days_of_week":[]} gives true, and one entry in special_days gives
                // false.
                private boolean checkIfDreamIsOpen(DreamEntity arc) {
                    if (arc == null
                            || arc.getHours() == null)
                        return false;

                    try {
                        JSONObject hours = new JSONObject(arc.getHours());
                        if ((!hours.isNull("days_of_week") && hours.getJSONArray("days_of_week").length() > 0)
                                || (!hours.isNull("special_days") && hours.getJSONArray("special_days").length() > 0))
                            return false;

                    } catch (JSONException e) {
                        e.printStackTrace();
                        return false;
                    }

                    return true;
                }
            };


    }

    @NonNull
    private String prepareName(DreamEntity dreamEntity) {
        if (dreamEntity != null) {
            String result = dreamEntity.getCompanyNameWithoutActionVerb();
            if (dreamEntity.isPermanently_closed())
                result += " (CLOSED)";
            else
                if(dreamEntity.isTemporarily_closed())
                    result += " (TEMP CLOSED)";
            return result;
        }
        return  "";
    }

    @Override
    public ArrayList<PinRealmModel> getMarkerTab() {

        // Builds a new list on each call from tab as it stands; it needs refresh() to have been
        // called first.
        ArrayList<PinRealmModel> pinTab = new ArrayList<PinRealmModel>();

        for (int i = 0; i < tab.size(); i++) {
            DreamEntity mydream = tab.get(i);
            // Pins are numbered by list position, not by pin count. For example, if entity 0 has
            // two extra coordinates, entity 1 has none and entity 2 has one, the pin numbers are
            // 1, 1 and 3.
            if (mydream.getCoordinates_extra() != null)
                for (CoordinateExtraRealmModel pin : mydream.getCoordinates_extra())
                    pinTab.add(new PinRealmModel(i + 1, new UniLatLng(pin.getLat(), pin.getLon()), mydream.getCompanyName(), pin.getName(), mydream));
        }
        return pinTab;
    }

    /**
     * Receives the row view, the tapped view and the kind of area tapped; the tapped view carries
     * the entity as its tag.
     */
    public interface NewOnDreamItemClickListener {
        public void onClick(View view, View view1, NewCategoryListAdapter.BUTTON button);
    }

    /**
     * Names the seven tappable areas of a row: the main content, the five bottom action buttons
     * and the companion logo.
     */
    public enum BUTTON {
        MAIN_CONTENT, CHECK_OFF, ADD_TO_LIST, ADD_TO_TRIP, ADD_REVIEW, COMPANION_LOGO, THINGS_TO_DO
    }

    /**
     * Called from publishResults with the number of rows left after filtering.
     */
    public interface itemCountAfterFilter {
        public void itemCountAfter(int size);
    }
}
