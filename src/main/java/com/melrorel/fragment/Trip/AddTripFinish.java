/*
 * Shows a read-only summary of a new trip taken from the argument Bundle: name, destination,
 * description, duration, privacy, dates and the chosen dreams with their days. The add button
 * sends all of these values in a WSAddTrip request when a session is logged in, and shows
 * LoginDialog when none is. On success the page is replaced by the trip list; on failure an error
 * dialog shows the server message, or a fallback text if the message is null.
 */
package com.melrorel.fragment.Trip;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.config.Companions;
import com.melrorel.dialog.LoginDialog;
import com.melrorel.entities.TripDestinationEntity;
import com.melrorel.entities.TripDreamLocationEntity;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAddTrip;
import com.melrorel.ws.WSAsync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AddTripFinish extends BaseFragment implements WSAddTrip.WSAddTripResponse {

    @Override
    public String getTitle(Resources res) {
        return getActivity().getString(R.string.finish);
    }

    @Override
    public boolean setExtraSpace() {
        return FragmentHelper.showTransparentNavbarOnListPages(getActivity());
    }

    private TripDestinationEntity entity;
    private ArrayList<TripDreamLocationEntity> selectedDreams = null;
    private String description;
    /**
     * Privacy 1, 2 or 3, in the same scheme AddTripDetailsFragment uses.
     */
    private int privacySettings;
    private int duration;
    /**
     * Start and end timestamps are in milliseconds since the epoch.
     */
    private long startTimestamp;
    private long endTimestamp;

    private String tripName;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.add_trip_finish, container, false);

        // Missing numeric keys read as 0, so a missing start or end timestamp is shown as the
        // epoch date. A null entity shows an empty destination name.
        if (getArguments() != null) {
            entity = (TripDestinationEntity) getArguments().getSerializable("entity");
            if (getArguments().containsKey("description")) {
                description = getArguments().getString("description");
            }
            privacySettings = getArguments().getInt("privacy_settings");
            duration = getArguments().getInt("duration");
            startTimestamp = getArguments().getLong("start_timestamp");
            endTimestamp = getArguments().getLong("end_timestamp");
            tripName = getArguments().getString("trip_name");

            // The instanceof test covers both a missing key and a value of another type; in either
            // case selectedDreams stays null, no rows are added and null is sent with the request.
            if (getArguments().getSerializable("dreams") instanceof ArrayList) {
                selectedDreams = (ArrayList<TripDreamLocationEntity>) getArguments().getSerializable("dreams");
            }
        }

        v.findViewById(R.id.add_trip).setOnClickListener(this);

        ((TextView) v.findViewById(R.id.main_destination))
                .setText(entity != null ? entity.getName() : "");

        ((TextView) v.findViewById(R.id.trip_name))
                .setText(tripName != null ? tripName : "");

        ((TextView) v.findViewById(R.id.description))
                .setText(description != null ? description : "");

        // Uses the singular word only for exactly 1 day, as AddTripDetailsFragment does.
        String dur = duration + (duration == 1 ? getActivity().getString(R.string.day_word) : getActivity().getString(R.string.days_word));
        ((TextView) v.findViewById(R.id.duration))
                .setText(dur);

        // A privacy value outside 1 to 3 shows an empty label.
        String privacy = "";
        switch (privacySettings) {
            case 1:
                privacy = getActivity().getString(R.string.publicStr);
                break;
            case 2:
                privacy = getActivity().getString(R.string.friend);
                break;
            case 3:
                privacy = getActivity().getString(R.string.privateStr);
                break;
        }
        ((TextView) v.findViewById(R.id.privacy_settings))
                .setText(privacy);

        ((TextView) v.findViewById(R.id.start_date)).setText(new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
                .format(new Date(startTimestamp)));

        ((TextView) v.findViewById(R.id.end_date)).setText(new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
                .format(new Date(endTimestamp)));

        // One row per chosen dream, each stretched to the width of the layout.
        LinearLayout daysLayout = (LinearLayout) v.findViewById(R.id.days_layout);

        if (selectedDreams != null) {
            for (TripDreamLocationEntity dream : selectedDreams) {
                View view = createDreamRow(dream);
                daysLayout.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        }

        Companions.getCompanion();

        ((TextView) v.findViewById(R.id.trip_name_text))
                .setText(getActivity().getString(R.string.trip_name));

        ((TextView) v.findViewById(R.id.add_trip))
                .setText(getActivity().getString(R.string.add_trip));

        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_trip:
                TBSession session = TBSession.getInstance(getActivity());
                WSAsync ws = null;
                // The request carries every value read from the arguments together with the
                // current session id.
                if (session.isLoggedIn()) {
                    ws = new WSAsync(FragmentHelper.getProgress(this),
                            new WSAddTrip(getActivity(), entity, tripName, privacySettings, startTimestamp, endTimestamp, duration, selectedDreams, description,
                                    session.getSessionId(), this));
                    ws.execute();
                } else {
                    new LoginDialog(getActivity(), this).show();
                }
                break;
        }
    }

    private View createDreamRow(TripDreamLocationEntity dream) {
        // Inflated with no parent; the caller supplies the layout parameters through addView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.add_trip_finish_row, null);
        ((TextView) view.findViewById(R.id.name)).setText(dream.getName() != null ? dream.getName() : "");

        if (dream.getSelectedDays() != null) {
            // Days are stored zero-based and shown one-based
            StringBuilder daysString = new StringBuilder("(");
            for (Integer day : dream.getSelectedDays()) {
                daysString.append(day + 1);
                daysString.append(",");
            }
            // Example: days [0, 2] build "(1,3," and then "(1,3)" once the last comma is cut. An
            // empty list leaves just "(", which fails this check, so the days text is not set.
            if (daysString.length() > 1) {
                daysString.deleteCharAt(daysString.length() - 1).append(")");
                ((TextView) view.findViewById(R.id.days)).setText(daysString.toString());
            }
        }

        return view;
    }

    /**
     * Both outcomes run on the UI thread and only while an activity is attached.
     */
    @Override
    public void addTripResponse(final boolean success, final String errorMsg) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        FragmentHelper.setPage(AddTripFinish.this, new MyTripsListFragment());
                    } else {
                        SweetAlertDialog error = new SweetAlertDialog(getActivity(),
                                SweetAlertDialog.ERROR_TYPE);
                        error.setContentText(errorMsg != null ? errorMsg : "Sorry... Something went wrong... Please try again later...")
                                .show();
                    }
                }
            });
        }
    }
}
