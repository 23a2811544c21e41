/*
 * Collects a trip's name, description, start date, duration and privacy level, either for a new
 * trip built on a destination passed in the arguments or for an existing trip loaded from the
 * server. For a new trip the Next button packs the values into a Bundle and opens
 * AddTripAddDreams; in edit mode it copies them into the TripEditEntity and sends a WSEditTrip
 * request, and the delete button can remove the trip. The start timestamp and the duration are
 * shared state: setDates derives the end timestamp from them whenever a picker is confirmed. Web
 * service callbacks post their view work through runOnUiThread, and each one does nothing if the
 * fragment has lost its activity.
 */
package com.melrorel.fragment.Trip;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.component.CircleOneOptionView;
import com.melrorel.component.DatePicker;
import com.melrorel.component.DurationPicker;
import com.melrorel.dialog.LoginDialog;
import com.melrorel.entities.TripDestinationEntity;
import com.melrorel.entities.TripDetailsEntity;
import com.melrorel.entities.TripEditEntity;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.utils.TBSession;
import com.melrorel.utils.Verifier;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSDeleteTrip;
import com.melrorel.ws.WSEditTrip;
import com.melrorel.ws.WSGetEditTrip;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AddTripDetailsFragment extends BaseFragment implements WSGetEditTrip.WSGetEditTripResponse,
        WSDeleteTrip.WSDeleteTripResponse, CircleOneOptionView.OnItemChangeListener,
        WSEditTrip.WSEditTripResponse {

    @Override
    public String getTitle(Resources res) {
        return getActivity().getString(R.string.edit_trip);
    }

    @Override
    public boolean setExtraSpace() {
        return FragmentHelper.showTransparentNavbarOnListPages(getActivity());
    }

    private EditText tripName;
    private EditText description;
    private TextView startDate;
    private TextView endDate;
    private TextView endDateCaption;
    private TextView duration;
    private TextView destinationName;
    private DatePicker datePicker;
    private DurationPicker durationPicker;
    private CircleOneOptionView privacy;

    private View delete;
    private Animation animDown;
    private Animation out;
    private View datePickerLayout;
    private View durationPickerLayout;
    private View datePickerDone;
    private View durationPickerDone;
    private AlphaAnimation animAlpha;

    /**
     * Milliseconds since the epoch; the Next checks treat 0 as unset and refuse to continue.
     */
    private long selectedStartTimestamp = 0;
    private long calculatedEndTimestamp = 0;
    private int selectedDuration = 0;
    /**
     * Holds 1, 2 or 3, which onItemChange maps from privacy option indexes 0, 1 and 2.
     */
    private int selectedPrivacySettings = 0;
    private TripDestinationEntity entity;
    /**
     * True only when the arguments carry "edit_entity" and not "entity"; this chooses between
     * saving an edit and moving on to the next add-trip page.
     */
    private boolean editMode = false;

    private TripEditEntity trip;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.add_trip_details, container, false);
        datePickerDone = v.findViewById(R.id.date_picker_done);
        datePickerDone.setOnClickListener(this);
        durationPickerDone = v.findViewById(R.id.duration_picker_done);
        durationPickerDone.setOnClickListener(this);
        delete = v.findViewById(R.id.delete);
        delete.setOnClickListener(this);
        v.findViewById(R.id.next).setOnClickListener(this);
        v.findViewById(R.id.duration_layout).setOnClickListener(this);
        v.findViewById(R.id.date_layout).setOnClickListener(this);
        destinationName = (TextView) v.findViewById(R.id.destination_name);
        duration = (TextView) v.findViewById(R.id.duration);
        privacy = (CircleOneOptionView) v.findViewById(R.id.privacy);
        startDate = (TextView) v.findViewById(R.id.start_date);
        endDate = (TextView) v.findViewById(R.id.end_date);
        endDateCaption = (TextView) v.findViewById(R.id.end_date_caption);
        tripName = (EditText) v.findViewById(R.id.trip_name);
        description = (EditText) v.findViewById(R.id.description);
        datePickerLayout = v.findViewById(R.id.date_picker_layout);
        durationPickerLayout = v.findViewById(R.id.duration_picker_layout);

        datePicker = (DatePicker) v.findViewById(R.id.date_picker);
        durationPicker = (DurationPicker) v.findViewById(R.id.duration_picker);

        animDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_up);
        out = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_down);

        // "entity" is checked first, so if both keys are present the screen opens as a new trip.
        // With neither key, entity stays null and editMode stays false.
        if (getArguments() != null && getArguments().containsKey("entity")) {
            entity = (TripDestinationEntity) getArguments().getSerializable("entity");
            destinationName.setText(entity.getName());
            // The default trip name is the destination name followed by the trip_word string.
            tripName.setText(entity.getName() + getActivity().getString(R.string.trip_word));
        } else if (getArguments() != null && getArguments().containsKey("edit_entity")) {
            TripDetailsEntity tripDetails = ((TripDetailsEntity) getArguments().getSerializable("edit_entity"));
            // The server data arrives later through responseWSetEditTrip, which calls
            // initEditScreen and overwrites the defaults set further down (start date, duration,
            // privacy).
            trip = tripDetails.toEditEntity();
            editMode = true;
            WSAsync ws = new WSAsync(FragmentHelper.getProgress(this), new WSGetEditTrip(getActivity(), trip, this));
            ws.execute();
            ((TextView) v.findViewById(R.id.next)).setText(R.string.save);
        }

        // In edit mode the privacy animation is drawn by initEditScreen only after the stored
        // option has been selected.
        if (!editMode) {
            privacy.drawAnimation();
        }

        ((TextView) v.findViewById(R.id.trip_name)).setHint(getActivity().getString(R.string.trip_name));

        // A zero-length alpha animation with fillAfter keeps the end date and its caption dimmed
        // to 40% opacity; setDates and initEditScreen start it again after changing the text.
        animAlpha = new AlphaAnimation(1f, 0.4f);
        animAlpha.setDuration(0);
        animAlpha.setFillAfter(true);

        endDate.startAnimation(animAlpha);
        endDateCaption.startAnimation(animAlpha);

        // Default privacy 1 matches option index 0, the one onItemChange maps to 1.
        selectedPrivacySettings = 1;

        privacy.setOnItemChangeListener(this);
        // Start defaults to now; since selectedDuration is still 0, setDates forces it to 1 day,
        // so the end date equals the start date.
        selectedStartTimestamp = System.currentTimeMillis();

        setDates();

        return v;
    }

    @Override
    public boolean showMenuButton() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each picker opens only when it is GONE, so a second tap while it is shown does not
            // restart the slide-in. Its Done button is made clickable again here because closing
            // the picker disables it.
            case R.id.duration_layout:
                durationPickerDone.setClickable(true);
                if (durationPickerLayout.getVisibility() == View.GONE) {
                    durationPickerLayout.setVisibility(View.VISIBLE);
                    durationPickerLayout.startAnimation(animDown);
                }
                break;
            case R.id.date_layout:
                datePickerDone.setClickable(true);
                if (datePickerLayout.getVisibility() == View.GONE) {
                    datePickerLayout.setVisibility(View.VISIBLE);
                    datePickerLayout.startAnimation(animDown);
                }
                break;
            case R.id.date_picker_done:
                datePickerDone.setClickable(false);
                datePickerLayout.startAnimation(out);
                datePickerLayout.setVisibility(View.GONE);
                // A new start date recomputes the end date with the current duration.
                selectedStartTimestamp = datePicker.getSelectedTimestamp();
                setDates();
                break;
            case R.id.duration_picker_done:
                durationPickerDone.setClickable(false);
                durationPickerLayout.startAnimation(out);
                durationPickerLayout.setVisibility(View.GONE);
                selectedDuration = durationPicker.getSelectedDuration();

                // Recomputing needs a start date; the end date is left as it was while the start
                // is 0.
                if (selectedStartTimestamp != 0) {
                    setDates();
                }

                // Label uses the singular word only for exactly 1, e.g. 3 gives "3" followed by
                // days_word. This replaces any "1 day" text written by setDates.
                duration.setText(selectedDuration + (selectedDuration == 1 ? getActivity().getString(R.string.day_word) : getActivity().getString(R.string.days_word)));
                break;
            case R.id.next:
                // Both modes need a non-empty trip name and all four values above zero; if either
                // check fails the tap does nothing and no message is shown.
                if (editMode) {
                    if (!Verifier.checkIsAnyEditTextEmpty(tripName)) {
                        if (selectedStartTimestamp > 0 && calculatedEndTimestamp > 0 && selectedDuration > 0 && selectedPrivacySettings > 0) {
                            trip.setStartDate(selectedStartTimestamp);
                            trip.setEndDate(calculatedEndTimestamp);
                            trip.setName(tripName.getText().toString());
                            trip.setPrivacySettings(selectedPrivacySettings);
                            trip.setDuration(selectedDuration);
                            // An absent description text is stored as an empty overview.
                            trip.setOverview((description.getText() != null && description.getText().toString() != null) ? description.getText().toString() : "");
                            TBSession session = TBSession.getInstance(getActivity());
                            // Without a logged-in session a LoginDialog is shown instead of
                            // sending the edit.
                            if (session.isLoggedIn()) {
                                new WSAsync(FragmentHelper.getProgress(this),
                                        new WSEditTrip(getActivity(), trip, session.getSessionId(), this)).execute();
                            } else {
                                new LoginDialog(getActivity(), this).show();
                            }
                        }
                    }
                } else {
                    if (!Verifier.checkIsAnyEditTextEmpty(tripName)) {
                        if (selectedStartTimestamp > 0 && calculatedEndTimestamp > 0 && selectedDuration > 0 && selectedPrivacySettings > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("trip_name", tripName.getText().toString());
                            bundle.putLong("start_timestamp", selectedStartTimestamp);
                            bundle.putLong("end_timestamp", calculatedEndTimestamp);
                            bundle.putInt("duration", selectedDuration);
                            bundle.putInt("privacy_settings", selectedPrivacySettings);
                            bundle.putSerializable("entity", entity);
                            Log.e("Next ", "Option 1");
                            // The description is added only when present; AddTripFinish reads it
                            // only if the key exists.
                            if (description.getText() != null && description.getText().toString() != null) {
                                bundle.putString("description", description.getText().toString());
                            }
                            // AddTripFinish reads these same keys, plus "dreams", to show the
                            // summary and build the add request.
                            FragmentHelper.addPage(this, new AddTripAddDreams(), bundle);
                        }
                    }
                }
                break;
            case R.id.delete:
                // The trip is deleted only after the user confirms in this warning dialog.
                SweetAlertDialog delete = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setContentText(getActivity().getString(R.string.sure_to_delete_trip))
                        .setCancelText("  " + getActivity().getString(R.string.no_big) + "  ")
                        .setConfirmText("  " + getString(R.string.yes_big) + "  ")
                        .setTitleText("")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                TBSession session = TBSession.getInstance(getActivity());
                                // The dialog can outlive the fragment's activity, so the request
                                // is sent only while one is attached.
                                if (getActivity() != null) {
                                    if (session.isLoggedIn()) {
                                        // Deletion uses the id of the trip loaded in edit mode and
                                        // the current session id.
                                        new WSAsync(FragmentHelper.getProgress(AddTripDetailsFragment.this), new WSDeleteTrip(getActivity(), session.getSessionId(), trip.getId(), AddTripDetailsFragment.this))
                                                .execute();
                                    } else {
                                        new LoginDialog(getActivity(), AddTripDetailsFragment.this).show();
                                    }
                                }
                            }
                        });

                delete.show();
                break;
        }
    }

    /**
     * Derives the end date as an inclusive day count: end = start + (duration - 1) days. Example:
     * start T with duration 3 gives T + 2 × 86400000 ms; duration 1 gives end = start. The long
     * literal keeps the multiplication in long arithmetic.
     */
    private void setDates() {

        // A duration of 0 is raised to 1 so the end date is never before the start date.
        if (selectedDuration == 0) {
            selectedDuration = 1;
            duration.setText("1" + getActivity().getString(R.string.day_word));
        }

        SimpleDateFormat sdf = new SimpleDateFormat("EEEE\nMMM dd, yyyy", Locale.getDefault());
        startDate.setText(sdf.format(new Date(selectedStartTimestamp)));
        calculatedEndTimestamp = selectedStartTimestamp + (selectedDuration - 1) * 86400000L;
        endDate.setText(sdf.format(new Date(calculatedEndTimestamp)));

        endDate.startAnimation(animAlpha);
    }

    /**
     * Copies the loaded trip into the screen's state and views. The stored end date is shown as
     * saved rather than recomputed by setDates.
     */
    private void initEditScreen() {
        destinationName.setText(trip.getDestinationName());
        tripName.setText(trip.getName());
        selectedStartTimestamp = trip.getStartDate();
        calculatedEndTimestamp = trip.getEndDate();
        selectedPrivacySettings = trip.getPrivacySettings();
        selectedDuration = trip.getDuration();

        SimpleDateFormat sdf = new SimpleDateFormat("EEEE\nMMM dd, yyyy", Locale.getDefault());
        startDate.setText(sdf.format(new Date(selectedStartTimestamp)));
        endDate.setText(sdf.format(new Date(calculatedEndTimestamp)));

        // Privacy 1, 2 and 3 select options 0, 1 and 2; any other value leaves the current option
        // selected.
        switch (selectedPrivacySettings) {
            case 1:
                privacy.changeSelectedOption(0);
                break;
            case 2:
                privacy.changeSelectedOption(1);
                break;
            case 3:
                privacy.changeSelectedOption(2);
                break;
        }
        privacy.drawAnimation();
        duration.setText(selectedDuration + (selectedDuration == 1 ? getActivity().getString(R.string.day_word) : getActivity().getString(R.string.days_word)));
        description.setText(trip.getOverview() != null ? trip.getOverview() : "");
        // The duration picker is given the duration minus one (5 gives 4), and 0 for a duration of
        // 0 or less.
        durationPicker.setSelectedDuration(selectedDuration > 0 ? selectedDuration - 1 : 0);
        datePicker.setSelectedDate(trip.getStartDate());
        // Delete is shown only here, so it appears only once a trip has been loaded for editing.
        delete.setVisibility(View.VISIBLE);

        endDate.startAnimation(animAlpha);
    }

    /**
     * initEditScreen reads the trip field, not the trip passed to this callback.
     */
    @Override
    public void responseWSetEditTrip(TripEditEntity trip) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initEditScreen();
                }
            });
        }
    }

    @Override
    public void responseWSetEditTripError() {

    }

    /**
     * On success the page is replaced by the trip list; otherwise the message from the server is
     * shown in an error dialog.
     */
    @Override
    public void deleteTripResponse(final boolean success, final String msg) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        FragmentHelper.setPage(AddTripDetailsFragment.this, new MyTripsListFragment());
                    } else {
                        SweetAlertDialog error = new SweetAlertDialog(getActivity(),
                                SweetAlertDialog.ERROR_TYPE);
                        error.setContentText(msg).setTitleText("").show();
                    }
                }
            });
        }
    }

    /**
     * Option indexes 0, 1 and 2 become privacy 1, 2 and 3; any other value keeps the previous
     * setting. In edit mode the value is also written into trip straight away.
     */
    @Override
    public void onItemChange(int index, int value) {
        if (value == 0) {
            selectedPrivacySettings = 1;
        }
        if (value == 1) {
            selectedPrivacySettings = 2;
        }
        if (value == 2) {
            selectedPrivacySettings = 3;
        }
        if (trip != null) {
            trip.setPrivacySettings(selectedPrivacySettings);
        }
    }

    /**
     * After a successful save the screen returns to the previous page; on failure the server
     * response text is shown.
     */
    @Override
    public void editTripResponse(final boolean success, final String response) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        goBack();
                    } else {
                        SweetAlertDialog error = new SweetAlertDialog(getActivity(),
                                SweetAlertDialog.ERROR_TYPE);
                        error.setTitleText("").setContentText(response).show();
                    }
                }
            });
        }
    }
}
