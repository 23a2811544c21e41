/*
 * Backs a list of dream entries. Callers fill it through add, refresh or clearArray, which extend
 * or replace the shared tab list under the adapter's own lock and then notify the list view.
 * getView then fills a reused or new dream_row for each entry with rating stars, name, location,
 * open hours, distance, image and action icons. The icons and the row report taps to the
 * NewOnDreamItemClickListener as a BUTTON value, passing views whose tags hold the data the caller
 * needs. The filter keeps only open dreams, makes that subset the new tab and reports the new
 * count, and getMarkerTab turns each entry's extra coordinates into map pins from the same tab.
 */
package com.melrorel.adapters;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.melrorel.entities.DreamListEntity;
import com.melrorel.entities.UniLatLng;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm.RealmStrObject;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both a list view, as a BaseAdapter, and a map, through getMarkerTab; both read the same
 * tab list, so a filter result also changes which pins are produced.
 */
public class NewCategoryListAdapter extends BaseAdapter implements MapPointInterface, Filterable {

    /**
     * Set only by the seven-argument constructor; in every other case it stays false, which hides
     * the open_close_time view in every row.
     */
    private boolean showOpenCloseTimes;

    /**
     * Tells the click listener which part of a row was tapped; getView here fires MAIN_CONTENT,
     * CHECK_OFF, ADD_TO_LIST, ADD_TO_TRIP, ADD_REVIEW, THINGS_TO_DO and COMPANION_LOGO.
     */
    public enum BUTTON {
        MAIN_CONTENT, CHECK_OFF, ADD_TO_LIST, ADD_TO_TRIP, ADD_REVIEW, COMPANION_LOGO, THINGS_TO_DO,
        DELETE_REVIEW, EDIT_REVIEW, REMOVE_TRIP
    }

    /**
     * Backing list, null until add or refresh gives it a value, and getCount returns 0 while it is
     * null; refresh and the filter replace the reference itself, so the list passed to refresh
     * becomes the adapter's own.
     */
    private ArrayList<DreamEntity> tab;
    private LayoutInflater inflater;
    private View.OnClickListener onClick;
    private Context context;
    /**
     * Reference point for the computed distance when a dream has no stored distance; getView
     * declares a local TextView also named location, so this field is reached there as
     * this.location.
     */
    private Location location;
    private boolean showNumbers = true;
    private int layout = R.layout.near_me_row;
    /**
     * getView recomputes this for every row before reading it: true when checkIsDream is false,
     * otherwise the row's isIs_dream value.
     */
    private boolean unlockScroll = true;
    private NewOnDreamItemClickListener onDreamClickListener;
    private itemCountAfterFilter itemCountListener;
    /**
     * When true, action icons appear only on rows whose dream reports isIs_dream.
     */
    private boolean checkIsDream;
    /**
     * Read once from the companion config in initShowDistence, so a companion loaded after
     * construction does not change it.
     */
    private boolean showDistance = false;
    private int sizeAfterFilter = -1;

    /**
     * Receives the number of rows left after a filter pass; it is called from publishResults,
     * which Filter runs on the main thread.
     */
    public interface itemCountAfterFilter {
        void itemCountAfter(int size);
    }

    /**
     * view is the whole row and v the tapped view; the row and the action icons carry the
     * DreamEntity as their tag, while the companion logo carries the companion id string.
     */
    public interface NewOnDreamItemClickListener {
        void onClick(View view, View v, BUTTON button);
    }

    /**
     * No NewOnDreamItemClickListener here, so the null checks in getView drop every icon tap and
     * rows get no click listener of their own.
     */
    public NewCategoryListAdapter(Context context, LayoutInflater inflater, View.OnClickListener onClick, Location location) {
        this.inflater = inflater;
        this.onClick = onClick;
        this.context = context;
        this.location = location;
        initShowDistence();
    }

    public NewCategoryListAdapter(Context context, LayoutInflater inflater, View.OnClickListener onClick, Location location, NewOnDreamItemClickListener onDreamClickListener, itemCountAfterFilter itemCountListener) {
        this.inflater = inflater;
        this.onClick = onClick;
        this.context = context;
        this.location = location;
        this.onDreamClickListener = onDreamClickListener;
        this.itemCountListener = itemCountListener;
        initShowDistence();
    }


