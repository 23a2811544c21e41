/*
 * Shows one dream's detail screen as a RecyclerView list of sections, with one row for each
 * section type code. refresh stores the dream and the click callbacks, builds the list of action
 * button ids, and picks an ordered list of section types. That list comes either from the dream
 * itself or from the companion's default settings for the dream's type. refresh keeps only the
 * types whose data is present and then notifies the list. getItemViewType returns each stored code
 * as the view type, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder binds that holder to the same dream. Until refresh has run, the list has no
 * rows.
 */
package com.melrorel.adapters.dreamviewadapter;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.adapters.dreamviewadapter.dreamviewviewholders.ActionItemViewHolder;
import com.melrorel.adapters.dreamviewadapter.dreamviewviewholders.ArticleItemViewHolder;
import com.melrorel.adapters.dreamviewadapter.dreamviewviewholders.AudioPlayerItemViewHolder;
import com.melrorel.adapters.dreamviewadapter.dreamviewviewholders.BasicItemViewHolder;
import com.melrorel.adapters.dreamviewadapter.dreamviewviewholders.DescriptionItemViewHolder;
import com.melrorel.adapters.dreamviewadapter.dreamviewviewholders.EventItemViewHolder;
import com.melrorel.adapters.dreamviewadapter.dreamviewviewholders.InfoItemViewHolder;
import com.melrorel.adapters.dreamviewadapter.dreamviewviewholders.MapItemViewHolder;
import com.melrorel.adapters.dreamviewadapter.dreamviewviewholders.NewsItemViewHolder;
import com.melrorel.adapters.dreamviewadapter.dreamviewviewholders.ReviewItemViewHolder;
import com.melrorel.adapters.dreamviewadapter.dreamviewviewholders.ShowOverlayViewForPlayer;
import com.melrorel.adapters.dreamviewadapter.dreamviewviewholders.TagSectionItemViewHolder;
import com.melrorel.adapters.dreamviewadapter.dreamviewviewholders.linehorizontaiItem.LineWithHorizontalList;
import com.melrorel.config.Companions;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.DreamSectionSetting;
import com.melrorel.utils.AppPlayer;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Every row binds to the single stored dreamObject, and contentArray and
 * horizontalActionButtonList are rebuilt together on each refresh, so rows always reflect the
 * latest refresh call.
 */
