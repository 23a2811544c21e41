/*
 * Lets the user build the list of dream locations for a trip, either while creating a new trip or
 * while adding activities to an existing one. createContentView reads the mode and the trip data
 * from the fragment arguments and fills the shared selectedDreams list, which the calendar adapter
 * also displays. Searches by name or near the trip's coordinates run as background web calls.
 * Their results arrive in callbacks, are posted to the UI thread and shown in a second list where
 * taps toggle selection. The save button first closes the results list and then, on a second
 * press, validates the selection. A new trip then moves on to AddTripFinish, while an existing
 * trip sends the dreams to the server and goes back when the server replies.
 */
package com.melrorel.fragment.Trip;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.activity.MainActivity;
import com.melrorel.adapters.AddTripDreamLocationsAdapter;
import com.melrorel.adapters.AddTripLocationsCalendarAdapter;
import com.melrorel.config.Companions;
import com.melrorel.dialog.LoginDialog;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.TripDestinationEntity;
import com.melrorel.entities.TripDreamLocationEntity;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.utils.AnimationHelper;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAddTripActivity;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSFindDreamLocation;

import java.util.ArrayList;

/**
 * Acts as the listener for its own buttons, for taps in the search results list, for search and
 * add-activity web responses, and for the remove and set-days buttons inside the calendar
 * adapter's rows.
 */
