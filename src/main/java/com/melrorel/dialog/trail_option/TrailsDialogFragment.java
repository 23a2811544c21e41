/*
 * Lists a dream's trails in a RecyclerView inside an AlertDialog; the adapter gets this fragment
 * as TrailOptionClickListener, and each tapped trail id toggles in chosenIds, which OK passes on.
 * There is no cancel button.
 */
package com.melrorel.dialog.trail_option;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.adapters.TrailMapFilterAdapter;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

/**
 * Lists the trails of a dream with a check on each one shown on the map. Tapping a trail toggles
 * it; OK hands the ids of the checked trails to the TrailChosenInterface.
 */
public class TrailsDialogFragment extends DialogFragment implements TrailOptionClickListener {

    /**
     * The same list is handed to the adapter and, on OK, to the listener, so both work on the
     * toggles made here.
     */
    private ArrayList<Integer> chosenIds;
    /**
     * Kept only in this field, not in the arguments, so a recreated dialog reports to nobody.
     */
    private TrailChosenInterface listener;

    public static TrailsDialogFragment newInstance(int dreamId, ArrayList<Integer> trailsIdsToShow, TrailChosenInterface listener) {
        TrailsDialogFragment fragment = new TrailsDialogFragment();
        Bundle args = new Bundle();
        args.putInt("dream_id", dreamId);
        // A null list becomes empty here, so the copy in onCreateDialog never receives null.
        args.putIntegerArrayList("trails", trailsIdsToShow != null ? trailsIdsToShow : new ArrayList<Integer>());
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Copies the arguments' list, so toggling never changes the list stored there.
        chosenIds = new ArrayList<>(requireArguments().getIntegerArrayList("trails"));
        DreamEntity dream = RealmManager.getDreamItem(requireArguments().getInt("dream_id"));
        // An unknown dream or one without trails gives an empty list.
        ArrayList<TrailRealmModel> trails = dream != null && dream.getTrails() != null ? dream.getTrails() : new ArrayList<TrailRealmModel>();

        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new TrailMapFilterAdapter(getLayoutInflater(), trails, chosenIds, this));

        return new AlertDialog.Builder(requireContext())
                .setView(list)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.chosenTrailArray(chosenIds);
                    }
                })
                .create();
    }

    @Override
    public void onPositionClick(int trailId) {
        if (chosenIds.contains(trailId)) {
            // Integer.valueOf makes this remove by value: with [7, 3], tapping 3 leaves [7], while
            // remove(3) would treat 3 as an index and throw.
            chosenIds.remove(Integer.valueOf(trailId));
        } else {
            // An id not yet chosen is appended: tapping 5 on [7, 3] gives [7, 3, 5].
            chosenIds.add(trailId);
        }
    }
}
