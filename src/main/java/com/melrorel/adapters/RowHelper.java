/*
 * Shows a five-star rating by selecting star views, and hides the whole star layout when the
 * rating is exactly 0.
 */
package com.melrorel.adapters;

import android.view.View;

import com.melrorel.washingtondc.R;

public class RowHelper {

    /**
     * A star is selected once the rating reaches its number, so 3.5 selects stars one to three; a
     * negative rating leaves the layout visible with its stars untouched.
     */
    static void showStart(View starLayout, float rating) {
        starLayout.setVisibility(rating == 0 ? View.GONE : View.VISIBLE);
        if (rating >0){
            starLayout.findViewById(R.id.star1).setSelected(rating >=1);
            starLayout.findViewById(R.id.star2).setSelected(rating >=2);
            starLayout.findViewById(R.id.star3).setSelected(rating >=3);
            starLayout.findViewById(R.id.star4).setSelected(rating >=4);
            starLayout.findViewById(R.id.star5).setSelected(rating >=5);
        }
    }

}
