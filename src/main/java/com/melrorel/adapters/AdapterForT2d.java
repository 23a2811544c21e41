/*
 * Backs a list of things to do kept in tab, which refresh replaces with a copy of the given list
 * and add extends. getView fills a recycled or newly inflated list_row for each position. The
 * distance text comes from the item's own distance when that is above 0.01. Otherwise it is
 * measured from the item's first location to the location given at construction, and otherwise it
 * is left empty. bindButton sets each control's visibility, tag and click forwarding. All four
 * action buttons are hidden when Companions.isHideTBLogin() is true.
 */
package com.melrorel.adapters;

import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.melrorel.component.ResourceImageView;
import com.melrorel.config.Companions;
import com.melrorel.entities.ThingsToDo;
import com.melrorel.utils.DreamHelper;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

/**
 * Things to do of a dream (layout list_row): image, action verb and name, distance, and the
 * add-to-list, check-off, add-to-trip and review buttons. Taps reach the OnT2dItemClickListener
 * with the row and the tapped view, both tagged with the thing to do.
 */
public class AdapterForT2d extends BaseAdapter {

    /**
     * Names the control that was tapped; getView binds MAIN_CONTENT and the four action buttons,
     * each with its own kind.
     */
    public enum BUTTON_t2d {
        MAIN_CONTENT, COMPANION_LOGO, ADD_TO_LIST, CHECK_OFF, ADD_TO_TRIP, ADD_REVIEW
    }

    public interface OnT2dItemClickListener {
        void onClick(View parent, View view, BUTTON_t2d button);
    }

    private final FragmentActivity activity;
    private final LayoutInflater inflater;
    private final Location location;
    private final boolean showNumbers;
    private final boolean showDistance;
    private final OnT2dItemClickListener listener;
    /**
     * Starts empty with the first constructor; refresh and the second constructor store copies, so
     * later changes to the caller's list do not reach the rows.
     */
    private ArrayList<ThingsToDo> tab = new ArrayList<>();

    public AdapterForT2d(FragmentActivity activity, LayoutInflater inflater, Location location, boolean showNumbers, boolean showDistance, OnT2dItemClickListener listener) {
        this.activity = activity;
        this.inflater = inflater;
        this.location = location;
        this.showNumbers = showNumbers;
        this.showDistance = showDistance;
        this.listener = listener;
    }

    /**
     * Rows without numbers and with distances. things, when given, is the first content.
     */
    public AdapterForT2d(FragmentActivity activity, LayoutInflater inflater, Location location, OnT2dItemClickListener listener, ArrayList<ThingsToDo> things) {
        // The delegate call turns numbering off and distances on; both flags are fixed for the
        // adapter's life.
        this(activity, inflater, location, false, true, listener);
        if (things != null) {
            // The copy is what lets add append without changing the list the caller passed in.
            tab = new ArrayList<>(things);
        }
    }

    public ArrayList<ThingsToDo> getTab() {
        return tab;
    }

    /**
     * Replaces the rows; returns their number.
     */
    public int refresh(ArrayList<ThingsToDo> things) {
        // A null list empties the rows rather than keeping the old ones.
        tab = things != null ? new ArrayList<>(things) : new ArrayList<ThingsToDo>();
        notifyDataSetChanged();
        return tab.size();
    }

    /**
     * Appends a page; returns the number of rows afterwards.
     */
    public int add(ArrayList<ThingsToDo> things) {
        if (things != null) {
            // A null page adds nothing, but the list is still redrawn and the current count
            // returned.
            tab.addAll(things);
        }
        notifyDataSetChanged();
        return tab.size();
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
        // Every field below is set on each call, including empty distance text and a cleared
        // image, so a recycled row keeps nothing from the item it showed before.
        final View view = convertView != null ? convertView : inflater.inflate(R.layout.list_row, parent, false);
        ThingsToDo item = tab.get(position);
        ((TextView) view.findViewById(R.id.action_verb)).setText(item.getCompanyActionVerb());
        ((TextView) view.findViewById(R.id.name)).setText(showNumbers ? (position + 1) + ". " + item.getPartial_short_name() : item.getPartial_short_name());
        TextView distance = view.findViewById(R.id.distance);
        boolean metric = DreamHelper.showMetric(activity);
        // For example, a distance of 2.5 is shown as given, while a distance of 0 with a non-null
        // location and one item location is computed from those two points; 0.01 works as the
        // cut-off below which the stored distance is treated as unset.
        if (showDistance && item.getDistance() > 0.01) {
            distance.setText(DreamHelper.getDreamDistance(item.getDistance(), metric));
        } else if (showDistance && location != null && item.getLocations() != null && item.getLocations().size() > 0) {
            distance.setText(DreamHelper.getDreamDistance(item.getLocations().get(0), location, metric));
        } else {
            distance.setText("");
        }
        ResourceImageView image = view.findViewById(R.id.image);
        image.setDefaultImage(R.drawable.noimage160);
        if (item.getImage() != null) {
            image.setImageUrl(item.getImage());
        } else {
            image.clear();
        }
        view.setTag(item);
        bindButton(view, R.id.main_content, item, BUTTON_t2d.MAIN_CONTENT, true);
        // When false, only the main content stays visible; add-to-list, check-off, add-to-trip and
        // review are gone.
        boolean actions = !Companions.isHideTBLogin();
        // Add-to-list is also hidden once the status equals COMPLETED_STATUS, even when actions
        // are allowed.
        bindButton(view, R.id.add_to_list, item, BUTTON_t2d.ADD_TO_LIST, actions && item.getStatus() != DreamHelper.COMPLETED_STATUS);
        bindButton(view, R.id.check_off, item, BUTTON_t2d.CHECK_OFF, actions);
        bindButton(view, R.id.add_to_trip, item, BUTTON_t2d.ADD_TO_TRIP, actions);
        bindButton(view, R.id.add_review, item, BUTTON_t2d.ADD_REVIEW, actions);
        view.findViewById(R.id.check_off).setSelected(item.getStatus() == DreamHelper.COMPLETED_STATUS);
        // Selection follows the raw status number: status 2 or more selects add-to-list, and 1 or
        // less leaves it unselected.
        view.findViewById(R.id.add_to_list).setSelected(item.getStatus() > 1);
        view.findViewById(R.id.add_review).setSelected(item.isReview());
        return view;
    }

    /**
     * Runs on every bind, so a recycled row's controls get the current item's tag and a fresh
     * listener that captures this row and button kind.
     */
    private void bindButton(final View row, int id, ThingsToDo item, final BUTTON_t2d button, boolean visible) {
        View v = row.findViewById(id);
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
        v.setTag(item);
        v.setOnClickListener(clicked -> {
            // With no listener, taps are simply ignored.
            if (listener != null) {
                listener.onClick(row, clicked, button);
            }
        });
    }
}
