/*
 * Edits the trip days on which an activity or a dream location is scheduled, and the time for each
 * chosen day. One factory takes a TripActivityEntity; its editable data is fetched with
 * WSGetEditTripActivity, and initView runs when responseWSetEditTripActivity delivers it. The
 * other factory takes a TripDreamLocationEntity, whose view is built immediately using the
 * location's own hours. Days appear in a grid of five per row, and tapping a day toggles it in the
 * entity and in hours, while HourAdapter lists the selected days with time pickers. Saving sends
 * WSEditTripActivity for an activity or simply goes back for a dream location; users who are not
 * logged in get a LoginDialog instead.
 */
package com.melrorel.fragment.Trip;

import android.app.TimePickerDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.dialog.LoginDialog;
import com.melrorel.entities.TripActivityEditEntity;
import com.melrorel.entities.TripActivityEntity;
import com.melrorel.entities.TripDreamLocationEntity;
import com.melrorel.entities.TripHoursEntity;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSEditTripActivity;
import com.melrorel.ws.WSGetEditTripActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class EditTripActivityFragment extends BaseFragment implements  WSGetEditTripActivity.WSGetEditTripActivityResponse, WSEditTripActivity.WSEditTripResponse, AdapterView.OnItemClickListener {

    private TextView name;
    private LinearLayout daysLayout;
    private ListView hoursList;
    private TripActivityEditEntity entity;
    private TripDreamLocationEntity dreamLocationEntity;
    private AlphaAnimation in, out;
    private HourAdapter adapter;
    /**
     * Number of trip days. It sets the size of the selection array and how many calendar cells are
     * shown.
     */
    private int duration;
    /**
     * Time in ms of the first trip day; day i is shown with the date startDay + i * DAY_IN_MS.
     */
    private long startDay;
    /**
     * Stores the time for each day. addHour(day, -2) is written whenever a day is newly selected
     * or its time is cleared.
     */
    private TripHoursEntity hours;
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000, which still fits in an int before being widened to long.
     */
    private static final long DAY_IN_MS = 1000 * 60 * 60 * 24;

    /**
     * Only the activity id is used from the entity; the editable TripActivityEditEntity is fetched
     * from the server in createContentView.
     */
    public static EditTripActivityFragment newInstance(TripActivityEntity entity, long startDay, int duration, TripHoursEntity hours) {
        Bundle args = new Bundle();
        args.putSerializable("entity", entity);
        args.putInt("duration", duration);
        args.putLong("start_day", startDay);
        args.putSerializable("hours", hours);
        EditTripActivityFragment fragment = new EditTripActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No hours argument is passed here, so createContentView takes the hours from the dream
     * location.
     */
    public static Fragment newInstance(TripDreamLocationEntity entity, long startDay, int duration) {
        Bundle args = new Bundle();
        args.putSerializable("dream_location_entity", entity);
        args.putInt("duration", duration);
        args.putLong("start_day", startDay);
        EditTripActivityFragment fragment = new EditTripActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle(Resources resources) {
        return getActivity().getString(R.string.set_days_and_hours);
    }

    @Override
    public boolean setExtraSpace() {
        return FragmentHelper.showTransparentNavbarOnListPages(getActivity());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_trip_activity, container, false);
        FragmentHelper.analytic(this,"edit.trip.details.screen");
        view.findViewById(R.id.save).setOnClickListener(this);
        name = (TextView)view.findViewById(R.id.name);
        daysLayout = (LinearLayout)view.findViewById(R.id.days_layout);
        hoursList = (ListView)view.findViewById(R.id.hours_list);

        in = new AlphaAnimation(0.f, 1.f);
        in.setDuration(500);
        out = new AlphaAnimation(1.f, 0.0f);
        out.setDuration(500);

        // hours must be resolved and given its start date before initView, because the grid and
        // HourAdapter read it.
        if (getArguments() != null) {
            if (getArguments().containsKey("entity")) {
                TripActivityEntity entity = (TripActivityEntity) getArguments().getSerializable("entity");
                if (entity != null) {
                    // The request runs asynchronously, and the view is filled later by
                    // responseWSetEditTripActivity.
                    new WSAsync(FragmentHelper.getProgress(EditTripActivityFragment.this), new WSGetEditTripActivity(getActivity(), entity.getActivityId(), this)).execute();
                }
            }

            if (getArguments().containsKey("dream_location_entity")) {
                dreamLocationEntity = (TripDreamLocationEntity)getArguments().getSerializable("dream_location_entity");
            }
            duration = getArguments().getInt("duration");
            startDay = getArguments().getLong("start_day");

            // An explicit "hours" argument takes precedence over the dream location's own hours.
            if (getArguments().containsKey("hours")) {
                hours = (TripHoursEntity)getArguments().getSerializable("hours");
            }
            else if (dreamLocationEntity != null) {
                hours = dreamLocationEntity.getHoursEntity();
            }

            if (hours != null) {
                hours.setStartDate(startDay);
            }

            // A dream location needs no fetch, so its view is built right away.
            if (dreamLocationEntity != null) {
                initView();
            }
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the shared navbar done button, because this screen saves through its own save
        // button.
        View v = findExtraNavbarButton(R.id.done_text);
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Day cells carry their Integer index as tag (set in createItem). The save button has no
        // Integer tag, so it falls through to the id check.
        if (v.getTag() != null && v.getTag() instanceof Integer) {
            int day = (Integer)v.getTag();

            if (entity != null) {
                // The flag is read before the change, the day list and hours are updated, and then
                // toggleStatus flips the flag, so the array matches the new state.
                if (entity.getSelectedStatus()[day]) {
                    entity.removeSelectedDay(day);
                    hours.remove(day);
                    v.setSelected(false);
                    ((TextView) v.findViewById(R.id.day_number)).setTextColor(ContextCompat.getColor(getContext(), R.color.add_trip_day));
                    ((TextView) v.findViewById(R.id.date)).setTextColor(ContextCompat.getColor(getContext(), R.color.add_trip_day));
                } else {
                    entity.addSelectedDay(day);
                    hours.addHour(day, -2);
                    v.setSelected(true);
                    ((TextView) v.findViewById(R.id.day_number)).setTextColor(ContextCompat.getColor(getContext(), R.color.add_trip_day_selected));
                    ((TextView) v.findViewById(R.id.date)).setTextColor(ContextCompat.getColor(getContext(), R.color.add_trip_day_selected));
                }

                entity.toggleStatus(day);
                // Sorting after each change keeps the hour list in ascending day order.
                Collections.sort(entity.getDays());
            }

            if (dreamLocationEntity != null) {
                if (dreamLocationEntity.getSelectedStatus()[day]) {
                    dreamLocationEntity.removeSelectedDay(day);
                    hours.remove(day);
                    v.setSelected(false);
                    ((TextView) v.findViewById(R.id.day_number)).setTextColor(ContextCompat.getColor(getContext(), R.color.add_trip_day));
                    ((TextView) v.findViewById(R.id.date)).setTextColor(ContextCompat.getColor(getContext(), R.color.add_trip_day));
                } else {
                    dreamLocationEntity.addSelectedDay(day);
                    hours.addHour(day, -2);
                    v.setSelected(true);
                    ((TextView) v.findViewById(R.id.day_number)).setTextColor(ContextCompat.getColor(getContext(), R.color.add_trip_day_selected));
                    ((TextView) v.findViewById(R.id.date)).setTextColor(ContextCompat.getColor(getContext(), R.color.add_trip_day_selected));
                }
                dreamLocationEntity.toggleStatus(day);
                Collections.sort(dreamLocationEntity.getSelectedDays());
            }

            // adapter is created in initView, which also creates the day cells, so it exists by
            // the time a cell can be tapped.
            adapter.notifyDataSetChanged();
        }
        else if (v.getId() == R.id.save) {
            TBSession session = TBSession.getInstance(getActivity());
            if (session.isLoggedIn()) {
                // The activity is saved remotely, and the result arrives in editTripResponse.
                if (entity != null) {
                    new WSAsync(FragmentHelper.getProgress(EditTripActivityFragment.this), new WSEditTripActivity(getActivity(), entity, hours, session.getSessionId(), this)).execute();
                }
                if (dreamLocationEntity != null) {
                    // No request is sent for a dream location; the choices were already written
                    // into dreamLocationEntity and hours.
                    goBack();
                }
            }
            else {
                // Nothing is saved until the user logs in and taps save again.
                new LoginDialog(getActivity(), this).show();
            }
        }
    }
    
    /**
     * Fills the name, rebuilds the selection flags from the stored days, adds the calendar rows
     * and sets the hour list, for whichever entity is set.
     */
    private void initView() {
        if (entity != null) {
            name.setText(entity.getName() != null?entity.getName():"");

            // A fresh array of duration flags is set, and each stored day is switched on. Every
            // stored day must be below duration, or the array index fails.
            entity.setSelectedStatus(new boolean[duration]);
            if (entity.getDays() != null) {
                for (int d : entity.getDays()) {
                    entity.toggleStatus(d);
                }
            }

            // Full rows of five plus one partial row: duration 12 gives 12/5 = 2 and min(1, 12%5 =
            // 2) = 1, so 3 rows; duration 10 gives exactly 2.
            int rows = duration / 5;
            rows += Math.min(1, duration % 5);

            for (int i = 0; i < rows; i++) {
                // Row i starts at day index i * 5, and its date is five days later per row, e.g.
                // row 2 starts at index 10, startDay + 10 days.
                daysLayout.addView(createRow(startDay + i * DAY_IN_MS * 5, i * 5, duration),
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            if (entity.getDays() != null) {
                Collections.sort(entity.getDays());
            }
            // The adapter holds the entity's own day list, so later add/remove and sort calls show
            // up after notifyDataSetChanged.
            hoursList.setAdapter(adapter = new HourAdapter(entity.getDays()));
        }

        if (dreamLocationEntity != null) {
            name.setText(dreamLocationEntity.getName() != null?dreamLocationEntity.getName():"");

            dreamLocationEntity.setSelectedStatus(new boolean[duration]);
            if (dreamLocationEntity.getSelectedDays() != null) {
                for (int d : dreamLocationEntity.getSelectedDays()) {
                    dreamLocationEntity.toggleStatus(d);
                }
            }

            int rows = duration / 5;
            rows += Math.min(1, duration % 5);

            for (int i = 0; i < rows; i++) {
                daysLayout.addView(createRow(startDay + i * DAY_IN_MS * 5, i * 5, duration),
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            hoursList.setAdapter(adapter = new HourAdapter(dreamLocationEntity.getSelectedDays()));
        }
    }

    @Override
    public void responseWSetEditTripActivityError() {

    }

    @Override
    public void responseWSetEditTripActivity(final TripActivityEditEntity entity) {
        // The entity is kept on the calling thread, and the view is built on the UI thread. A null
        // response leaves the screen empty.
        this.entity = entity;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (entity != null) {
                        initView();
                    }
                }
            });
        }
    }

    @Override
    public void editTripResponse(final boolean success, final String message) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        // On success the screen returns to the previous page; on failure the
                        // server message is shown.
                        FragmentHelper.goBack(EditTripActivityFragment.this);
                    }
                    else {
                        SweetAlertDialog error = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        error.setTitleText("");
                        error.setContentText(message);
                        error.show();
                    }
                }
            });
        }
    }

    // One calendar row shows five consecutive days starting at startDate
    private View createRow(long startDate, int startIndex, int daysCount) {
        // Inflated without a parent; the caller supplies layout params in addView.
        View row = getActivity().getLayoutInflater().inflate(R.layout.trip_calendar_row, null);
        createItem(row.findViewById(R.id.day_1), startDate, startIndex, daysCount);
        // Each cell is one day and one index after the previous one.
        createItem(row.findViewById(R.id.day_2), startDate + DAY_IN_MS, startIndex + 1, daysCount);
        createItem(row.findViewById(R.id.day_3), startDate + 2 * DAY_IN_MS, startIndex + 2, daysCount);
        createItem(row.findViewById(R.id.day_4), startDate + 3 * DAY_IN_MS, startIndex + 3, daysCount);
        createItem(row.findViewById(R.id.day_5), startDate + 4 * DAY_IN_MS, startIndex + 4, daysCount);
        return row;
    }

    private void createItem(View v, long date, int index, int daysCount) {
        // Cells past the last day are INVISIBLE, so they keep their space. For duration 12, the
        // last row covers indices 10 to 14, and 12 to 14 are hidden.
        if (index >= daysCount) {
            v.setVisibility(View.INVISIBLE);
            return;
        }

        ((TextView) v.findViewById(R.id.day_number)).setText(Integer.toString(index + 1));
        ((TextView) v.findViewById(R.id.date)).setText(new SimpleDateFormat("dd MMM", Locale.ENGLISH).format(new Date(date)));

        boolean selected;
        // The activity entity takes precedence. Otherwise dreamLocationEntity is read, which is
        // set whenever initView builds rows without an activity.
        if (entity != null) {
            selected = entity.getSelectedStatus()[index];
        } else {
            selected = dreamLocationEntity.getSelectedStatus()[index];
        }

        v.setSelected(selected);
        ((TextView) v.findViewById(R.id.day_number)).setTextColor(selected ? ContextCompat.getColor(getContext(), R.color.add_trip_day_selected) : ContextCompat.getColor(getContext(), R.color.add_trip_day));
        ((TextView) v.findViewById(R.id.date)).setTextColor(selected ? ContextCompat.getColor(getContext(), R.color.add_trip_day_selected) : ContextCompat.getColor(getContext(), R.color.add_trip_day));
        // onClick reads this index to toggle the day.
        v.setTag(index);
        v.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * One row per selected day, showing its day text and time from hours. It keeps the list passed
     * in, not a copy.
     */
    public class HourAdapter extends BaseAdapter {

        private ArrayList<Integer> days;

        public HourAdapter(ArrayList<Integer> days) {
            this.days = days;
        }

        @Override
        public int getCount() {
            return days != null?days.size():0;
        }

        @Override
        public Integer getItem(int position) {
            // A position past the end yields -1 instead of throwing.
            return days != null && days.size() > position?days.get(position):Integer.valueOf(-1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.trip_hours_row, parent, false);
            }

            TextView dayTV = (TextView)convertView.findViewById(R.id.day);
            View clearTV = convertView.findViewById(R.id.clear_time);
            TextView hourTV = (TextView)convertView.findViewById(R.id.time);

            if (dayTV != null) {
                // hours is read without a null check, so it must be set whenever days are listed.
                dayTV.setText(hours.dayToString(getItem(position)));
            }

            if (hourTV != null) {
                hourTV.setText(hours.hourToString(getItem(position)));
                // The day is stored on the view so the click listener knows which day to update.
                hourTV.setTag(getItem(position));
                hourTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() instanceof Integer) {
                            final int day = (Integer) v.getTag();
                            TimePickerDialog dialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                    // Minutes since midnight plus 24 hours, in ms: 9:30 gives (33
                                    // * 60 + 30) = 2010 minutes = 120,600,000 ms.
                                    long time = ((hourOfDay + 24) * 60 + minute) * 60 * 1000L;
                                    if (hours != null) {
                                        hours.addHour(day, time);
                                    }
                                    if (adapter != null) adapter.notifyDataSetChanged();
                                }
                            }, 0,0, false);
                            dialog.show();
                        }
                    }
                });
            }

            if (clearTV != null) {
                clearTV.setTag(getItem(position));
                clearTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() instanceof Integer) {
                            int day = (Integer) v.getTag();
                            // Clearing writes -2, the same value a newly selected day gets.
                            hours.addHour(day, -2);
                            if (adapter != null) adapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            return convertView;
        }
    }
}
