/*
 * Lets the user choose one of their trips to add a dream to. createContentView reads the dream id
 * from the arguments and loads the dream through RealmManager. If a dream is found it fetches the
 * trip list through WSTrips; otherwise it goes back. Tapping a trip row fetches that trip's
 * details through WSTripDetails, and that callback opens AddTripAddDreams in edit mode for the
 * trip and the dream. Both create buttons open AddTripStart instead, and the web service callbacks
 * post their UI work to the main thread only while the fragment still has an activity.
 */
package com.melrorel.fragment.Trip;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melrorel.adapters.MyTripsListAdapter;
import com.melrorel.config.Companions;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.TripDetailsEntity;
import com.melrorel.entities.TripEntity;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSTripDetails;
import com.melrorel.ws.WSTrips;

import java.util.ArrayList;
import java.util.Locale;

public class AddDreamToTripListFragment extends BaseFragment implements WSTrips.WSTripsResponse, MyTripsListAdapter.OnTripItemClickListener, WSTripDetails.WSTripDetailsResponse {
    private View include, noContentLayout;
    private MyTripsListAdapter adapter;
    /**
     * Set only from the "entity_id" argument. It stays null when the argument is absent or the
     * lookup returns nothing, and then the page goes back without loading trips.
     */
    private DreamEntity dream;

    @Override
    public String getTitle(Resources resources) {
        return getActivity().getString(R.string.add_to_trip);
    }

    @Override
    public void refresh() {
        // WSAsync drives the request with the shared progress view, and the result comes back
        // through responseWSTrips or responseWSTripsError.
        new WSAsync(FragmentHelper.getProgress(this), new WSTrips(getActivity(), this)).execute();
    }

    @Override
    public boolean setExtraSpace() {
        return FragmentHelper.showTransparentNavbarOnListPages(getActivity());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        view = inflater.inflate(R.layout.add_dream_to_trip_list_new, container, false);
        FragmentHelper.analytic(AddDreamToTripListFragment.this, "add.dream.to.trip.screen");

        ListView myTripsList = view.findViewById(R.id.my_trips_list);
        adapter = new MyTripsListAdapter(inflater, this, false);
        myTripsList.setAdapter(adapter);

        include = view.findViewById(R.id.add_trip_include);
        noContentLayout = include.findViewById(R.id.no_content_layout);
        include.findViewById(R.id.add_yout_next).setOnClickListener(this);

        Companions.getCompanion();
        TextView selectThingsYouPlanToDo = include.findViewById(R.id.select_things_you_plan_to_do_text);
        selectThingsYouPlanToDo.setText(getActivity().getString(R.string.select_the_td_to_add_trip));
        // getInt is only called when the key exists, so a missing id never becomes a lookup of the
        // default 0.
        if(getArguments() != null && getArguments().containsKey("entity_id")) {
            dream = RealmManager.getDreamItem(getArguments().getInt("entity_id"));
        }

        // Trips are requested only once a dream is loaded, so the list and the taps that read
        // dream.getId() appear only with a dream present.
        if(dream == null) {
            FragmentHelper.goBack(this);
        } else {
            refresh();
        }
        TextView btn_create =  view.findViewById(R.id.create_new_trip_btn);
        btn_create.setOnClickListener(this);
        // With the fixed arguments this always reads "Create new Trip", whatever the default
        // locale.
        btn_create.setText(String.format(Locale.getDefault(), "Create new %s", "Trip"));

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The button inside the empty-state include and the create button share one action,
            // opening the first trip-creation page.
            case R.id.add_yout_next:
            case R.id.create_new_trip_btn:{
                AddTripStart startFragment = new AddTripStart();
                FragmentHelper.addPage(AddDreamToTripListFragment.this, startFragment);
            }
            break;
        }
    }

    @Override
    public void onClick(View view, MyTripsListAdapter.BUTTON button) {
        // Only rows tagged with a TripEntity respond, and only to the MAIN_CONTENT button; any
        // other button value does nothing.
        if(view.getTag() != null && view.getTag() instanceof TripEntity) {
            switch (button) {
                case MAIN_CONTENT:{
                    TripEntity item = (TripEntity)view.getTag();
                    new WSAsync(FragmentHelper.getProgress(this), new WSTripDetails(getActivity(), item.getId(), this)).execute();
                }
                break;
            }
        }
    }

    @Override
    public void responseWSTrips(final ArrayList<TripEntity> r) {
        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The include holding the add-trip button is made visible only when the server
                    // returns no trips.
                    if(r.size() > 0) {
                        adapter.refresh(r);
                    } else {
                        include.setVisibility(View.VISIBLE);
                    }
                    noContentLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void responseWSTripsError() {

    }

    @Override
    public void responseWSTripDetails(final TripDetailsEntity r) {
        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The chosen trip's id, start timestamp, duration and destination coordinates
                    // go to the next page, together with the two mode flags and the id of the
                    // dream being added.
                    Bundle bundle = new Bundle();
                    bundle.putInt("trip_id", r.getId());
                    bundle.putLong("start_timestamp", r.getStartDate());
                    bundle.putInt("duration", r.getDuration());
                    bundle.putDouble("lat", r.getDestinationLat());
                    bundle.putDouble("lon", r.getDestinationLon());
                    bundle.putBoolean("edit_mode", true);
                    bundle.putBoolean("add_dream_to_trip", true);
                    bundle.putInt("dream_to_add_id", dream.getId());

                    AddTripAddDreams addTripAddDreams = new AddTripAddDreams();
                    FragmentHelper.addPage(AddDreamToTripListFragment.this, addTripAddDreams, bundle);
                }
            });
        }
    }

    @Override
    public void responseWSTripDetailsError() {

    }
}