public class DreamViewFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int size = 0;
    private Context mContext;
    private DreamEntity dreamObject;
    /**
     * Ordered section type codes, one per row: the entry at a position is that row's view type,
     * and for the shared horizontal list rows it also picks what is shown. Null until the first
     * refresh.
     */
    private ArrayList<Integer> contentArray;
    private View.OnClickListener seeAllOnClickListener;
    private View.OnClickListener singleItemClickListener;
    private View.OnClickListener mapClickListener;
    private View.OnClickListener actionClick;
    /**
     * Passed only to the name row and the map row when they bind.
     */
    private Location userLocation;
    private Fragment fragment;
    private Activity mActivity;
    /**
     * Handed only to the audio player row, together with the activity.
     */
    private ShowOverlayViewForPlayer showOverlayViewForPlayer;
    private AppPlayer appPlayer;

    /**
     * Must be called before the list shows anything. Each call replaces every stored reference and
     * rebuilds both the action id list and the row list from scratch, so no rows from an earlier
     * dream remain.
     */
    public void refresh(DreamEntity obj, View.OnClickListener seeAllOnClickListener,
                        View.OnClickListener singleItemClickListener,
                        View.OnClickListener actionClick, View.OnClickListener mapClickListener
            , Location currentLocation, Fragment fragment, Activity mActivity,
                        ShowOverlayViewForPlayer showOverlayViewForPlayer, AppPlayer appPlayer) {
        ArrayList<DreamSectionSetting> tempSectionItems = new ArrayList<>();
        ArrayList<Integer> typeSection = new ArrayList<>();
        this.userLocation = currentLocation;
        this.appPlayer = appPlayer;
        this.dreamObject = obj;
        this.fragment = fragment;
        contentArray = new ArrayList<>();
        this.seeAllOnClickListener = seeAllOnClickListener;
        this.singleItemClickListener = singleItemClickListener;
        this.mapClickListener = mapClickListener;
        this.actionClick = actionClick;
        this.mActivity = mActivity;
        this.showOverlayViewForPlayer= showOverlayViewForPlayer;
        // Runs after dreamObject is assigned, because it reads the dream, and before the section
        // loop, because case 11 checks the list it builds.
        prepareActionListButton();
        // Fallback for a dream that carries no section settings of its own: the section order is
        // taken from the companion entry whose id equals the dream's type.
        if (dreamObject.getDreamSections() == null || dreamObject.getDreamSections().size() <= 0) {
            CompanionDetailRealm companion = Companions.getCompanion();
            // The break takes the first matching entry. If no entry matches, typeSection stays
            // empty and the list ends up with no rows at all, not even the name row.
            for (int i = 0; i < companion.getDreamSectionsSet().size(); i++) {
                if (companion.getDreamSectionsSet().get(i).getId() == obj.getDream_type()) {
                    // Copies the settings so that sorting does not reorder the companion's stored
                    // list.
                    tempSectionItems = new ArrayList<>(
                            companion.getDreamSectionsSet().get(i).getSectionSettings());
                    typeSection = new ArrayList<>();
                    // Sorts ascending by order, so orders 3, 1, 2 become 1, 2, 3. The dream's own
                    // list below is sorted the other way, highest first.
                    Collections.sort(tempSectionItems, (o1, o2) -> ((Integer) o1.getOrder())
                            .compareTo((o2.getOrder())));

                    for (int j = 0; j < tempSectionItems.size(); j++) {
                        typeSection.add(tempSectionItems.get(j).getType());
                    }
                    break;
                }
            }

        } else {
            // This sorts a copy of the dream's own section list, highest order first, so the
            // entity's list keeps its original order.
            tempSectionItems = new ArrayList<>(dreamObject.getDreamSections());
            // Ties return 0, and Collections.sort is stable, so sections with equal order keep
            // their relative position; for example, orders 2, 5, 2 become 5, 2, 2.
            Collections.sort(tempSectionItems, (a, b) -> {
                if (a.getOrder() > b.getOrder()) return -1;
                if (a.getOrder() == b.getOrder()) return 0;
                else return 1;
            });
            for (int i = 0; i < tempSectionItems.size(); i++) {
                typeSection.add(tempSectionItems.get(i).getType());
            }
        }

        // Keeps the sorted type order but drops types with no data. For example, types 0, 1, 10, 2
        // for a dream with no locations and an empty description give rows 0, 2. Codes with no
        // matching case are dropped, and a repeated code yields a repeated row.
        for (int i = 0; i < typeSection.size(); i++) {

            switch (typeSection.get(i)) {
                //typeSection : 0-name, 1-map, 2-info, 3-events, 4-things to do, 5-photos and videos,
                // 6-dream packages, 7-news, 8-reviews, 9-articles, 10-description,
                // 11-actions, 12-tags, 13-trails, 14-audio player
                case 0:
                    contentArray.add(0);
                    break;
                case 1:
                    if (obj.getLocations() != null && obj.getLocations().size() > 0) {
                        contentArray.add(1);
                    }
                    break;
                case 2:
                    //any case info will be shown
                    contentArray.add(2);
                    break;
                case 3:
                    if (obj.getUpcoming_events() != null && obj.getUpcoming_events().size() > 0) {
                        contentArray.add(3);
                    }
                    break;
                case 4:
                    if (obj.getThings_to_do() != null && obj.getThings_to_do().size() > 0) {
                        contentArray.add(4);
                    }
                    break;
                case 5:
                    if (obj.getPhotoAndVideoArray() != null && obj.getPhotoAndVideoArray().size() > 0) {
                        contentArray.add(5);
                    }
                    break;
                case 6:
                    if (obj.getDream_packages() != null && obj.getDream_packages().size() > 0) {
                        contentArray.add(6);
                    }
                    break;
                case 7:
                    if (obj.getNews() != null && obj.getNews().size() > 0) {
                        contentArray.add(7);
                    }
                    break;
                case 8:
                    if (obj.getActivities() != null && obj.getActivities().size() > 0) {
                        contentArray.add(8);
                    }
                    break;
                case 9:
                    if (obj.getArticles_sites() != null && obj.getArticles_sites().size() > 0) {
                        contentArray.add(9);
                    }
                    break;
                case 10:
                    if (obj.getDescription() != null && obj.getDescription().length() > 0) {
                        contentArray.add(10);
                    }
                    break;
                case 11:
                    // prepareActionListButton always adds the rate and share ids for a non-null
                    // dream, and obj was already dereferenced above, so an action row is added
                    // whenever type 11 is listed.
                    if (horizontalActionButtonList != null && horizontalActionButtonList.size() > 0) {
                        contentArray.add(11);
                    }
                    break;
                case 12:
                    if (obj.getTagsId() != null && obj.getTagsId().size() > 0) {
                        contentArray.add(12);
                    }
                    break;
                case 13:
                    // Logs the trail count and the trail page flag, or "null", whenever a trails
                    // section is listed. The flag has no effect on whether the row is added.
                    Log.e("trails", obj.getTrails() != null ? (obj.getTrails().size() + " " + obj.isTrail_dream_page_flag()) : "null");
                    if (obj.getTrails() != null && obj.getTrails().size() > 0) {
                        contentArray.add(13);
                    }
                    break;
                case 14:
                    if (obj != null && obj.getAudio() != null && obj.getAudio().length() > 0) {
                        contentArray.add(14);
                    }
                    break;
            }
        }
        // contentArray is replaced wholesale, so the whole data set is reported as changed rather
        // than as item ranges.
        notifyDataSetChanged();

    }

    /**
     * Returns the index of the first audio player row (code 14), or -1 if there is none.
     * contentArray is only created by refresh, so call this after refresh.
     */
    public int getAudioPlayerPosition() {
        for (int i = 0; i < contentArray.size(); i++) {
            if (contentArray.get(i).intValue() == 14)
                return i;
        }
        return -1;
    }

    /**
     * View ids of the buttons for the action row, handed unchanged to ActionItemViewHolder.bind.
     * The list is rebuilt on every refresh.
     */
    private ArrayList<Integer> horizontalActionButtonList;

    /**
     * Appends ids in a fixed sequence: rate and share always, the rest only when their data is
     * present. Example: a type 1 dream with no AR data, one location at a non-zero latitude with
     * no phone or web url, no detailed fields, and a companion that sets neither the trips flag,
     * the login hiding nor the temperature hiding yields rate, add photo, share, directions,
     * weather.
     */
    private void prepareActionListButton() {
        horizontalActionButtonList = new ArrayList<>();
        if (dreamObject != null) {
            horizontalActionButtonList.add(R.id.dream_details_rate_it);
            // The trip button needs the companion's hide-my-trips-on-main-menu flag set and login
            // not hidden. This check loads the companion through mContext, while the later checks
            // read Companions.getCompanion().
            if (Companions.getOrLoad(mContext).isHide_my_trips_on_main_menu()
                    && !Companions.isHideTBLogin()) {
                horizontalActionButtonList.add(R.id.dream_details_action_add_trip);
            }
            // The photo button appears only for dreams without AR data, and only when the
            // companion does not hide login.
            if (dreamObject.getAr() == null) {
                if (!Companions.getCompanion().isHide_tb_login())
                    horizontalActionButtonList.add(R.id.dream_details_action_add_photo);
            }
            horizontalActionButtonList.add(R.id.dream_details_share);

            // Only the first location's phone is checked; later locations never add a call button.
            // The website check below works the same way.
            if (dreamObject != null && dreamObject.getLocations() != null
                    && dreamObject.getLocations().size() > 0
                    && dreamObject.getLocations().get(0).getPhone() != null
                    && dreamObject.getLocations().get(0).getPhone().length() > 0) {
                horizontalActionButtonList.add(R.id.dream_details_action_call);
            }

            if ((dreamObject != null && dreamObject.getLocations() != null
                    && dreamObject.getLocations().size() > 0
                    && dreamObject.getLocations().get(0).getWeb_url() != null
                    && dreamObject.getLocations().get(0).getWeb_url().length() > 0)) {
                horizontalActionButtonList.add(R.id.dream_details_action_website);
            }

            // The lodging button needs a booking url and dream type 4. The menu button below needs
            // a menu url and dream type 2.
            if (dreamObject.getDetailed_fields() != null
                    && dreamObject.getDetailed_fields().getHotel_booking_url() != null
                    && dreamObject.getDetailed_fields().getHotel_booking_url().length() > 0
                    && dreamObject.getDream_type() == 4) {
                horizontalActionButtonList.add(R.id.dream_details_action_lodging);
            }

            if (dreamObject.getDetailed_fields() != null
                    && dreamObject.getDetailed_fields().getMenu_url() != null
                    && dreamObject.getDetailed_fields().getMenu_url().length() > 0
                    && dreamObject.getDream_type() == 2) {
                horizontalActionButtonList.add(R.id.dream_details_action_menu);
            }

            if ((dreamObject.getOpentable() != null && dreamObject.getOpentable().length() > 0)) {
                horizontalActionButtonList.add(R.id.dream_details_action_open_table);
            }

            if (dreamObject.getDetailed_fields() != null
                    && dreamObject.getDetailed_fields().getHappy_hours() != null
                    && dreamObject.getDetailed_fields().getHappy_hours().size() > 0) {
                horizontalActionButtonList.add(R.id.dream_details_action_happyhours);
            }

            // Either source is enough: detailed fields that mark the place temporarily or
            // permanently closed or that list weekdays or special days, or a non-empty plain hours
            // string.
            if ((dreamObject.getDetailed_fields() != null
                    && (dreamObject.getDetailed_fields().isTemporarily_closed()
                    || dreamObject.getDetailed_fields().isPermanentyl_closed()
                    || (dreamObject.getDetailed_fields().getDays_of_week() != null
                    && dreamObject.getDetailed_fields().getDays_of_week().size() > 0)
                    || (dreamObject.getDetailed_fields().getSpecial_days() != null
                    && dreamObject.getDetailed_fields().getSpecial_days().size() > 0)))
                    || (dreamObject.getHours() != null && dreamObject.getHours().length() > 0)) {
                horizontalActionButtonList.add(R.id.dream_details_action_opening_hours);
            }

            if (dreamObject.getTickets() != null && dreamObject.getTickets().size() > 0) {
                horizontalActionButtonList.add(R.id.dream_details_action_tickets);
            }
            // A first location with latitude exactly 0 counts as having no coordinates, so no
            // directions button is added; dream type 7 never gets one.
            if (dreamObject.getDream_type() != 7
                    && dreamObject.getLocations() != null
                    && dreamObject.getLocations().size() > 0
                    && dreamObject.getLocations().get(0).getLat() != 0) {
                horizontalActionButtonList.add(R.id.dream_details_action_directions);
            }

            // Same location and type conditions as directions, plus no AR data and a companion
            // that does not hide the temperature on dream pages.
            if (dreamObject.getDream_type() != 7
                    && dreamObject.getAr() == null
                    && dreamObject.getLocations() != null
                    && dreamObject.getLocations().size() > 0
                    && dreamObject.getLocations().get(0).getLat() != 0
                    && Companions.getCompanion() != null
                    && !Companions.getCompanion().isHide_temp_on_dream_page()) {
                horizontalActionButtonList.add(R.id.dream_details_action_weather);
            }

            if (dreamObject.getDetailed_fields() != null && dreamObject.getDetailed_fields()
                    .getCost_url() != null && dreamObject.getDetailed_fields().getCost_url().length() > 0) {
                horizontalActionButtonList.add(R.id.dream_details_action_cost);
            }
        }
    }


    /**
     * Stores only the context, which is later used to inflate every row and is passed to the
     * holders. The list has no rows until refresh runs.
     */
    public DreamViewFragmentAdapter(Context context) {
        mContext = context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0:
                View basicS = LayoutInflater.from(mContext).inflate(R.layout.dream_fragment_name_section,
                        parent, false);
                holder = new BasicItemViewHolder(basicS);
                break;
            case 1:
                View mapS = LayoutInflater.from(mContext).inflate(R.layout.dream_fragment_map_section,
                        parent, false);
                holder = new MapItemViewHolder(mapS);
                break;
            case 2:
                View infoS = LayoutInflater.from(mContext).inflate(R.layout.dream_fragment_info_section,
                        parent, false);
                holder = new InfoItemViewHolder(infoS, mContext);
                break;
            case 3:
                holder = new EventItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dream_fragment_event_item,
                        parent, false), mContext, seeAllOnClickListener, singleItemClickListener);
                break;
            case 4:
                holder = new LineWithHorizontalList(LayoutInflater.from(mContext).
                        inflate(R.layout.line_with_horizontal_list,
                                parent, false), mContext, seeAllOnClickListener,
                        singleItemClickListener);

                break;
            case 5:
                holder = new LineWithHorizontalList(LayoutInflater.from(mContext).
                        inflate(R.layout.line_with_horizontal_list,
                                parent, false), mContext, seeAllOnClickListener,
                        singleItemClickListener);

                break;
            case 6:
                holder = new LineWithHorizontalList(LayoutInflater.from(mContext).
                        inflate(R.layout.line_with_horizontal_list,
                                parent, false), mContext, seeAllOnClickListener,
                        singleItemClickListener);

                break;
            case 7:
                holder = new NewsItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dream_fragment_news_item,
                        parent, false), mContext, seeAllOnClickListener, singleItemClickListener);
                break;
            case 8:
                holder = new ReviewItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dream_review_item,
                        parent, false), mContext, seeAllOnClickListener);
                break;
            case 9:
                holder = new ArticleItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dream_articles_item,
                        parent, false), mContext, seeAllOnClickListener, singleItemClickListener);
                break;
            case 10:
                View decriptionS = LayoutInflater.from(mContext).inflate(R.layout.dream_description_item,
                        parent, false);
                holder = new DescriptionItemViewHolder(decriptionS);
                break;
            case 11:
                View actionS = LayoutInflater.from(mContext).inflate(R.layout.dream_fragment_action_section,
                        parent, false);
                holder = new ActionItemViewHolder(actionS, actionClick);
                break;
            case 12:
                holder = new TagSectionItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dream_fragment_tag_section,
                        parent, false));
                break;
            case 13:
                holder = new LineWithHorizontalList(LayoutInflater.from(mContext).
                        inflate(R.layout.line_with_horizontal_list,
                                parent, false), mContext, seeAllOnClickListener,
                        singleItemClickListener);
                break;
            case 14:
                holder = new AudioPlayerItemViewHolder(LayoutInflater.from(mContext).
                        inflate(R.layout.dream_audio_player,
                                parent, false));
                break;
            default:
                // refresh stores only codes 0 to 14, so this branch is not reached through
                // getItemViewType.
                holder = null;
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the stored section code, falling back to 0 when the list is missing or empty.
        return contentArray != null && contentArray.size() > 0 ? contentArray.get(position) : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the view type, chooses the bind call. Every holder gets the same
        // dreamObject plus whatever extras its bind takes.
        if (holder instanceof BasicItemViewHolder) {
            ((BasicItemViewHolder) holder).bind(dreamObject, mContext, userLocation);
        } else if (holder instanceof MapItemViewHolder) {
            ((MapItemViewHolder) holder).bind(dreamObject, mContext, mapClickListener, userLocation);
        } else if (holder instanceof InfoItemViewHolder) {
            ((InfoItemViewHolder) holder).bind(dreamObject);
        } else if (holder instanceof EventItemViewHolder) {
            ((EventItemViewHolder) holder).bind(dreamObject);
        } else if (holder instanceof LineWithHorizontalList) {
            // maps the section type to the list kind shown by the horizontal list
            switch (contentArray.get(position)) {
                // Section code to list kind: 4 gives 1, 5 gives 2, 6 gives 3 and 13 gives 4. Any
                // other code leaves the holder unbound.
                case 4:
                    ((LineWithHorizontalList) holder).bind(dreamObject, 1);
                    break;
                case 5:
                    ((LineWithHorizontalList) holder).bind(dreamObject, 2);
                    break;
                case 6:
                    ((LineWithHorizontalList) holder).bind(dreamObject, 3);
                    break;
                case 13:
                    ((LineWithHorizontalList) holder).bind(dreamObject, 4);
                    break;
            }

        } else if (holder instanceof NewsItemViewHolder) {
            ((NewsItemViewHolder) holder).bind(dreamObject);
        } else if (holder instanceof ReviewItemViewHolder) {
            ((ReviewItemViewHolder) holder).bind(dreamObject, mContext);
        } else if (holder instanceof ArticleItemViewHolder) {
            ((ArticleItemViewHolder) holder).bind(dreamObject, mContext);
        } else if (holder instanceof DescriptionItemViewHolder) {
            ((DescriptionItemViewHolder) holder).bind(dreamObject, mContext);
        } else if (holder instanceof ActionItemViewHolder) {
            ((ActionItemViewHolder) holder).bind(dreamObject, horizontalActionButtonList, mContext);
        } else if (holder instanceof TagSectionItemViewHolder) {
            ((TagSectionItemViewHolder) holder).bind(dreamObject, mContext);
        } else if (holder instanceof AudioPlayerItemViewHolder) {
            ((AudioPlayerItemViewHolder) holder).bind(dreamObject, mActivity, mContext,
                    showOverlayViewForPlayer);
        }

    }

    @Override
    public int getItemCount() {
        // Zero before the first refresh, because contentArray is still null then.
        if (contentArray != null) {
            return contentArray.size();
        } else {
            return 0;
        }
    }

}
