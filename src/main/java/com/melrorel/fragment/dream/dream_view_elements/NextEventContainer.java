/*
 * Builds a one-row card for the first upcoming event of a dream entity. It inflates the row layout
 * and fills the date, name and round photo from element 0 of the upcoming-events list. Tapping the
 * row either opens a bundled festival page in a new MainActivity or pushes an event detail page
 * onto the given fragment. A separate view-all control is shown only when more events exist. The
 * click listeners capture the entity, context and fragment, so those must stay usable while the
 * row is on screen.
 */
package com.melrorel.fragment.dream.dream_view_elements;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.melrorel.activity.MainActivity;

import com.melrorel.component.ResourceImageView;
import com.melrorel.component.TypefacedTextView;
import com.melrorel.config.Target;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.fragment.EventDetailFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.fragment.dream.DreamEventList;
import com.melrorel.utils.ColorGraphicHelper;
import com.melrorel.utils.RESOURCE_RESIZE;
import com.melrorel.washingtondc.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class NextEventContainer extends LinearLayout {

    /**
     * Leaves the layout empty; only the three-argument constructor inflates and fills the row.
     */
    public NextEventContainer(Context context) {
        super(context);
    }

    /**
     * Reads element 0 of getUpcoming_events() many times without a guard, so the list must hold at
     * least one event.
     */
    public NextEventContainer(final Context context, final DreamEntity eventEntity, final Fragment fragment) {
        super(context);

        final View eventSubView = LayoutInflater.from(context).inflate(R.layout.next_event_row, null);
        ResourceImageView resourceImageView = (ResourceImageView) eventSubView.findViewById(R.id.event_image);
        // The photo background takes a white tint for the New Zealand target and the app's main
        // colour for every other target.
        if (Target.isNewZealand()) {
            ColorGraphicHelper.tintViewBgInNZWhite(resourceImageView);
        } else {
            ColorGraphicHelper.tintViewBgInMainColor(resourceImageView);
        }

        TypefacedTextView eventDateTxt = (TypefacedTextView) eventSubView.findViewById(R.id.event_date);
        TypefacedTextView eventNameTxt = (TypefacedTextView) eventSubView.findViewById(R.id.event_name);

        // The start date is used as milliseconds since the epoch when it is wrapped in a
        // java.util.Date below.
        long timeStamp = Long.parseLong(Long.toString(eventEntity.getUpcoming_events().get(0).getStart_date()));
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM");
        // Formatting in GMT keeps the shown day the same on any device zone. For example, a start
        // date of 0 prints 01 JAN in an English locale after uppercasing, whereas a zone west of
        // GMT would print 31 DEC.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        eventDateTxt.setText(formatter.format(new Date(timeStamp)).toString().toUpperCase());
        eventNameTxt.setText(eventEntity.getUpcoming_events().get(0).getName());

        float scale = context.getResources().getDisplayMetrics().density;


        resourceImageView.setDrawAsOval(true);
        resourceImageView.setScaleType(RESOURCE_RESIZE.CENTER_CROP);
        resourceImageView.setDefaultImage(R.drawable.noimage160);
        resourceImageView.setImageUrl(eventEntity.getUpcoming_events().get(0).getPhotoUrl());

        // With exactly one event the control keeps its layout visibility. Two or more events show
        // it, and it then opens the list page built for the whole entity.
        if (eventEntity.getUpcoming_events().size() > 1) {
            eventSubView.findViewById(R.id.view_all).setVisibility(VISIBLE);
            eventSubView.findViewById(R.id.view_all).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentHelper.addPage(fragment, DreamEventList.newInstance(eventEntity));
                }
            });
        }


        eventSubView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle info = new Bundle();
                // The festival branch needs a non-empty festival_url and the target's festival
                // switch. Otherwise, including a null or empty url, the row opens the detail page
                // keyed by event id.
                if (eventEntity.getUpcoming_events().get(0).getFestival_url() != null && eventEntity.getUpcoming_events().get(0).getFestival_url().length() > 0 && Target.showFestival()) {
                    Intent intent = new Intent(context, MainActivity.class);

                    // The relative festival url is resolved under the app's bundled www assets and
                    // handed to the new activity as the customLaunchUrl extra.
                    intent.putExtra("customLaunchUrl", "file:///android_asset/www/" + eventEntity.getUpcoming_events().get(0).getFestival_url());
                    context.startActivity(intent);
                } else {
                    info.putInt("event_id", eventEntity.getUpcoming_events().get(0).getEventId());
                    FragmentHelper.addPage(fragment, new EventDetailFragment(), info);
                }
            }
        });
        // The inflated row becomes the only child of this layout.
        this.addView(eventSubView);
    }
}
