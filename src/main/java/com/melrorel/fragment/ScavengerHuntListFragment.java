/*
 * Lists scavenger-hunt trails and opens the details screen for a tapped one. Trails come from the
 * arguments under "entity" when given, otherwise from a WSTrails request whose answer reaches
 * onTrailListResponse. Typing two or more characters filters trail names, ignoring case, on a
 * background thread; shorter text restores the full list. shownEntities always mirrors what the
 * adapter shows, so tap positions map to the right trail.
 */
package com.melrorel.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melrorel.adapters.TrailsAdapter;
import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSTrails;

import java.util.ArrayList;

public class ScavengerHuntListFragment  extends BaseFragment implements WSTrails.WSTrailsResponse, AdapterView.OnItemClickListener, TextWatcher, TextView.OnEditorActionListener {
    private TrailsAdapter adapter;
    /**
     * Full trail list; the search always filters this list, never the filtered one.
     */
    private ArrayList<TrailRealmModel> entities;
    /**
     * The list currently in the adapter, full or filtered, used to resolve tapped positions.
     */
    private ArrayList<TrailRealmModel> shownEntities;

    private ListView trailsList;
    private EditText editText;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trails_listfragment, container, false);
        FragmentHelper.analytic(this, "scavenger.hunt.list.screen");

        trailsList = (ListView)view.findViewById(R.id.trailsList);
        trailsList.setOnItemClickListener(this);

        editText = (EditText) view.findViewById(R.id.edit_search);
        editText.addTextChangedListener(this);
        editText.setOnEditorActionListener(this);

        // Trails passed in the arguments are shown at once and no request is sent.
        if(getArguments() != null && getArguments().containsKey("entity")) {
            entities = (ArrayList<TrailRealmModel>) getArguments().getSerializable("entity");
            shownEntities = entities;
            adapter = new TrailsAdapter(getActivity(), entities);
            trailsList.setAdapter(adapter);

        }
        else {
            WSAsync task = new WSAsync(FragmentHelper.getProgress(this), new WSTrails(getActivity(), true, this));
            task.execute();
        }

        return view;
    }

    @Override
    public void onTrailListResponse(final ArrayList<TrailRealmModel> entities) {
        this.entities = entities;

        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shownEntities = entities;
                    trailsList.setAdapter(adapter = new TrailsAdapter(getActivity(), entities));
                }
            });
        }
    }

    @Override
    public void refresh() {
        // Refetches the list; the response installs a new adapter with the full list, even when
        // search text is typed.
        WSAsync task = new WSAsync(FragmentHelper.getProgress(this), new WSTrails(getActivity(), true, this));
        task.execute();
    }

    @Override
    public String getTitle(Resources res) {
        return "Scavenger Hunt";
    }

    /**
     * Filtered results renumber positions, so the trail comes from shownEntities rather than
     * entities.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the details for the trail at this position in the list currently shown.
        FragmentHelper.addPage(this, ScavengerHuntDetailsFragment.newInstance(shownEntities.get(position)));
    }

    @Override
    public void onError() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        // With two or more characters the search runs, e.g. "li"; with fewer, e.g. "l", the full
        // list is restored, but only once an adapter exists.
        if (s.toString().length() >= 2) {
            getTrailsByQuery(s.toString());
        } else if (s.toString().length() < 2 && adapter != null) {
           adapter.refresh(entities);
           shownEntities = entities;
        }
    }

    /**
     * Collects trails whose lower-cased name contains the lower-cased query on a new thread, then
     * applies the result on the UI thread.
     */
    private void getTrailsByQuery(final String query) {

        Thread a = new Thread(new Runnable() {
            ArrayList<TrailRealmModel> list;

            @Override
            public void run() {
                list = new ArrayList<TrailRealmModel>();

                // A null full list means no trails have loaded yet, so no search result is posted.
                if (entities != null) {
                    for (int tempIterator = 0; tempIterator < entities
                            .size(); tempIterator++) {
                        if (entities.get(tempIterator).getName()
                                .toLowerCase().contains(query.toLowerCase())) {
                            list.add(entities.get(tempIterator));
                        }
                    }

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Results are applied only if the query still equals the typed
                                // text, so a slower search for older text cannot replace a newer
                                // result.
                                if (adapter != null && query.equals(editText.getText().toString())) {
                                    adapter.refresh(list);
                                    shownEntities = list;
                                }
                            }
                        });
                    }

                }
            }
        });

        a.start();
    }

    /**
     * On the keyboard's search action the keyboard is hidden and the action consumed; other
     * actions return false and keep their default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean consumed = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            View focus = getActivity().getCurrentFocus();
            if (focus != null) {
                ((InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        focus.getWindowToken(), 0);
            }
            consumed = true;
        }
        return consumed;
    }
}