    /**
     * The only constructor that turns on the open and close times in each row.
     */
    public NewCategoryListAdapter(Context context, LayoutInflater inflater, View.OnClickListener onClick, Location location, NewOnDreamItemClickListener onDreamClickListener,itemCountAfterFilter itemCountListener, boolean showOpenCloseTimes) {
        this.inflater = inflater;
        this.onClick = onClick;
        this.context = context;
        this.location = location;
        this.onDreamClickListener = onDreamClickListener;
        this.itemCountListener = itemCountListener;
        this.showOpenCloseTimes = showOpenCloseTimes;
        initShowDistence();
    }


    public NewCategoryListAdapter(Context context, LayoutInflater inflater, View.OnClickListener onClick, Location location, boolean unlockScroll, NewOnDreamItemClickListener onDreamClickListener) {
        this.inflater = inflater;
        this.onClick = onClick;
        this.context = context;
        this.location = location;
        this.unlockScroll = unlockScroll;
        this.onDreamClickListener = onDreamClickListener;
        initShowDistence();
    }

    /**
     * checkIsDream limits the action icons to rows whose dream reports isIs_dream.
     */
    public NewCategoryListAdapter(Context context, LayoutInflater inflater, View.OnClickListener onClick, Location location, boolean unlockScroll, boolean checkIsDream, NewOnDreamItemClickListener onDreamClickListener) {
        this.inflater = inflater;
        this.onClick = onClick;
        this.context = context;
        this.location = location;
        this.unlockScroll = unlockScroll;
        this.onDreamClickListener = onDreamClickListener;
        this.checkIsDream = checkIsDream;
        initShowDistence();
    }

    public ArrayList<DreamEntity> getTab() {
        return tab;
    }

    /**
     * Appends copies of the given references under the adapter's lock, creating tab on the first
     * call; a null or empty argument still redraws the list. Returns the new total, e.g. 10 rows
     * plus 5 added gives 15.
     */
    public int add(ArrayList<DreamEntity> tab) {
        synchronized (this) {
            if (this.tab == null) {
                this.tab = new ArrayList<>();
            }
            if (tab != null && tab.size() > 0)
                this.tab.addAll(tab);
        }
        notifyDataSetChanged();
        return this.tab != null ? this.tab.size() : 0;
    }

    /**
     * Empties the list in place and keeps the reference, so a list obtained earlier from getTab or
     * getAllItems is emptied too; a null tab stays null.
     */
    public void clearArray() {
        synchronized (this) {
            if (this.tab != null && this.tab.size() > 0)
                this.tab.clear();
        }
        notifyDataSetChanged();
    }

    public int sizeAfterFilter() {
        return sizeAfterFilter;
    }


    /**
     * The DreamListEntity must not be null, since its dreams are read before the overload below
     * runs.
     */
    public int refresh(DreamListEntity tab) {
        return refresh(tab.getDreams());
    }

    /**
     * Adopts the given list itself, so later edits by the caller appear on the next redraw;
     * passing null leaves the adapter with zero rows. Returns the new size.
     */
    public int refresh(ArrayList<DreamEntity> tab) {

        // Must be computed before the assignment below, because it compares the old list's size
        // with the new one: 20 rows replaced by 20 only notifies a content change, while 20
        // replaced by 15, or null on either side, invalidates the list.
        boolean onlyRefresh = (this.tab != null && tab != null && this.tab.size() == tab.size());
        synchronized (this) {
            this.tab = tab;
        }
        if (onlyRefresh) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
        return this.tab != null ? this.tab.size() : 0;
    }

    public List<DreamEntity> getAllItems() {
        return tab;
    }

    private void initShowDistence() {
        // With no companion loaded, distances stay off for this adapter's whole life.
        showDistance = Companions.getCompanion() != null && Companions.getCompanion().isShow_distance_on_list_page();
    }

    @Override
    public int getCount() {
        return tab == null ? 0 : tab.size();
    }

    @Override
    public Object getItem(int position) {
        return tab.get(position);
    }

    @Override
    public long getItemId(int position) {
        return tab.get(position).getId();
    }