public class AddTripAddDreams extends BaseFragment implements WSFindDreamLocation.WSFindDreamLocationRespones, AdapterView.OnItemClickListener,
        WSAddTripActivity.WSAddTripActivityResponse, AddTripLocationsCalendarAdapter.OnItemClickListener {

    private TextView t2dName;
    /**
     * In edit mode this holds only the trip id and coordinates. For a new trip it is the
     * destination passed in by the previous page.
     */
    private TripDestinationEntity entity;
    private ListView dreamLocationsList;
    private ListView addedDreams;

    private String tripName;
    private AddTripLocationsCalendarAdapter addedDreamsAdapter;
    private AddTripDreamLocationsAdapter dreamLocationsAdapter;
    private long startTimestamp;
    private long endTimestamp;
    private String description;
    private int privacySettings;
    private int duration;
    private AlphaAnimation in;
    private AlphaAnimation out;
    /**
     * The same list object is given to the calendar adapter, so every change made here must be
     * followed by notifyDataSetChanged on that adapter to show up.
     */
    private ArrayList<TripDreamLocationEntity>  selectedDreams = null;

    private boolean editMode = false;
    /**
     * Can only become true in edit mode, when the arguments also carry add_dream_to_trip.
     */
    private boolean isAddingDream = false;
    private DreamEntity dreamToAdd = null;

    @Override
    public String getTitle(Resources resources)
    {
        return getActivity().getString(R.string.add_dreams);
    }

    @Override
    public void refresh() {
        // Null until createContentView has run, so a refresh before the view exists does nothing.
        if(addedDreamsAdapter!= null)
            addedDreamsAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean setExtraSpace() { return FragmentHelper.showTransparentNavbarOnListPages(getActivity()); }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View contentView = inflater.inflate(R.layout.add_trip_add_dreams, container, false);

        if(getArguments() !=null){

            // Edit mode builds a minimal entity from the trip id, lat and lon. tripName,
            // description, endTimestamp and privacySettings keep their defaults because only the
            // new-trip path sends them on.
            if(getArguments().containsKey("edit_mode")) {
                editMode = true;
                entity = new TripDestinationEntity();
                entity.setId(getArguments().getInt("trip_id"));
                entity.setLat(getArguments().getDouble("lat"));
                entity.setLon(getArguments().getDouble("lon"));
                System.out.println(entity.getLat() + " " + entity.getLon());
                if(getArguments().containsKey("add_dream_to_trip")) {
                    isAddingDream = true;
                    // If no dream comes back for the id, dreamToAdd stays null and the
                    // pre-selection branch below is skipped.
                    dreamToAdd = RealmManager.getDreamItem(getArguments().getInt("dream_to_add_id"));
                }

            }else {
                editMode = false;
                entity = (TripDestinationEntity) getArguments().getSerializable("entity");
                description = getArguments().getString("description");
                tripName = getArguments().getString("trip_name");
                endTimestamp = getArguments().getLong("end_timestamp");
                privacySettings = getArguments().getInt("privacy_settings");
            }

            // Read in both modes because the calendar adapter and the day editor need the trip's
            // start and length.
            startTimestamp = getArguments().getLong("start_timestamp");
            duration = getArguments().getInt("duration");
        }

        Companions.getCompanion();
        TextView infoText = (TextView) contentView.findViewById(R.id.want_to_add_t2d);
        infoText.setText(getActivity().getString(R.string.want_to_add_td_trip));

        View findBtn = contentView.findViewById(R.id.find);
        findBtn.setOnClickListener(this);
        View findNearby = contentView.findViewById(R.id.find_nearby);
        findNearby.setOnClickListener(this);
        View nextBtn = contentView.findViewById(R.id.save);
        nextBtn.setOnClickListener(this);

        t2dName = (TextView) contentView.findViewById(R.id.t2d_name);
        dreamLocationsList = (ListView) contentView.findViewById(R.id.dream_locations_list);
        addedDreams = (ListView) contentView.findViewById(R.id.added_dreams);

        // A new list is made each time the view is created, so earlier selections do not survive
        // re-creation of the view.
        selectedDreams  = new ArrayList<>();

        // When a new trip's destination is itself a dream (dream_id greater than 0), it is
        // pre-selected. The selected list and buttons are shown at once and the logo is collapsed,
        // so no search is needed first.
        if(entity != null && entity.getDream_id() > 0 && !editMode) {
            selectedDreams.add(new TripDreamLocationEntity(entity.getDream_id(), entity.getName(), entity.getId()));

            addedDreams.setVisibility(View.VISIBLE);

            View buttonsView = contentView.findViewById(R.id.buttons_container);
            View logo = contentView.findViewById(R.id.logo);
            if(buttonsView != null)
                buttonsView.setVisibility(View.VISIBLE);

            AnimationHelper.animateCollapsing(true, logo, 0);
        }else if(isAddingDream && dreamToAdd != null){
            selectedDreams.add(TripDreamLocationEntity.fromDream(dreamToAdd));

            addedDreams.setVisibility(View.VISIBLE);

            View buttonsView = contentView.findViewById(R.id.buttons_container);
            View logo = contentView.findViewById(R.id.logo);
            if(buttonsView != null)
                buttonsView.setVisibility(View.VISIBLE);

            AnimationHelper.animateCollapsing(true, logo, 0);
        }

        if(isAddingDream) {
            TextView save = ((TextView) contentView.findViewById(R.id.save));
            save.setText(getActivity().getString(R.string.add_to_trip));
        }

        // startTimestamp and duration set the range of days the adapter offers for each selected
        // dream.
        addedDreamsAdapter = new AddTripLocationsCalendarAdapter(getActivity(), selectedDreams, startTimestamp, duration, AddTripAddDreams.this);
        addedDreams.setAdapter(addedDreamsAdapter);

        in = new AlphaAnimation(0,1);
        in.setDuration(500);
        out = new AlphaAnimation(1,0);
        out.setDuration(500);

        return contentView;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            // The save button has two roles. While search results are visible, it closes them and
            // shows the selected list. Only when results are hidden does it validate and submit.
            case R.id.save:
                if(dreamLocationsList.getVisibility() == View.VISIBLE){
                    dreamLocationsList.startAnimation(out);
                    dreamLocationsList.setVisibility(View.GONE);
                    addedDreamsAdapter.notifyDataSetChanged();
                    addedDreams.setVisibility(View.VISIBLE);
                    if(!isAddingDream) {
                        // The label changes to save only in the normal flow. When adding one dream
                        // it keeps its add to trip text.
                        if (view instanceof TextView)
                            ((TextView) view).setText(R.string.save);
                    }

                    if(getView() != null){
                        View buttonsView = getView().findViewById(R.id.buttons_container);
                        View logo = getView().findViewById(R.id.logo);
                        if(buttonsView != null)
                            buttonsView.setVisibility(View.VISIBLE);

                        AnimationHelper.animateCollapsing(true, logo, 0);
                    }

                    return;
                }

                int selectedDreamsSize = selectedDreams.size();
                // Needs at least one selected dream and at least one day chosen on any of them.
                // Otherwise a warning is shown and nothing is sent.
                if(selectedDreamsSize == 0 || !isAnyDaySelected())
                {
                    SweetAlertDialog infoDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                    infoDialog.setTitleText("")
                            .setContentText(getActivity().getString(R.string.select_dream))
                            .show();
                    return;
                }

                if(!editMode) {
                    // Dreams with no chosen days are dropped before the list is passed on, so
                    // AddTripFinish gets only scheduled dreams.
                    filterDreams();
                    Bundle args = new Bundle();
                    args.putString("trip_name", tripName);
                    args.putLong("start_timestamp", startTimestamp);
                    args.putLong("end_timestamp", endTimestamp);
                    args.putInt("duration", duration);
                    args.putInt("privacy_settings", privacySettings);
                    args.putSerializable("entity", entity);
                    if (description != null)
                        args.putString("description", description);
                    args.putSerializable("dreams", selectedDreams);

                    FragmentHelper.addPage(this, new AddTripFinish(), args);
                }else{
                    filterDreams();
                    TBSession session = TBSession.getInstance(getActivity());
                    // Sending to the server needs a session id. Without a login, the login dialog
                    // is shown and the save must be pressed again afterwards.
                    if(!session.isLoggedIn()) {
                        new LoginDialog(getActivity(), this).show();
                    }else {
                        new WSAsync(FragmentHelper.getProgress(this), new WSAddTripActivity(getActivity(), entity.getId(), selectedDreams, session.getSessionId(), this)).execute();
                    }
                }

                break;
            case R.id.find_nearby:
                // The nearby search uses the trip coordinates and does nothing when there is no
                // entity.
                if(entity != null)
                    new WSAsync(FragmentHelper.getProgress(this), new WSFindDreamLocation(getActivity(), entity.getLon(), entity.getLat(), AddTripAddDreams.this)).execute();
                break;
            case R.id.find:


                // The name search starts only for non-empty text and hides the keyboard first, so
                // the results list is not covered.
                if(t2dName.getText() != null && t2dName.getText().toString() != null && !t2dName.getText().toString().equals("")){
                    hideKeyboard();
                    new WSAsync(FragmentHelper.getProgress(this), new WSFindDreamLocation(getActivity(), t2dName.getText().toString(), AddTripAddDreams.this)).execute();

                }
                break;

            // Hides the results list and the pressed view itself, then shows the selected dreams,
            // much like the first role of save.
            case R.id.next_text:
                dreamLocationsList.startAnimation(out);
                dreamLocationsList.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                addedDreamsAdapter.notifyDataSetChanged();
                addedDreams.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only taps in the results list count. Each tap toggles the dream's selected flag and adds
        // it to or removes it from selectedDreams.
        if(adapterView.getId() == R.id.dream_locations_list){
            final TripDreamLocationEntity dream = (TripDreamLocationEntity) dreamLocationsAdapter.getItem(i);
            if(dream != null) {
                if(dream.isSelected()) {
                    selectedDreams.remove(dream);
                    dream.setSelected(false);
                }else {
                    // Checked by id, so a location already chosen from an earlier search is not
                    // added twice when it comes back again.
                    if (!isAlreadyOnList(dream))
                        selectedDreams.add(dream);
                    dream.setSelected(true);
                }
                dreamLocationsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void responseWSFindDreamLocation(final ArrayList<TripDreamLocationEntity> locations) {
        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // No results hides the next_text navbar button and shows an error, leaving the
                    // current lists unchanged.
                    if (locations == null||locations.size() == 0){
                        View v = findExtraNavbarButton(R.id.next_text);
                        if(v != null) v.setVisibility(View.GONE);

                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setContentText(getActivity().getString(R.string.no_destination_with_name))
                                .setTitleText("")
                                .show();


                    }else {
                        // Each search replaces the adapter with one for the new results.
                        // Selections made earlier stay in selectedDreams even though they are no
                        // longer listed.
                        dreamLocationsList.setAdapter(dreamLocationsAdapter = new AddTripDreamLocationsAdapter(getActivity().getLayoutInflater(), locations));
                        dreamLocationsList.setOnItemClickListener(AddTripAddDreams.this);
                        dreamLocationsList.setVisibility(View.VISIBLE);
                        dreamLocationsList.startAnimation(in);

                        if(getView()!=null){
                            View buttonsView = getView().findViewById(R.id.buttons_container);
                            // The buttons container is hidden while results are shown and comes
                            // back when save closes the list.
                            if(buttonsView != null)
                                buttonsView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void responseWSFindDreamLocationError() {
        if(getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setContentText(getActivity().getString(R.string.no_destination_with_name))
                            .setTitleText("")
                            .show();
                }
            });
    }

    /**
     * Compares by id only. With selected ids 3 and 7, a candidate with id 7 returns true even if
     * it is a different object.
     */
    public boolean isAlreadyOnList(TripDreamLocationEntity dreamLocationEntity)
    {
        for(TripDreamLocationEntity location: selectedDreams){
            if(location.getId() == dreamLocationEntity.getId())
                return true;
        }
        return false;
    }

    @Override
    public void onRemoveItemClick(View view) {
        // Each row's remove button carries its dream in the view tag. The list is redrawn only if
        // something was removed.
        if(view.getTag() != null && view.getTag() instanceof TripDreamLocationEntity) {
            if (selectedDreams.remove(view.getTag()))
                addedDreamsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSetDaysAndHoursClick(View view) {
        if(view.getTag() instanceof TripDreamLocationEntity){
            // Opens the day and hour editor for the tagged dream, passing the trip start and
            // duration so it can limit the choices to the trip's days.
            addPage(EditTripActivityFragment.newInstance((TripDreamLocationEntity) view.getTag(), startTimestamp, duration));
        }
    }

    /**
     * Returns false for a null or empty list. One dream with at least one selected day is enough
     * to return true.
     */
    private boolean isAnyDaySelected()
    {
        if(selectedDreams != null && selectedDreams.size() != 0){
            for (TripDreamLocationEntity entity: selectedDreams
                 ) {
                if(entity.getSelectedDays().size() > 0)
                    return true;
            }
        }
        return false;
    }

    private void filterDreams()
    {
        if(selectedDreams!= null)
            for(int i = 0; i < selectedDreams.size(); i++){
                TripDreamLocationEntity entity = selectedDreams.get(i);
                if(entity.getSelectedDays() == null || entity.getSelectedDays().size() == 0) {
                    selectedDreams.remove(entity);
                    i--;
                }
            }
    }

    @Override
    public void addTripActivityResponse(final boolean success, final String message) {
        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        // this is important only for the case when we add a dream to the trip while editing
                        if(isAddingDream && getActivity() instanceof MainActivity){
                            ((MainActivity) getActivity()).backFragment(2);
                        }else
                            FragmentHelper.goBack(AddTripAddDreams.this);
                    } else {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setContentText(message == null ? "Sorry... Something went wrong... Please try again later..." : message)
                                .setTitleText("")
                                .show();
                    }
                }
            });
        }
    }
}
