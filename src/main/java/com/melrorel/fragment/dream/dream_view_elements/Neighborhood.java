/*
 * Puts the dream's neighborhood into the neighborhood text view inside the given view, makes that
 * view visible and sizes it to half the screen width; the constructor sets the flag that
 * ShowLeftSite returns to true.
 */
package com.melrorel.fragment.dream.dream_view_elements;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melrorel.activity.BaseActivity;
import com.melrorel.component.TypefacedTextView;
import com.melrorel.entities.DreamEntity;
import com.melrorel.washingtondc.R;

public class Neighborhood{
    private boolean showLeft;

    public Neighborhood(View v,DreamEntity dreamEntity, boolean showLeft){
        TypefacedTextView leftTextView = v.findViewById(R.id.neighborhood);
        // Width is half of BaseActivity.screen_width, truncated by the int cast (1081 px gives
        // 540), and the height wraps the content.
        leftTextView.setLayoutParams(new LinearLayout.LayoutParams(
                (int)((double) BaseActivity.screen_width * 0.5), ViewGroup.LayoutParams.WRAP_CONTENT));
        leftTextView.setVisibility(View.VISIBLE);
        leftTextView.setText(dreamEntity.getDetailed_fields().getNeighborhood());
        this.showLeft = true;
    }

    public boolean ShowLeftSite(){
        return showLeft;
    }
}
