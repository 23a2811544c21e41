/*
 * Formats a dream's first location into the address text view and records whether any text was
 * set. A street block and a comma-separated region line are built first, and the free-form address
 * is the fallback. The result is kept in showLeft and read back through ShowLeftSite.
 */
package com.melrorel.fragment.dream.dream_view_elements;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.melrorel.activity.BaseActivity;
import com.melrorel.component.TypefacedTextView;
import com.melrorel.entities.DreamEntity;
import com.melrorel.washingtondc.R;

public class Address {

    private boolean  showLeft;


    /**
     * dream.getLocations() must hold at least one entry, because every step reads index 0. fl is
     * the caller's default result: it becomes true whenever text is set and is kept unchanged
     * otherwise.
     */
    public Address(Context context,View parentView, DreamEntity dream, Fragment fragment, Boolean fl){

        TypefacedTextView addressTextView=(TypefacedTextView)parentView.findViewById(R.id.address);


        addressTextView.setLayoutParams(new LinearLayout.LayoutParams((int)(0.5*BaseActivity.screen_width), LinearLayout.LayoutParams.WRAP_CONTENT));

        StringBuilder sbLeft = new StringBuilder();
        // Address1 is shown regardless of isShow_location; every other part below requires that
        // flag.
        if (dream.getLocations().get(0).getAddress1() != null && dream.getLocations().get(0).getAddress1().length() > 0) {
            sbLeft.append(dream.getLocations().get(0).getAddress1());
        }
        if (dream.getLocations().get(0).isShow_location()&&dream.getLocations().get(0).getAddress2() != null && dream.getLocations().get(0).getAddress2().length() > 0) {
            if (sbLeft.length() > 0) {
                sbLeft.append("\n");
            }
            sbLeft.append(dream.getLocations().get(0).getAddress2());

        }


        // Non-empty parts are joined with ", ". For example, city Lyon, an empty state, country
        // France and zip 69001 give "Lyon, France, 69001".
        StringBuilder sbRight = new StringBuilder();

        if (dream.getLocations().get(0).isShow_location()&&dream.getLocations().get(0).getCity() != null && dream.getLocations().get(0).getCity().length() > 0) {
            sbRight.append(dream.getLocations().get(0).getCity());
        }

        if (dream.getLocations().get(0).isShow_location()&&dream.getLocations().get(0).getState() != null && dream.getLocations().get(0).getState().length() > 0) {
            if (sbRight.length() > 0) {
                sbRight.append(", ");
            }
            sbRight.append(dream.getLocations().get(0).getState());
        }

        if (dream.getLocations().get(0).isShow_location()&&dream.getLocations().get(0).getCountry() != null && dream.getLocations().get(0).getCountry().length() > 0) {
            if (sbRight.length() > 0) {
                sbRight.append(", ");
            }
            sbRight.append(dream.getLocations().get(0).getCountry());
        }

        if (dream.getLocations().get(0).isShow_location()&&dream.getLocations().get(0).getZipCode() != null && dream.getLocations().get(0).getZipCode().length() > 0) {
            if (sbRight.length() > 0) {
                sbRight.append(", ");
            }
            sbRight.append(dream.getLocations().get(0).getZipCode());
        }


        // The view is made visible before any branch runs, so when no part exists it keeps
        // whatever text it already had.
        addressTextView.setVisibility(View.VISIBLE);

        if (sbLeft.length() > 0) {
            // The street lines come first and the region line follows on a new line, for example
            // "1 Oak Rd\nLyon, France".
            addressTextView.setText(sbLeft.toString() + (sbRight.length() > 0 ? "\n" + sbRight.toString() : ""));

            fl = true;

            Log.e("2","2");
        } else if (sbRight.length() > 0) {
            addressTextView.setText(sbRight.toString());

            fl = true;

            Log.e("3","3");
        } else if (dream.getLocations().get(0).isShow_location() && dream.getLocations().get(0).getAddress() != null && dream.getLocations().get(0).getAddress().length() > 0) {
            addressTextView.setText(dream.getLocations().get(0).getAddress());

            fl = true;

            Log.e("4","4");
        }

        // Assigning the boxed fl to the primitive field unboxes it, so a null fl with no text set
        // throws NullPointerException.
        showLeft = fl;

    }

    public Boolean ShowLeftSite(){

        return showLeft;
    }
}
