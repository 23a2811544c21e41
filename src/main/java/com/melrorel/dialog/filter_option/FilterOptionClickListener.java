package com.melrorel.dialog.filter_option;

import java.util.ArrayList;

/**
 * Result of the filter dialog: the options left checked, or a cancel.
 */
public interface FilterOptionClickListener {
    void onFilterClick(ArrayList<FilterOption> array);

    void onCancelClick();
}
