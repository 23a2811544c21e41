/*
 * Lists the available treasure hunts and opens one on tap. onViewCreated starts a WSTreasureHunt
 * fetch through WSAsync with a progress indicator, and responseTreasureHunt fills the ListView
 * with a TrailsAdapter on the UI thread. Tapping a row reads the TrailRealmModel stored in its tag
 * and opens TreasureHuntDetail with that trail's id.
 */
package com.melrorel.fragment.treasureHunt;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.melrorel.adapters.TrailsAdapter;
import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSTreasureHunt;

import java.util.ArrayList;

public class TreasureHuntList extends BaseFragment implements AdapterView.OnItemClickListener, WSTreasureHunt.WSTreasureHuntResponse {

    private ListView trailsList;

    @Override
    public String getTitle(Resources r) {
        return "Treasure Hunt";
    }

    @Override
    public boolean setExtraSpace() {
        // Extra space follows the activity's transparent navigation bar setting for list pages.
        return FragmentHelper.showTransparentNavbarOnListPages(getActivity());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.treasure_hunt_list_fragment, container, false);
        trailsList = (ListView) view.findViewById(R.id.trailsList);
        // Item taps are handled in onItemClick below.
        trailsList.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fetch runs each time the view is created, so returning to this page loads the list
        // again.
        WSTreasureHunt task = new WSTreasureHunt(getActivity(), this);
        WSAsync asyncTask = new WSAsync(getProgress(), task);
        asyncTask.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows whose tag is not a TrailRealmModel are ignored; only the id is passed, and the
        // detail page loads the trail itself.
        if (view.getTag() instanceof TrailRealmModel) {
            addPage(TreasureHuntDetail.newInstance(((TrailRealmModel) view.getTag()).getId()));
        }
    }

    @Override
    public void responseTreasureHunt(final ArrayList<TrailRealmModel> treasuresHuntList){
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Attachment is checked again inside the runnable because the fragment can
                    // detach between posting and running.
                    if (getActivity() != null) {
                        trailsList.setAdapter(new TrailsAdapter(getActivity(), treasuresHuntList));
                    }
                }
            });
        }

    }
}
