/*
 * Binds one list cell from a ListConteinerEntity whose wrapped object is picked by an int type: 1
 * dreams, 2 news, 3 and 6 dream packages, 4 trips, 5 facilities, 7 locations, 8 things to do. The
 * constructor looks up every view once, hides the duration and price containers and sets a
 * center-crop placeholder image. bind then fills the text, picture, rating stars, distance and
 * status badge that the type uses, and hides some of the rest. Star visibility depends on the
 * companion detail from Companions.getOrLoad, and distance depends on showDistance plus a
 * MainActivity context for the device's last location. Every branch stores the model as the item
 * tag and attaches the listener given to the constructor.
 */
package com.melrorel.adapters.mapwithlistpackages;

import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.melrorel.activity.MainActivity;
import com.melrorel.config.Companions;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.ListConteinerEntity;
import com.melrorel.entities.ThingsToDo;
import com.melrorel.entities.TripEntity;
import com.melrorel.entities.realm.DreamPackageRealmModel;
import com.melrorel.entities.realm.FacilityRealmModel;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.NewsRealmModel;
import com.melrorel.utils.DreamHelper;
import com.melrorel.washingtondc.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ItemCellViewHolder extends RecyclerView.ViewHolder {
    private AppCompatTextView name, actionVerb,distanceLabel,duration,price,distanceValue;
    private AppCompatImageView image;
    private AppCompatImageView statusImage;
    private View.OnClickListener onClickListener;
    private Group starsGroup;
    private AppCompatImageView star1,star2,star3,star4,star5;
    /**
     * Used for fonts, resources, companion loading and distance units. It is also cast to
     * MainActivity for the last known location, so it must be that activity wherever distance is
     * shown.
     */
    private Context context;
    /**
     * Public so code outside the holder can reach the foreground and background layers and the two
     * info containers.
     */
    public View viewForeground,viewBackground,priceContener,durationContener;

    /**
     * The listener is only stored here and attached in bind, once the tag for the bound model is
     * set.
     */
    public ItemCellViewHolder(View view,Context context,View.OnClickListener onClickListener) {
        super(view);
        this.context = context;
        this.onClickListener = onClickListener;
        name = view.findViewById(R.id.name_second_line);
        actionVerb = view.findViewById(R.id.name_first_line);
        starsGroup = view.findViewById(R.id.group);
        star1 = view.findViewById(R.id.star1);
        star2 = view.findViewById(R.id.star2);
        star3 = view.findViewById(R.id.star3);
        star4 = view.findViewById(R.id.star4);
        star5 = view.findViewById(R.id.star5);
        image = view.findViewById(com.facebook.R.id.image);
        distanceLabel = view.findViewById(R.id.distance_text);
        distanceValue = view.findViewById(R.id.distance_value_text);
        statusImage = view.findViewById(R.id.image_status);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(R.drawable.noimage160);
        durationContener = view.findViewById(R.id.duration_contener);
        // Both containers start hidden. Only type 6 makes them visible again, and only when the
        // package has the matching text.
        if (durationContener!=null){
            durationContener.setVisibility(View.GONE);
        }
        priceContener = view.findViewById(R.id.price_contener);
        if (priceContener!=null){
            priceContener.setVisibility(View.GONE);
        }
        duration = view.findViewById(R.id.duration);
        price = view.findViewById(R.id.price);

    }

    /**
     * obj is cast to ListConteinerEntity without a check, so any other non-null class throws; a
     * null obj does nothing. type picks the branch, and each branch also checks the wrapped
     * object's class. An unknown type or a mismatched object therefore leaves the cell as it was.
     * A statusType above 0 allows stars, and statusType 5 suppresses distance.
     */
    public void bind(Object obj, int type,int statusType) {
        // Loaded once per bind; only types 1 and 8 read its review and login flags.
        CompanionDetailRealm companionDetailRealm = Companions.getOrLoad(context);

            if (obj != null) {
                ListConteinerEntity entity = (ListConteinerEntity) obj;
                switch (type) {
                    case 1:
                        if (entity.getObject() instanceof DreamEntity) {
                            DreamEntity dream = (DreamEntity) entity.getObject();
                            if (dream != null && dream.getImageUrl() != null && dream.getImageUrl().length() > 0)
                                Picasso.get().load(dream.getImageUrl()).placeholder(R.drawable.noimage160).into(image);
                            // Stars need four things: a positive statusType, a loaded companion
                            // detail, neither reviews nor login hidden, and a rating above 0.
                            // Otherwise the whole star group is hidden. DreamHelper.setRatingStar
                            // fills the five star views from the rating.
                            if (statusType>0&&companionDetailRealm!=null&&!companionDetailRealm.isHide_tb_reviews()&&!companionDetailRealm.isHide_tb_login()&&dream.getRating()>0f){
                                starsGroup.setVisibility(View.VISIBLE);
                                DreamHelper.setRatingStar(dream.getRating(), star1, star2, star3, star4, star5);
                            } else {
                                starsGroup.setVisibility(View.GONE);
                            }
                            actionVerb.setText(dream.getPartial_action_verb());
                            name.setText(dream.getPartial_short_name());
                            // Distance shows only when the companion enables it, the layout has
                            // both distance views and statusType is not 5. In every other case
                            // where both views exist, they are hidden.
                            if (showDistance() && distanceValue !=null && distanceLabel!=null && statusType!=5) {
                                // The cast runs before either distance source is tried, so a
                                // MainActivity context is needed even when the stored distance is
                                // the one used.
                                Location lastLocation = ((MainActivity) context).getlocation();
                                // A stored distance above 0.01 is formatted directly. Otherwise
                                // the first location is measured against the last device location;
                                // with neither, both views are hidden. showMetric picks the unit
                                // system for the value and the label alike.
                                if (dream.getDistance() > 0.01) {
                                    distanceValue.setVisibility(View.VISIBLE);
                                    distanceLabel.setVisibility(View.VISIBLE);
                                    distanceValue.setText(DreamHelper.getDreamDistanceValue(dream.getDistance(), DreamHelper.showMetric(context)));
                                    distanceLabel.setText(DreamHelper.getDreamDistanceUnit(dream.getDistance(), DreamHelper.showMetric(context)));
                                } else if (dream.getLocations() != null && dream.getLocations().size() > 0) {
                                    distanceValue.setVisibility(View.VISIBLE);
                                    distanceLabel.setVisibility(View.VISIBLE);
                                    distanceValue.setText(DreamHelper.getDreamDistanceValue(dream.getLocations().get(0), lastLocation, DreamHelper.showMetric(context)));
                                    distanceLabel.setText(DreamHelper.getDreamDistanceUnit(dream.getLocations().get(0), lastLocation, DreamHelper.showMetric(context)));
                                } else {
                                    distanceValue.setVisibility(View.GONE);
                                    distanceLabel.setVisibility(View.GONE);
                                }
                            } else if (distanceValue !=null && distanceLabel!=null ) {
                                distanceValue.setVisibility(View.GONE);
                                distanceLabel.setVisibility(View.GONE);
                            }
                            // Completed gets the check icon, and in planning, to do and just
                            // following share the want-to-do icon. Any other status hides the
                            // badge.
                            if (statusImage != null) {
                                Log.e("status", "" + dream.getStatus());
                                statusImage.setVisibility(View.VISIBLE);
                                if (dream.getStatus() == DreamHelper.COMPLETED_STATUS) {
                                    statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_off_active_navbar_icon));
                                } else if (dream.getStatus() == DreamHelper.IN_PLANNING_STATUS || dream.getStatus() == DreamHelper.TO_DO_STATUS || dream.getStatus() == DreamHelper.JUST_FOLLOWING_STATUS) {
                                    statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_want_to_do_active_navbar_icon));
                                } else {
                                    statusImage.setVisibility(View.GONE);

                                }
                            }
                            itemView.setTag(dream);

                            itemView.setOnClickListener(onClickListener);
                        }
                        break;
                    case 2:
                        // News, like the type 3 package below, fills only the image and the name
                        // and hides the stars. The action verb, distance and status views are not
                        // touched in these branches.
                        if (entity.getObject() instanceof NewsRealmModel) {
                            NewsRealmModel news = (NewsRealmModel) entity.getObject();
                            if (news != null && news.getPhotoUrl() != null && news.getPhotoUrl().length() > 0)
                                Picasso.get().load(news.getPhotoUrl()).placeholder(R.drawable.noimage160).into(image);

                            name.setText(news.getName());
                            starsGroup.setVisibility(View.GONE);
                            itemView.setTag(news);
                            itemView.setOnClickListener(onClickListener);
                        }
                        break;
                    case 3:
                        if (entity.getObject() instanceof DreamPackageRealmModel) {
                            DreamPackageRealmModel news = (DreamPackageRealmModel) entity.getObject();
                            if (news != null && news.getImageUrl() != null && news.getImageUrl().length() > 0)
                                Picasso.get().load(news.getImageUrl()).placeholder(R.drawable.noimage160).into(image);

                            name.setText(news.getName());
                            starsGroup.setVisibility(View.GONE);
                            itemView.setTag(news);
                            itemView.setOnClickListener(onClickListener);
                        }
                        break;
                    case 4:
                        // Trip cell: the first line holds the trip name in 20sp bold, and the
                        // second line holds a date range in 16sp regular.
                        if (entity.getObject() instanceof TripEntity) {
                            TripEntity trail = (TripEntity) entity.getObject();
                            // Every link of the default photo chain is null-checked, and the URL
                            // must be non-empty before a load starts.
                            if (trail.getDefaultPhoto() != null && trail.getDefaultPhoto().getFeature() != null
                                    && trail.getDefaultPhoto().getFeature().getUrl() != null
                                    && trail.getDefaultPhoto().getFeature().getUrl().length() > 0)
                                Picasso.get().load(trail.getDefaultPhoto().getFeature().getUrl()).placeholder(R.drawable.noimage160).into(image);

                            actionVerb.setText(trail.getName());
                            actionVerb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                            Typeface typefaceBold = ResourcesCompat.getFont(context, R.font.opensans_bold);
                            actionVerb.setTypeface(typefaceBold);
                            Typeface typefaceMed = ResourcesCompat.getFont(context, R.font.opensans_regular);
                            name.setTypeface(typefaceMed);
                            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);

                            // The plural is chosen by hand: a duration of 1 gives "1 day", and 3
                            // gives "3 days".
                            String days = Integer.toString(trail.getDuration()) + (trail.getDuration() == 1 ? " day" : " days");
                            // Start and end are epoch milliseconds passed to Date and formatted as
                            // dd MMM, yyyy in the default locale. The second line reads "start -
                            // end (N days)".
                            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy", Locale.getDefault());
                            String start = sdf.format(new Date(trail.getStartDate()));
                            String end = sdf.format(new Date(trail.getEndDate()));
                            name.setText(String.format("%s - %s (%s)", start, end, days));
                            starsGroup.setVisibility(View.GONE);
                            // The distance and status views are used here without null checks, so
                            // a layout bound with type 4 must include them.
                            distanceValue.setVisibility(View.GONE);
                            distanceLabel.setVisibility(View.GONE);
                            statusImage.setVisibility(View.GONE);
                            itemView.setTag(trail);
                            itemView.setOnClickListener(onClickListener);
                        }
                        break;
                    case 5:
                        if (entity.getObject() instanceof FacilityRealmModel) {
                            FacilityRealmModel facility = (FacilityRealmModel) entity.getObject();
                            // An empty URL sets the placeholder explicitly, as in type 7, so an
                            // image from an earlier bind of this holder does not remain.
                            if (!TextUtils.isEmpty(facility.getThumbUrl())){
                                Picasso.get().load(facility.getThumbUrl()).placeholder(R.drawable.noimage160).into(image);
                            }
                            else
                                image.setImageResource(R.drawable.noimage160);
                            name.setText(facility.getName());
                            starsGroup.setVisibility(View.GONE);
                            itemView.setTag(facility);
                            itemView.setOnClickListener(onClickListener);
                        }
                        break;
                    case 6:
                        // Package card: a load starts only when the photo list is non-empty and
                        // its first entry is non-null and non-empty text. The action verb line is
                        // hidden, and the name may wrap to two lines ending in an ellipsis.
                        if (entity.getObject() instanceof DreamPackageRealmModel) {
                            DreamPackageRealmModel news = (DreamPackageRealmModel) entity.getObject();
                            if (news.getPhotos() != null && news.getPhotos().size()>0&&news.getPhotos().get(0)!=null&&news.getPhotos().get(0).length() > 0){
                                Log.e("image", "" + news.getImageUrl());
                                Picasso.get().load(news.getPhotos().get(0)).placeholder(R.drawable.noimage160).into(image);}

                            if (actionVerb!=null)
                                actionVerb.setVisibility(View.GONE);
                            name.setMaxLines(2);
                            name.setEllipsize(TextUtils.TruncateAt.END);
                            name.setText(news.getName());
                            // Each container shows only when its text is non-null and non-empty.
                            // Unlike the constructor, these lines use the containers without null
                            // checks, so type 6 needs a layout that has them.
                            if (news.getDuration()!=null&&news.getDuration().length()>0){
                                durationContener.setVisibility(View.VISIBLE);
                                duration.setText(news.getDuration());
                            }else
                                durationContener.setVisibility(View.GONE);
                            if (news.getPrice()!=null&&news.getPrice().length()>0){
                                priceContener.setVisibility(View.VISIBLE);
                                price.setText(news.getPrice());
                            }else
                                priceContener.setVisibility(View.GONE);
                            starsGroup.setVisibility(View.GONE);
                            itemView.setTag(news);
                            itemView.setOnClickListener(onClickListener);
                        }
                        break;
                    case 7:
                        if (entity.getObject() instanceof LocationRealmModel) {
                            LocationRealmModel location = (LocationRealmModel) entity.getObject();

                            if (!TextUtils.isEmpty(location.getImageUrl())){
                                Picasso.get().load(location.getImageUrl()).placeholder(R.drawable.noimage160).into(image);
                            }
                            else
                                image.setImageResource(R.drawable.noimage160);

                            // Location cells show only the image and the name. Every optional view
                            // is hidden, each behind a null check because the layout may lack it.
                            if (starsGroup!=null)
                                starsGroup.setVisibility(View.GONE);
                            if (priceContener!=null)
                                priceContener.setVisibility(View.GONE);
                            if (durationContener!=null)
                                durationContener.setVisibility(View.GONE);
                            if (duration!=null)
                                duration.setVisibility(View.GONE);
                            if (distanceLabel!=null)
                                distanceLabel.setVisibility(View.GONE);
                            if (distanceValue!=null)
                                distanceValue.setVisibility(View.GONE);

                            name.setText(location.getName());

                            itemView.setTag(location);
                            itemView.setOnClickListener(onClickListener);
                        }
                        break;
                    case 8:
                        // Fills a ThingsToDo item the same way as type 1, except that the tag and
                        // listener are set before the image loads and the status is not logged.
                        if (entity.getObject() instanceof ThingsToDo) {
                            Log.e("things to do", "big cell");
                            ThingsToDo dream = (ThingsToDo) entity.getObject();

                            itemView.setTag(dream);

                            itemView.setOnClickListener(onClickListener);
                            if (dream != null && dream.getImageUrl() != null && dream.getImageUrl().length() > 0)
                                Picasso.get().load(dream.getImageUrl()).placeholder(R.drawable.noimage160).into(image);

                            // The same four-part star rule as type 1.
                            if (statusType > 0&& companionDetailRealm!=null && !companionDetailRealm.isHide_tb_reviews() && !companionDetailRealm.isHide_tb_login() && dream.getRating() > 0f) {
                                starsGroup.setVisibility(View.VISIBLE);
                                DreamHelper.setRatingStar(dream.getRating(), star1, star2, star3, star4, star5);
                            } else {
                                starsGroup.setVisibility(View.GONE);
                            }
                            actionVerb.setText(dream.getPartial_action_verb());
                            name.setText(dream.getPartial_short_name());
                            // Distance and the status badge follow the same rules as type 1,
                            // including the MainActivity cast before either distance source is
                            // tried.
                            if (showDistance() && distanceValue !=null && distanceLabel!=null && statusType!=5) {
                                Location lastLocation = ((MainActivity) context).getlocation();
                                if (dream.getDistance() > 0.01) {
                                    distanceValue.setVisibility(View.VISIBLE);
                                    distanceLabel.setVisibility(View.VISIBLE);
                                    distanceValue.setText(DreamHelper.getDreamDistanceValue(dream.getDistance(), DreamHelper.showMetric(context)));
                                    distanceLabel.setText(DreamHelper.getDreamDistanceUnit(dream.getDistance(), DreamHelper.showMetric(context)));
                                } else if (dream.getLocations() != null && dream.getLocations().size() > 0) {
                                    distanceValue.setVisibility(View.VISIBLE);
                                    distanceLabel.setVisibility(View.VISIBLE);
                                    distanceValue.setText(DreamHelper.getDreamDistanceValue(dream.getLocations().get(0), lastLocation, DreamHelper.showMetric(context)));
                                    distanceLabel.setText(DreamHelper.getDreamDistanceUnit(dream.getLocations().get(0), lastLocation, DreamHelper.showMetric(context)));
                                } else {
                                    distanceValue.setVisibility(View.GONE);
                                    distanceLabel.setVisibility(View.GONE);
                                }
                            } else if (distanceValue !=null && distanceLabel!=null ) {
                                distanceValue.setVisibility(View.GONE);
                                distanceLabel.setVisibility(View.GONE);
                            }
                            if (statusImage != null) {
                                statusImage.setVisibility(View.VISIBLE);
                                if (dream.getStatus() == DreamHelper.COMPLETED_STATUS) {
                                    statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_off_active_navbar_icon));
                                } else if (dream.getStatus() == DreamHelper.IN_PLANNING_STATUS || dream.getStatus() == DreamHelper.TO_DO_STATUS || dream.getStatus() == DreamHelper.JUST_FOLLOWING_STATUS) {
                                    statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_want_to_do_active_navbar_icon));
                                } else {
                                    statusImage.setVisibility(View.GONE);

                                }
                            }
                        }
                        break;
                }
            }

    }

    /**
     * Reads the companion through Companions.getCompanion rather than getOrLoad. It returns false
     * when that returns null, and true only when the show-distance flag is set.
     */
    private Boolean showDistance(){
        return Companions.getCompanion() != null && Companions.getCompanion().isShow_distance_on_list_page();
    }
}
