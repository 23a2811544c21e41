package com.melrorel.dialog.filter_option;

import android.os.Parcelable;

/**
 * One entry of the filter dialog (a category, a facility type, a dream...), which can be checked.
 */
public interface FilterOption extends Parcelable {

    String displayName();

    boolean isChecked();

    void setChecked(boolean checked);

    String itemId();

    int itemType();
}
