/*
 * Shows a tappable count of a dream's locations that opens the full location list; all of the work
 * happens in the constructor.
 */
package com.melrorel.fragment.dream.dream_view_elements;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.melrorel.activity.BaseActivity;
import com.melrorel.component.TypefacedTextView;
import com.melrorel.entities.DreamEntity;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.fragment.dream.DreamLocationsList;
import com.melrorel.washingtondc.R;

public class AdditionalLocation {

    public AdditionalLocation(Context context,View parentView, DreamEntity dream, Fragment fragment){

        TypefacedTextView additionalLocation=(TypefacedTextView)parentView.findViewById(R.id.locations);


        // The width is fixed at half of BaseActivity.screen_width, for example 540 px on a 1080 px
        // screen; the int cast truncates odd halves.
        additionalLocation.setLayoutParams(new LinearLayout.LayoutParams((int)(0.5*BaseActivity.screen_width), LinearLayout.LayoutParams.WRAP_CONTENT));
        additionalLocation.setVisibility(View.VISIBLE);
        // Reads as the count, the localized label and an arrow, such as "3 <label> >>>".
        additionalLocation.setText(dream.getLocations().size()+" "+context.getString(R.string.location)+" >>>");

        // The tap adds a DreamLocationsList page for this dream on top of the given fragment.
        additionalLocation.setOnClickListener((View v) -> {

            FragmentHelper.addPage(fragment,
                    DreamLocationsList.newInstance(dream));


        });


    }
}
