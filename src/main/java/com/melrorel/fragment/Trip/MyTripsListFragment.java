/*
 * createContentView builds the list and its empty-state block, then calls refresh, which queues a
 * WSTrips request behind a progress indicator. responseWSTrips replaces the adapter's data on the
 * UI thread and shows or hides the empty-state block. The adapter and the include view are set in
 * createContentView and used by that callback, so refresh must not run before the view exists. The
 * empty-state button and the create button both open the same AddTripStart page.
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
import com.melrorel.entities.TripEntity;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSTrips;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The user's trips: a tap opens the trip, the create button starts a new one.
 */
public class MyTripsListFragment extends BaseFragment implements WSTrips.WSTripsResponse, MyTripsListAdapter.OnTripItemClickListener {
    /**
     * The empty-state block, shown only when the last response held no trips.
     */
    private View include;
    private MyTripsListAdapter adapter;

    @Override
    public String getTitle(Resources resources) {
        return getString(R.string.my_trips_title);
    }

    @Override
    public void refresh() {
        // Also called from createContentView. The result comes back through responseWSTrips, or
        // responseWSTripsError on failure.
        new WSAsync(FragmentHelper.getProgress(this), new WSTrips(getActivity(), this)).execute();
    }

    @Override
    public boolean setExtraSpace() {
        return FragmentHelper.showTransparentNavbarOnListPages(getActivity());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_dream_to_trip_list_new, container, false);
        FragmentHelper.analytic(this, "my.trips.screen");

        ListView myTripsList = view.findViewById(R.id.my_trips_list);
        // The adapter reports row taps back through this fragment's OnTripItemClickListener side.
        adapter = new MyTripsListAdapter(inflater, this, false);
        myTripsList.setAdapter(adapter);

        include = view.findViewById(R.id.add_trip_include);
        include.findViewById(R.id.add_yout_next).setOnClickListener(this);
        TextView btnCreate = view.findViewById(R.id.create_new_trip_btn);
        btnCreate.setOnClickListener(this);
        // Produces the label "Create new Trip". The default locale changes nothing here because
        // the format has only a %s.
        btnCreate.setText(String.format(Locale.getDefault(), "Create new %s", "Trip"));

        refresh();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_yout_next || v.getId() == R.id.create_new_trip_btn) {
            FragmentHelper.addPage(this, new AddTripStart());
        }
    }

    @Override
    public void onClick(View view, MyTripsListAdapter.BUTTON button) {
        // Only taps on a row's main area that carry a TripEntity tag open the details. Any other
        // button the adapter reports is ignored here.
        if (button == MyTripsListAdapter.BUTTON.MAIN_CONTENT && view.getTag() instanceof TripEntity) {
            FragmentHelper.addPage(this, new TripDetailsFragment(), "entity", (TripEntity) view.getTag());
        }
    }

    @Override
    public void responseWSTrips(final ArrayList<TripEntity> r) {
        // A response that arrives after the fragment is detached is dropped, because there is no
        // activity to post it to.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                adapter.refresh(r);
                // The empty-state block invites the user to plan a first trip.
                include.setVisibility(r.size() > 0 ? View.GONE : View.VISIBLE);
            });
        }
    }

    /**
     * On an error the list simply stays as it was.
     */
    @Override
    public void responseWSTripsError() {
    }
}
