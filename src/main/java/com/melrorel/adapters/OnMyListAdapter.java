/*
 * Lists saved dreams with action buttons on each row. refresh replaces the rows with a copy of the
 * given list and add appends a page; both sort by the chosen key and redraw. getView fills text,
 * distance and image. bindButton then shows or hides each button, tags it with the dream and
 * routes its tap to the listener with the matching BUTTON value. Which buttons show depends on
 * Companions.isHideTBLogin(), the dream's status and its things-to-do count.
 */
package com.melrorel.adapters;

import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrorel.component.ResourceImageView;
import com.melrorel.config.Companions;
import com.melrorel.entities.DreamEntity;
import com.melrorel.fragment.OnMyListFragment;
import com.melrorel.utils.DreamHelper;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The user's saved dreams (layout list_row): image, action verb and name, distance, and the
 * things-to-do, add-to-trip, add-to-list, check-off and review buttons. Rows are sorted by name,
 * status or distance. Button taps reach the OnDreamItemClickListener with the tapped view tagged
 * with the dream; the row itself carries the dream too, for item clicks.
 */
public class OnMyListAdapter extends BaseAdapter {

    public enum BUTTON {
        MAIN, THING_TO_DO, ADDTRIP, ADDTOLIST, CHECK, ADD_REVIEW
    }

    public interface OnDreamItemClickListener {
        void onClick(View view, BUTTON button);
    }

    private final LayoutInflater inflater;
    private final OnDreamItemClickListener listener;
    private final View.OnClickListener onClick;
    /**
     * Changed only by the three-argument refresh; while null, a dream without a stored distance
     * shows none.
     */
    private Location location;
    private ArrayList<DreamEntity> tab;

    /**
     * tab is the first content (may be null); onClick gets taps on the companion logo, untagged (its
     * listener has no case for the logo).
     */
    public OnMyListAdapter(LayoutInflater inflater, ArrayList<DreamEntity> tab, OnDreamItemClickListener listener, View.OnClickListener onClick, Location location) {
        this.inflater = inflater;
        // Held as given, so until refresh runs, add appends into this same caller list.
        this.tab = tab != null ? tab : new ArrayList<DreamEntity>();
        this.listener = listener;
        this.onClick = onClick;
        this.location = location;
    }

    public ArrayList<DreamEntity> getTab() {
        return tab;
    }

    /**
     * Replaces the rows, sorted; returns their number.
     */
    public int refresh(ArrayList<DreamEntity> dreams, OnMyListFragment.SORT_BY sortBy) {
        // Copied, so sorting and later add calls do not change the caller's list.
        tab = dreams != null ? new ArrayList<>(dreams) : new ArrayList<DreamEntity>();
        sort(sortBy);
        notifyDataSetChanged();
        return tab.size();
    }

    /**
     * Same as refresh, measuring distances from location.
     */
    public int refresh(ArrayList<DreamEntity> dreams, OnMyListFragment.SORT_BY sortBy, Location location) {
        this.location = location;
        return refresh(dreams, sortBy);
    }

    /**
     * Appends a page and sorts again; returns the number of rows afterwards.
     */
    public int add(ArrayList<DreamEntity> dreams, OnMyListFragment.SORT_BY sortBy) {
        if (dreams != null) {
            tab.addAll(dreams);
        }
        sort(sortBy);
        notifyDataSetChanged();
        return tab.size();
    }

    private void sort(OnMyListFragment.SORT_BY sortBy) {
        // Collections.sort is stable, so dreams with equal keys keep their earlier order. Any
        // other value, null included, leaves the order as it is.
        if (sortBy == OnMyListFragment.SORT_BY.NAME) {
            // Name order ignores case; String.valueOf turns a null name into the text "null"
            // instead of failing.
            Collections.sort(tab, (a, b) -> String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName())));
        } else if (sortBy == OnMyListFragment.SORT_BY.STATUS) {
            Collections.sort(tab, (a, b) -> Integer.compare(a.getStatus(), b.getStatus()));
        } else if (sortBy == OnMyListFragment.SORT_BY.DISTANCE) {
            // Uses only the stored distance, not the one getView may measure from location.
            Collections.sort(tab, (a, b) -> Double.compare(a.getDistance(), b.getDistance()));
        }
    }

    @Override
    public int getCount() {
        return tab.size();
    }

    @Override
    public Object getItem(int position) {
        return tab.get(position);
    }

    @Override
    public long getItemId(int position) {
        return tab.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.list_row, parent, false);
        DreamEntity dream = tab.get(position);
        ((TextView) view.findViewById(R.id.action_verb)).setText(dream.getCompanyActionVerb());
        ((TextView) view.findViewById(R.id.name)).setText(dream.getName());
        TextView distance = view.findViewById(R.id.distance);
        boolean metric = DreamHelper.showMetric(inflater.getContext());
        // Same rule as the dream list: a stored distance above 0.01, else the distance from the
        // first location, else blank text so a recycled row shows no stale value.
        if (dream.getDistance() > 0.01) {
            distance.setText(DreamHelper.getDreamDistance(dream.getDistance(), metric));
        } else if (location != null && dream.getLocations() != null && dream.getLocations().size() > 0) {
            distance.setText(DreamHelper.getDreamDistance(dream.getLocations().get(0), location, metric));
        } else {
            distance.setText("");
        }
        ResourceImageView image = view.findViewById(R.id.image);
        image.setDefaultImage(R.drawable.noimage160);
        if (dream.getImage() != null) {
            image.setImageUrl(dream.getImage());
        } else {
            image.clear();
        }
        view.setTag(dream);
        // When Companions.isHideTBLogin() is true, the trip, list, check-off and review buttons
        // are all hidden. The main area always shows, and things-to-do shows only with a count
        // above zero.
        boolean actions = !Companions.isHideTBLogin();
        bindButton(view, R.id.main_content, dream, BUTTON.MAIN, true);
        bindButton(view, R.id.things_to_do, dream, BUTTON.THING_TO_DO, dream.getThings_to_do_count() > 0);
        bindButton(view, R.id.add_to_trip, dream, BUTTON.ADDTRIP, actions);
        // The add-to-list button is also hidden for a completed dream.
        bindButton(view, R.id.add_to_list, dream, BUTTON.ADDTOLIST, actions && dream.getStatus() != DreamHelper.COMPLETED_STATUS);
        bindButton(view, R.id.check_off, dream, BUTTON.CHECK, actions);
        bindButton(view, R.id.add_review, dream, BUTTON.ADD_REVIEW, actions);
        // Selected states are set on every bind, even on hidden buttons, so a reused row does not
        // keep the previous dream's state. add_to_list is selected for any status above 1.
        view.findViewById(R.id.check_off).setSelected(dream.getStatus() == DreamHelper.COMPLETED_STATUS);
        view.findViewById(R.id.add_to_list).setSelected(dream.getStatus() > 1);
        view.findViewById(R.id.add_review).setSelected(dream.isReview());
        View logo = view.findViewById(R.id.companion_logo);
        logo.setOnClickListener(onClick);
        return view;
    }

    /**
     * The tag lets the listener read the dream from the tapped view alone. Visibility, tag and
     * listener are all set on each call, which overwrites whatever a recycled row held.
     */
    private void bindButton(View row, int id, DreamEntity dream, final BUTTON button, boolean visible) {
        View v = row.findViewById(id);
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
        v.setTag(dream);
        v.setOnClickListener(clicked -> {
            if (listener != null) {
                listener.onClick(clicked, button);
            }
        });
    }
}
