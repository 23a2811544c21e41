/*
 * onCreate loads the dream by the id that newInstance stored, and createContentView builds a
 * scrolling column of plain text rows from it. Structured data is tried first: a closed notice,
 * then the weekly hours, then the special days, with one row per entry added through addRow. Only
 * when none of these added a row does the free-form hours text fill a single row as HTML.
 * formatRange turns each start and end time into a readable range.
 */
package com.melrorel.fragment.dream;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.DreamDetailedFieldsRealmModel;
import com.melrorel.entities.realm_online.HourRealmObject;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * A dream's opening hours: closed notice, weekly hours and special days, or the plain hours text
 * when no structured hours exist.
 */
public class DreamHoursFragment extends BaseFragment {

    private DreamEntity dream;

    /**
     * Only the id is stored, so the dream is read again from Realm when the fragment is created.
     */
    public static DreamHoursFragment newInstance(DreamEntity dream) {
        Bundle args = new Bundle();
        args.putInt("entity_id", dream.getId());
        DreamHoursFragment fragment = new DreamHoursFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle(Resources res) {
        return getString(R.string.opening_hours);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dream = RealmManager.getDreamItem(getArguments().getInt("entity_id"));
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getActivity());
        scroll.setBackgroundResource(R.color.list_bg_color);
        LinearLayout rows = new LinearLayout(getActivity());
        rows.setOrientation(LinearLayout.VERTICAL);
        int padding = convertDpToPx(16);
        rows.setPadding(padding, padding, padding, padding);
        scroll.addView(rows);
        FragmentHelper.analytic(this, "dream.hours.screen");
        // An unknown id leaves an empty, padded scroll view.
        if (dream == null) {
            return scroll;
        }

        DreamDetailedFieldsRealmModel fields = dream.getDetailed_fields();
        // Set once any structured row is added, and it decides whether the plain hours text is
        // shown.
        boolean structured = false;
        if (fields != null) {
            if (fields.isPermanentyl_closed() || fields.isTemporarily_closed()) {
                // Permanent closure wins when both flags are set.
                addRow(rows, fields.isPermanentyl_closed() ? "Closed" : "Temporarily closed");
                structured = true;
            }
            // The |= keeps structured true once it is set. Both hour lists are still drawn even
            // after a closed notice.
            structured |= addHours(rows, fields.getDays_of_week());
            structured |= addHours(rows, fields.getSpecial_days());
        }
        if (!structured && dream.getHours() != null) {
            TextView text = addRow(rows, "");
            text.setText(convertToHTML(dream.getHours()));
        }
        return scroll;
    }

    /**
     * Returns true only when it added at least one row; a null or empty list adds nothing.
     */
    private boolean addHours(LinearLayout rows, ArrayList<HourRealmObject> hours) {
        if (hours == null || hours.isEmpty()) {
            return false;
        }
        for (HourRealmObject hour : hours) {
            // Three spaces separate the day name from its range.
            addRow(rows, hour.getDay() + "   " + formatRange(hour));
        }
        return true;
    }

    /**
     * Start and end are times of day in UTC milliseconds, as DreamHelper reads them.
     */
    private String formatRange(HourRealmObject hour) {
        // Ranges within 61 seconds of a full day count as all day. (86400 − 61) × 1000 =
        // 86,339,000 ms, so a span of that length or more shows Open 24 hours.
        if (hour.getEnd_time() - hour.getStart_time() >= (TimeUnit.DAYS.toSeconds(1) - 61) * 1000) {
            return "Open 24 hours";
        }
        SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.getDefault());
        // Formatting in UTC shows the stored times unchanged, so 36,000,000 ms shows as 10:00 AM
        // on any device.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(hour.getStart_time())) + " - " + format.format(new Date(hour.getEnd_time()));
    }

    /**
     * Rows are added in call order and returned, so the caller can replace the text with HTML.
     */
    private TextView addRow(LinearLayout rows, String text) {
        TextView row = new TextView(getActivity());
        row.setText(text);
        row.setPadding(0, convertDpToPx(6), 0, convertDpToPx(6));
        rows.addView(row);
        return row;
    }
}
