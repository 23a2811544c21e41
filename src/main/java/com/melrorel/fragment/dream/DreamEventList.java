/*
 * Lists a dream's upcoming events with a fade-in effect and sends a clicked event either to a
 * festival page shown in MainActivity or to an event detail page. As in the articles list,
 * newInstance stores only the dream id, onCreate reloads the dream through RealmManager, and
 * createContentView fills EventsAdapter from it. The events adapter is wrapped in
 * AlphaInAnimationAdapter, and the wrapper is what the ListView actually uses. Clicks arrive with
 * the event in the view tag.
 */
package com.melrorel.fragment.dream;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melrorel.activity.MainActivity;

import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.melrorel.adapters.EventsAdapter;
import com.melrorel.config.Target;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.EventDetailFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

public class DreamEventList extends BaseFragment {
    private ListView items;
    private EventsAdapter adapter;
    private AlphaInAnimationAdapter mAnimAdapter;
    /**
     * Loaded in onCreate and read by createContentView, so it must be set before the view is
     * built.
     */
    DreamEntity dream_entity;

    /**
     * newInstance method used for create fragment instance
     *
     * @param dream_entity dream whose id is passed to the fragment as argument
     * @return instance of dream event list fragment
     */
    public static DreamEventList newInstance(DreamEntity dream_entity) {
        Bundle args = new Bundle();
        args.putInt("dream_entity_id", dream_entity.getId());
        DreamEventList fragment = new DreamEventList();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            int dream_entity_id = getArguments().getInt("dream_entity_id");
            dream_entity = RealmManager.getDreamItem(dream_entity_id);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() != null && view.getTag() instanceof EventRealmModel) {
            EventRealmModel event = (EventRealmModel) view.getTag();
            // The festival route needs all three conditions: a non-null festival_url, a non-empty
            // one, and Target.showFestival() returning true. An empty url or a false flag falls
            // through to the detail page.
            boolean ableToShowFestival = event.getFestival_url() != null && event.getFestival_url().length() > 0 && Target.showFestival();
            if (ableToShowFestival) {
                Intent i = new Intent(getActivity(), MainActivity.class);
                i.putExtra("customLaunchUrl", "file:///android_asset/www/" + event.getFestival_url());
                startActivity(i);
            } else {
                EventDetailFragment fragment = new EventDetailFragment();
                // The detail page is keyed by getEventId under "event_id".
                FragmentHelper.addPage(this, fragment, "event_id", ((EventRealmModel) view.getTag()).getEventId());
            }
        }
    }

    @Override
    public String getTitle(Resources res) {
        return getActivity().getResources().getString(R.string.menu_event);
    }


    @Override
    public boolean setExtraSpace() {
        // Extra space is requested exactly when FragmentHelper reports a transparent navbar on
        // list pages.
        return FragmentHelper.showTransparentNavbarOnListPages(getActivity());
    }

    @Override
    public View createContentView(LayoutInflater inflater,
                                  ViewGroup container,
                                  Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.upcoming_events, container, false);
        FragmentHelper.analytic(this, "dream.events.screen");
        adapter = new EventsAdapter(inflater, this, null);
        items = (ListView) v.findViewById(R.id.items);
        // Events are passed only when the list is non-null and non-empty.
        if (dream_entity.getUpcoming_events() != null) {
            if (dream_entity.getUpcoming_events().size() > 0) {
                adapter.refresh(dream_entity.getUpcoming_events());
            }
        }
        // The wrapper is given the ListView before it is attached, so it can animate rows as they
        // appear.
        mAnimAdapter = new AlphaInAnimationAdapter(adapter);
        mAnimAdapter.setAbsListView(items);
        items.setAdapter(mAnimAdapter);
        return v;
    }

    @Override
    public boolean showMenuButton() {
        return false;
    }


    public DreamEventList() {
        super();
    }
}