    /**
     * Binds one row. A recycled view still holds an earlier dream's state, so most sections below
     * set visibility or text in both branches rather than only when something is shown.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Inflated with no parent, so the layout params of dream_row's root are not applied.
        if (view == null)
            view = inflater.inflate(R.layout.dream_row, null);

        DreamEntity dream = tab.get(position);

        // Fetched for every row; a null companion hides both the stars and the location.
        CompanionDetailRealm companion = Companions.getOrLoad(inflater.getContext());

        // Stars show only when the companion enables list reviews, does not hide them and the
        // dream has a non-zero rating; the tint is applied first, and DreamHelper.setRatingStar
        // then sets each of the five stars from the rating.
        if (companion != null && companion.isShow_reviews_on_list() && !companion.isHide_tb_reviews()
                && dream.getRating() != 0) {

            view.findViewById(R.id.star1).setVisibility(View.VISIBLE);
            view.findViewById(R.id.star2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.star3).setVisibility(View.VISIBLE);
            view.findViewById(R.id.star4).setVisibility(View.VISIBLE);
            view.findViewById(R.id.star5).setVisibility(View.VISIBLE);

            ((ImageView) view.findViewById(R.id.star1)).setColorFilter(ContextCompat.getColor(context, R.color.rating_star_on_list_color));
            ((ImageView) view.findViewById(R.id.star2)).setColorFilter(ContextCompat.getColor(context, R.color.rating_star_on_list_color));
            ((ImageView) view.findViewById(R.id.star3)).setColorFilter(ContextCompat.getColor(context, R.color.rating_star_on_list_color));
            ((ImageView) view.findViewById(R.id.star4)).setColorFilter(ContextCompat.getColor(context, R.color.rating_star_on_list_color));
            ((ImageView) view.findViewById(R.id.star5)).setColorFilter(ContextCompat.getColor(context, R.color.rating_star_on_list_color));

            DreamHelper.setRatingStar(dream.getRating(),
                    (ImageView) view.findViewById(R.id.star1),
                    (ImageView) view.findViewById(R.id.star2),
                    (ImageView) view.findViewById(R.id.star3),
                    (ImageView) view.findViewById(R.id.star4),
                    (ImageView) view.findViewById(R.id.star5));
        } else {

            view.findViewById(R.id.star1).setVisibility(View.GONE);
            view.findViewById(R.id.star2).setVisibility(View.GONE);
            view.findViewById(R.id.star3).setVisibility(View.GONE);
            view.findViewById(R.id.star4).setVisibility(View.GONE);
            view.findViewById(R.id.star5).setVisibility(View.GONE);
        }

        ((TextView) view.findViewById(R.id.action_verb)).setText(dream.getCompanyActionVerb());

        ((TextView) view.findViewById(R.id.name)).setText(prepareName(dream));

        TextView location = view.findViewById(R.id.location);

        if (companion != null && !companion.isNo_location() && dream.getLocations() != null && dream.getLocations().size() > 0) {
            location.setVisibility(View.VISIBLE);
            if (dream.getLocations().get(0).getName().length() <= 30)
                location.setText(dream.getLocations().get(0).getName());
            else {

                // Shorten long location names, cutting at the last comma when there is one
                String text = dream.getLocations().get(0).getName().substring(0, 30);
                int lastComa = text.lastIndexOf(",");

                // Keeps the text up to the last comma inside the 30-character prefix, or all 30
                // characters when there is no comma or it sits at index 0. E.g. "Smithsonian
                // Museum, National Mall" is cut to "Smithsonian Museum, National M", the comma is
                // at 18, and the result is "Smithsonian Museum".
                location.setText(text.substring(0, lastComa > 0 && lastComa < 30 ? lastComa : 30));
            }
        } else {
            location.setVisibility(View.GONE);
        }

        TextView openCloseTime = view.findViewById(R.id.open_close_time);
        openCloseTime.setVisibility(showOpenCloseTimes ? View.VISIBLE : View.GONE);
        if (showOpenCloseTimes) {
            openCloseTime.setText(DreamHelper.calculateStartingEndingForDream(dream));
        }

        // Three cases: a stored distance above 0.01 is formatted directly; otherwise a dream with
        // locations gets the distance from its first location to this.location; otherwise the text
        // is blanked so a recycled row shows nothing. DreamHelper.showMetric picks the units.
        if (showDistance && dream.getDistance() > 0.01)
            ((TextView) view.findViewById(R.id.distance)).setText(DreamHelper.getDreamDistance(dream.getDistance(), DreamHelper.showMetric(inflater.getContext())));
        else if (showDistance && dream.getLocations() != null && dream.getLocations().size() > 0)
            ((TextView) view.findViewById(R.id.distance)).setText(DreamHelper.getDreamDistance(dream.getLocations().get(0), this.location, DreamHelper.showMetric(inflater.getContext())));
        else
            ((TextView) view.findViewById(R.id.distance)).setText("");

        ResourceImageView image = (ResourceImageView) view.findViewById(R.id.image);
        // Cover mode and the default image are set on every bind because the view may be recycled;
        // clear() drops an earlier row's image when this dream has none.
        image.setDrawCover(true).setDefaultImage(R.drawable.noimage160);
        Log.e("image", String.valueOf(dream.getImage()));
        if (dream.getImage() != null)
            image.setImageUrl(dream.getImage());
        else
            image.clear();
        // The click listeners receive this row, so they can read the dream back from its tag.
        view.setTag(dream);

        // A final copy of the row for the lambdas below, which hand it to the listener.
        final View row = view;

        // With checkIsDream only rows that are dreams get icons; otherwise every row does.
        if (checkIsDream) {
            if (checkIsDream && dream.isIs_dream())
                unlockScroll = true;
            else
                unlockScroll = false;
        } else {
            unlockScroll = true;
        }

        // Icons also need login not to be hidden and the device to be online; if any of the three
        // conditions fails, the else branch hides all five icons and the count bubble.
        if (unlockScroll && !Companions.isHideTBLogin() && !OfflineUtils.isOffline(context)) {

            View addToListImage = view.findViewById(R.id.add_to_list_image);
            // Stops any animation still running on the recycled view before its visibility is set.
            addToListImage.clearAnimation();
            // A completed dream hides the add-to-list icon but keeps check-off.
            if(dream.getStatus()==DreamHelper.COMPLETED_STATUS){
                addToListImage.setVisibility(View.GONE);
            }else{
                addToListImage.setVisibility(View.VISIBLE);
            }

            View checkOffImage = view.findViewById(R.id.check_off_image);
            checkOffImage.clearAnimation();
            checkOffImage.setVisibility(View.VISIBLE);

            View addToTripImage = view.findViewById(R.id.add_to_trip_image);
            addToTripImage.clearAnimation();
            addToTripImage.setVisibility(View.VISIBLE);


            View addReviewImage = view.findViewById(R.id.add_review_img);
            addReviewImage.clearAnimation();

            View thingsToDoImage = view.findViewById(R.id.things_to_do_image);
            thingsToDoImage.clearAnimation();


            // The things-to-do icon and its count bubble show only when the companion enables
            // counts and the dream's count is above 0; a count of 0 hides both.
            if (!Companions.getCompanion().isShow_t2ds_count_on_list_page() || dream.getThings_to_do_count() == 0) {
                thingsToDoImage.setVisibility(View.GONE);
                view.findViewById(R.id.t2d_bubble).setVisibility(View.GONE);
            } else {
                if (dream.getThings_to_do_count() > 0) {
                    TypefacedAutofitTextView t2dBubble = (TypefacedAutofitTextView) view.findViewById(R.id.t2d_bubble);
                    t2dBubble.setVisibility(View.VISIBLE);
                    t2dBubble.setText(Integer.toString(dream.getThings_to_do_count()));
                    thingsToDoImage.setVisibility(View.VISIBLE);
                }
            }

            // Hiding trips in the main menu also hides the add-to-trip icon, which then gets no
            // click listener below.
            if (Companions.getCompanion().isHide_my_trips_on_main_menu()) {
                ((ImageView) view.findViewById(R.id.add_to_trip_image)).setVisibility(View.GONE);
                addToTripImage.setVisibility(View.GONE);
            }

            // The review icon is shown only for completed dreams.
            if(dream.getStatus()!=DreamHelper.COMPLETED_STATUS) {
                ((ImageView) view.findViewById(R.id.add_review_img)).setVisibility(View.GONE);
                addReviewImage.setVisibility(View.GONE);
            } else{
                ((ImageView) view.findViewById(R.id.add_review_img)).setVisibility(View.VISIBLE);
                addReviewImage.setVisibility(View.VISIBLE);
            }

            AnimationUtils.loadAnimation(context, R.anim.button_tap_anim);


            checkOffImage
                    .setOnClickListener((view1) -> {
                        if (onDreamClickListener != null)
                            onDreamClickListener.onClick(row, view1, BUTTON.CHECK_OFF);
                    });

            addToListImage
                    .setOnClickListener((view1) -> {
                        if (onDreamClickListener != null)
                            onDreamClickListener.onClick(row, view1, BUTTON.ADD_TO_LIST);
                    });

            // Listeners are attached only to visible icons; a GONE view cannot be tapped, so a
            // hidden icon needs none.
            if (!(addToTripImage.getVisibility() == View.GONE))
                addToTripImage.setOnClickListener((view1) -> {
                    if (onDreamClickListener != null)
                        onDreamClickListener.onClick(row, view1, BUTTON.ADD_TO_TRIP);
                });

            if (!(addReviewImage.getVisibility() == View.GONE))
                addReviewImage.setOnClickListener((view1) -> {
                    if (onDreamClickListener != null)
                        onDreamClickListener.onClick(row, view1, BUTTON.ADD_REVIEW);
                });


            if (!(thingsToDoImage.getVisibility() == View.GONE)) {
                thingsToDoImage.setOnClickListener((view1) -> {
                    if (onDreamClickListener != null)
                        onDreamClickListener.onClick(row, view1, BUTTON.THINGS_TO_DO);
                });
            }


            // The row click passes the row itself as both views, tagged MAIN_CONTENT.
            if (onDreamClickListener != null)
                view.setOnClickListener((v) -> {
                    onDreamClickListener.onClick(row, v, BUTTON.MAIN_CONTENT);
                });

            // Each icon carries the dream, so the listener can read it from the tapped view alone.
            if (addToListImage != null) {
                addToListImage.setTag(dream);
            }

            if(checkOffImage != null){
                checkOffImage.setTag(dream);
            }

            if (addToTripImage != null) {

                addToTripImage.setTag(dream);

            }

            if (addReviewImage != null) {

                addReviewImage.setTag(dream);
            }
            if (thingsToDoImage != null) {

                thingsToDoImage.setTag(dream);

            }

            if (!(thingsToDoImage.getVisibility() == View.GONE)) {
                thingsToDoImage.setEnabled(true);
            }


            // Icon state follows the status: COMPLETED selects both icons; any other non-zero
            // status selects only add-to-list; status 0 clears both and enables them again.
            if(dream !=null){

                if (dream.getStatus() == DreamHelper.COMPLETED_STATUS) {
                    addToListImage.setSelected(true);
                    checkOffImage.setSelected(true);
                } else if(dream!=null && dream.getStatus() != DreamHelper.COMPLETED_STATUS && dream.getStatus()!=0){
                    addToListImage.setSelected(true);
                    checkOffImage.setSelected(false);
                } else {
                    addToListImage.setSelected(false);
                    addToListImage.setEnabled(true);

                    checkOffImage.setSelected(false);
                    checkOffImage.setEnabled(true);
                }

                // A dream that already has a review gets a selected but disabled review icon, so a
                // tap on it fires no click.
                if (dream.isReview()) {
                    addReviewImage.setSelected(true);
                    addReviewImage.setEnabled(false);
                } else {
                    addReviewImage.setSelected(false);
                    addReviewImage.setEnabled(true);
                }
            }


        } else {

            view.findViewById(R.id.check_off_image).setVisibility(View.GONE);
            view.findViewById(R.id.add_to_list_image).setVisibility(View.GONE);
            view.findViewById(R.id.add_review_img).setVisibility(View.GONE);
            view.findViewById(R.id.add_to_trip_image).setVisibility(View.GONE);
            view.findViewById(R.id.things_to_do_image).setVisibility(View.GONE);

            view.findViewById(R.id.t2d_bubble).setVisibility(View.GONE);

            if (onDreamClickListener != null)
                view.setOnClickListener((v) -> {
                    onDreamClickListener.onClick(row, v, BUTTON.MAIN_CONTENT);
                });

        }

        if (dream.isSponsored())
            view.findViewById(R.id.sponsored).setVisibility(View.VISIBLE);
        else
            view.findViewById(R.id.sponsored).setVisibility(View.GONE);

        View company_logo = view.findViewById(R.id.companion_logo);

        // The logo view exists only in some layouts. It starts hidden and is shown for the first
        // listed companion that differs from Config.wsCompanion and has a white branding logo;
        // that companion's id becomes its tag, and the loop stops there.
        if (company_logo != null) {


            RealmList<RealmStrObject> main_dream_for_companions = dream.getMain_dream_for_companions();

            company_logo.setVisibility(View.GONE);

            if (main_dream_for_companions != null && main_dream_for_companions.size() > 0) {
                for (int i = 0; i < main_dream_for_companions.size(); i++) {
                    if (!main_dream_for_companions.get(i).getObStr().equals(Config.wsCompanion)) {

                        CompanionDetailRealm companionDetailRealm = RealmManager.getCompanionDetail(main_dream_for_companions.get(i).getObStr());
                        if (companionDetailRealm != null && companionDetailRealm.getBranding() != null && companionDetailRealm.getBranding().getLogo_white() != null) {
                            company_logo.setVisibility(View.VISIBLE);
                            company_logo.setTag(main_dream_for_companions.get(i).getObStr());
                            company_logo.setOnClickListener(v -> {
                                if (onDreamClickListener != null) {
                                    onDreamClickListener.onClick(row, v, BUTTON.COMPANION_LOGO);
                                }
                            });
                            break;
                        }

                    }
                }
            }


        }
        return view;
    }


    /**
     * Each call builds a new Filter. performFiltering runs on a worker thread and publishResults
     * on the main thread, which is why tab is copied under the adapter's lock before it is read.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {


            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces tab with the open subset, so the unfiltered rows leave the adapter; a
                // later pass filters this reduced list unless add or refresh supplies new data
                // first.
                tab = (ArrayList<DreamEntity>) results.values;
                notifyDataSetChanged();
                if (itemCountListener != null)
                    itemCountListener.itemCountAfter(results.count);

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                ArrayList<DreamEntity> FilteredArrayNames = new ArrayList<DreamEntity>();

                // Keeps only the dreams that are currently open; the constraint text is not matched
                constraint = constraint.toString().toLowerCase();
                ArrayList<DreamEntity> source;
                synchronized (NewCategoryListAdapter.this) {
                    // Copied under the same lock that add and clearArray use, so an append running
                    // at the same time cannot change the list during the loop.
                    source = new ArrayList<>(tab);
                }
                for (int i = 0; i < source.size(); i++) {
                    DreamEntity dream = source.get(i);
                    if (dream.isOpen_status()) {
                        FilteredArrayNames.add(dream);
                    }
                }

                // The count is the size of the kept list, and publishResults passes it on to
                // itemCountAfterFilter; e.g. 12 rows with 5 open gives 5.
                results.count = FilteredArrayNames.size();
                results.values = FilteredArrayNames;

                return results;
            }

            // Counts a dream as open only when its hours JSON parses and days_of_week and
            // special_days are both missing, null or empty; any listed day, missing hours, a
            // non-array value or a parse failure gives false.
            private boolean checkIfDreamIsOpen(DreamEntity dream) {

                if (dream != null && dream.getHours() != null) {
                    try {
                        JSONObject hours = new JSONObject(dream.getHours());

                        if (!hours.isNull("days_of_week") && hours.getJSONArray("days_of_week").length() > 0)
                            return false;
                        if (!hours.isNull("special_days") && hours.getJSONArray("special_days").length() > 0)
                            return false;
                        return true;

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
                return false;
            }
        };

    }




    @NonNull
    private String prepareName(DreamEntity dream) {
        if (dream != null) {
            String companyNameWithoutActionVerb = dream.getCompanyNameWithoutActionVerb();
            if (dream.isPermanently_closed()) {
                companyNameWithoutActionVerb = companyNameWithoutActionVerb + " (CLOSED)";
            } else if (dream.isTemporarily_closed()) {
                companyNameWithoutActionVerb = companyNameWithoutActionVerb + " (TEMP CLOSED)";
            }
            return companyNameWithoutActionVerb;
        }
        return "";
    }

    /**
     * Builds one pin per extra coordinate, numbered by the dream's 1-based row position, so a
     * dream with three coordinates gives three pins with the same number. Dreams with no extra
     * coordinates give no pins, and the current tab is read, so a filter result is reflected.
     */
    @Override
    public ArrayList<PinRealmModel> getMarkerTab() {

        ArrayList<PinRealmModel> markerTab = new ArrayList<PinRealmModel>();

        for (int i = 0; i < tab.size(); i++) {

            DreamEntity loc = tab.get(i);

            if (loc.getCoordinates_extra() != null)
                for (CoordinateExtraRealmModel l : loc.getCoordinates_extra()) {

                    markerTab.add(new PinRealmModel(i + 1, new UniLatLng(l.getLat(), l.getLon()), loc.getCompanyName(), l.getName(), loc));

                }

        }

        return markerTab;
    }
}
