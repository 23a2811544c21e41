/*
 * Shows filter options as a multi-choice list built from the options in the arguments; ticks go
 * into a local array, and only OK copies them onto the options and reports the checked ones, so
 * cancel changes nothing.
 */
package com.melrorel.dialog.filter_option;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.melrorel.washingtondc.R;

import java.util.ArrayList;

/**
 * Checklist of filter options. OK stores the checks on the options and hands the checked ones to
 * the FilterOptionClickListener; cancel leaves the options as they were.
 */
public class FilterOptionDialogFragment extends DialogFragment {

    /**
     * Read from the arguments in onCreateDialog; the OK handler writes the checks onto these
     * objects.
     */
    private ArrayList<FilterOption> options;
    /**
     * Kept only in this field, not in the arguments, so a recreated dialog reports to nobody.
     */
    private FilterOptionClickListener listener;

    public static FilterOptionDialogFragment newInstance(ArrayList<FilterOption> options, FilterOptionClickListener listener) {
        FilterOptionDialogFragment fragment = new FilterOptionDialogFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("options", options);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments or a missing key give an empty list, so the dialog shows no items and
        // OK reports an empty list.
        options = getArguments() != null ? getArguments().<FilterOption>getParcelableArrayList("options") : null;
        if (options == null) {
            options = new ArrayList<>();
        }
        String[] names = new String[options.size()];
        // Final so the lambdas can share it; the multi-choice listener keeps it current and OK
        // reads it by index, matching the order of options.
        final boolean[] checked = new boolean[options.size()];
        for (int i = 0; i < options.size(); i++) {
            names[i] = options.get(i).displayName();
            checked[i] = options.get(i).isChecked();
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.filter)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    ArrayList<FilterOption> selected = new ArrayList<>();
                    // Every option gets setChecked, unchecked ones too; selected keeps dialog
                    // order, e.g. checks [true, false, true] give options 0 and 2.
                    for (int i = 0; i < options.size(); i++) {
                        options.get(i).setChecked(checked[i]);
                        if (checked[i]) {
                            selected.add(options.get(i));
                        }
                    }
                    // Without a listener the checks are still stored on the options.
                    if (listener != null) {
                        listener.onFilterClick(selected);
                    }
                })
                .setNegativeButton(R.string.cancel_btn, (dialog, which) -> {
                    if (listener != null) {
                        listener.onCancelClick();
                    }
                })
                .create();
    }
}
