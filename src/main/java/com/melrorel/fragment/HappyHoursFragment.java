/*
 * Shows happy-hour entries as a list for one weekday, chosen from a radio header, or only the
 * entries running right now, and can switch to a nearby list fetched for the device location.
 * Entities come from the fragment arguments or from a WSHappyHours request. The response callbacks
 * store them and start FilterHHList, which runs filterList in the background and then hands the
 * sorted items to the adapter. The flags selectedDay, showOnlyActive and showHappy10 decide which
 * source list and which filter apply. firstActiveItemIndex is set during filtering and read
 * afterwards to scroll the list.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.adapters.HappyHoursAdapter;
import com.melrorel.component.HappyHourHeaderRadioGroup;
import com.melrorel.component.NavbarButtons;
import com.melrorel.component.SlidingLayout;
import com.melrorel.config.Companions;
import com.melrorel.dialog.InternetDialog;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.HappyHourEntity;
import com.melrorel.entities.realm_online.DayOfWeekRealmObject;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSHappyHours;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class HappyHoursFragment extends BaseFragment implements WSHappyHours.HappyHoursResponse, RadioGroup.OnCheckedChangeListener, HappyHoursAdapter.OnItemClickListener, WSHappyHours.NearbyHappyHoursResponse {

    private HappyHourHeaderRadioGroup headerView;
    private RecyclerView list;
    private HappyHoursAdapter adapter;
    /**
     * Day-based list, either passed in as arguments or filled by responseHappyHours.
     */
    private ArrayList<HappyHourEntity> happyHours;
    /**
     * Location-based list set by responseNearbyHappyHours; it is used instead of happyHours while
     * showHappy10 is true.
     */
    private ArrayList<HappyHourEntity> happy10Hours;
    private boolean showOnlyActive;
    /**
     * Returned by getSelectedDayValue for the hh_only_active id; it is not one of the names in
     * days.
     */
    private final String onlyActive = "only-active";
    /**
     * Holds a radio button view id, not an index; getSelectedDayValue turns it into a day name.
     */
    private int selectedDay = R.id.hh_monday;
    private String[] days = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};
    /**
     * -1 means no active item; filterList resets it and findFirstActive sets it to a position in
     * the sorted output.
     */
    private int firstActiveItemIndex = -1;
    private boolean showHappy10;
    private View no_content;
    private View clockBtn;
    private TextView allText;

    private SlidingLayout.OnPanelStateListener listener;
    /**
     * True when the fragment was created with a non-empty preset list; item clicks are then
     * ignored and refresh and onViewCreated skip showNavBarButton.
     */
    private boolean blockClick;

    /**
     * When true, getExtraTextButtonIds returns an empty array.
     */
    private boolean blockMenuButton;


    /**
     * Stores the list under "happy_entities"; a non-empty list makes onCreate skip the network
     * request and set blockClick.
     */
    public static HappyHoursFragment newInstance(ArrayList<HappyHourEntity> entities) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("happy_entities", entities);
        HappyHoursFragment hh = new HappyHoursFragment();
        hh.setArguments(bundle);
        return hh;
    }

    public static HappyHoursFragment newInstance(ArrayList<HappyHourEntity> entities, boolean blockMenuButton) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("happy_entities", entities);
        // Stored as an int and read back in onCreate by comparing it with 1.
        bundle.putInt("block_menu_button", blockMenuButton ? 1 : 0);
        HappyHoursFragment hh = new HappyHoursFragment();
        hh.setArguments(bundle);
        return hh;
    }

    @Override
    public boolean hideBackButton() {
        return false;
    }

    /**
     * Clearing the listener lets a new one be registered when the fragment resumes or the view is
     * rebuilt.
     */
    @Override
    public void onPause() {
        if (listener != null) {
            listener = null;
            unregisterPageListener();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerPanelListener();
    }

    @Override
    public String getTitle(Resources resources) {
        // Uses the companion's configured name when a companion exists, otherwise the string
        // resource.
        if (null != Companions.getCompanion())
            return Companions.getCompanion().getHappy_hours_name();
        else
            return getActivity().getString(R.string.hh_special);
    }

    @Override
    public void refresh() {
        if (!blockClick) {
            showNavBarButton();
        }
    }

    @Override
    public boolean showMenuButton() {
        // The menu button is shown only when no preset list was passed; a key holding null counts
        // as absent.
        return getArguments() == null || !getArguments().containsKey("happy_entities") || getArguments().get("happy_entities") == null;
    }

    @Override
    public boolean onBack() {
        if (bubble != null && bubble.isShowing()) {
            bubble.dismiss();
        }
        return false;
    }

    @Override
    public int[] getExtraImgButtonIds() {
        return null;
    }

    @Override
    public int[] getExtraTextButtonIds() {
        // An empty array when blockMenuButton is set, otherwise the nearby and filter ids.
        return blockMenuButton ? new int[0] : new int[]{
                R.id.nearby_hh_icon, R.id.filter_hh_icon
        };
    }

    @Override
    public int[] getExtraTextButtonText() {
        // Always two entries, even when getExtraTextButtonIds returns an empty array.
        return new int[]{
                R.string.sorted_by_time, R.string.All
        };
    }

    @Override
    public boolean setExtraSpace() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey("happy_entities")) {
                happyHours = (ArrayList<HappyHourEntity>) getArguments().getSerializable("happy_entities");
            }
            if (getArguments().containsKey("block_menu_button")) {
                blockMenuButton = getArguments().getInt("block_menu_button", 0) == 1;
            }
            // For example, a preset list of 3 entities gives blockClick true and no fetch, while
            // an empty list gives false and a fetch.
            blockClick = happyHours != null && happyHours.size() > 0;
        }
        // Nothing usable was preset, so the list is requested; the result arrives in
        // responseHappyHours.
        if (happyHours == null || happyHours.size() <= 0) {
            new WSAsync(FragmentHelper.getProgress(this), new WSHappyHours(getActivity(), this)).execute();
        }
        forceMenuNavbarIcon = true;
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.happy_hour_fragment, container, false);
        FragmentHelper.analytic(this, "happy.hours.screen");

        headerView = view.findViewById(R.id.hh_header);
        list = view.findViewById(R.id.hh_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty; filled later by animateTo.
        adapter = new HappyHoursAdapter(inflater, new ArrayList<HappyHoursAdapter.HappyHourListItem>(), this);
        list.setAdapter(adapter);
        headerView.setOnCheckedChangeListener(this);

        // The header decides the starting day, and the matching radio button is checked only if
        // that id resolves to a RadioButton in this view.
        selectedDay = headerView.getSelectedDate();
        if (view.findViewById(selectedDay) instanceof RadioButton)
            ((RadioButton) view.findViewById(selectedDay)).setChecked(true);
        no_content = view.findViewById(R.id.hh_no_happy_hours);
        // Preset entities are filtered right here on the UI thread; fetched ones are filtered
        // later by FilterHHList.
        if (happyHours != null) {
            adapter.animateTo(filterList(selectedDay, happyHours));
        }
        // filterList has just set this index if a preset item is active now.
        if (firstActiveItemIndex >= 0) {
            list.scrollToPosition(firstActiveItemIndex);
        }
        // Registered once per view; onPause clears it and onResume registers it again.
        registerPanelListener();
        return view;
    }

    /**
     * The null check keeps the listener from being registered twice; opening the panel dismisses
     * the bubble.
     */
    private void registerPanelListener() {
        if (listener == null) {
            listener = new SlidingLayout.OnPanelStateListener() {
                @Override
                public void onOpen() {
                    if (bubble != null && bubble.isShowing()) {
                        bubble.dismiss();
                    }
                }

                @Override
                public void onClose() {

                }
            };
            registerPageListener(listener);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!blockClick)
            showNavBarButton();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is the chosen button's id; the nearby list is filtered instead when
        // showHappy10 is on.
        selectedDay = checkedId;
        if (adapter != null) {
            new FilterHHList(null).execute(showHappy10 ? happy10Hours : happyHours);
            if (list != null && list.getLayoutManager() != null)
                list.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.nearby_hh_icon:
                // The location is read before toggling; if it is null, nearby mode is still
                // switched on but no request is sent, so the list stays as it was.
                Location location = getLocation();
                v.setSelected(!v.isSelected());
                // The label lookup or cast may throw, and any failure is ignored so the toggle
                // still takes effect.
                try {
                    ((AppCompatTextView) v.findViewById(R.id.nearby_hh_icon_text)).setText(v.isSelected() ? getActivity().getString(R.string.sort_distance) : getActivity().getString(R.string.sorted_by_time));
                } catch (Exception ignored) {

                }
                if (v.isSelected()) {
                    showHappy10 = true;
                    if (location != null) {
                        new WSAsync(getProgress(), new WSHappyHours(getContext(), location.getLongitude(), location.getLatitude(), this)).execute();
                    }
                } else {
                    showHappy10 = false;
                    // Leaving nearby mode filters the day-based list again.
                    new FilterHHList(null).execute(happyHours);
                }
                if (bubble != null && bubble.isShowing()) {
                    bubble.dismiss();
                }
                break;
            case R.id.filter_hh_icon:
                Log.e("filter_hh_icon", "filter_hh_icon");
                Log.e("instance", "" + v.getClass());
                // Turning only-active mode on hides the day header, because filterList then
                // ignores the selected day.
                if (!showOnlyActive) {
                    showOnlyActive = true;
                    headerView.setVisibility(View.GONE);
                    if (adapter != null) {
                        new FilterHHList(null).execute(showHappy10 ? happy10Hours : happyHours);
                        if (list != null && list.getLayoutManager() != null)
                            list.smoothScrollToPosition(0);
                    }
                    try {
                        ((AppCompatTextView) v.findViewById(R.id.filter_hh_icon_text)).setText(getActivity().getString(R.string.current_active));
                    } catch (Exception ignored) {

                    }
                } else {
                    showOnlyActive = false;
                    headerView.setVisibility(View.VISIBLE);
                    new FilterHHList(null).execute(showHappy10 ? happy10Hours : happyHours);
                    if (list != null && list.getLayoutManager() != null)
                        list.smoothScrollToPosition(0);
                    try {
                        ((AppCompatTextView) v.findViewById(R.id.filter_hh_icon_text)).setText(getActivity().getString(R.string.All));
                    } catch (Exception ignored) {

                    }
                }
                // The button's selected state mirrors showOnlyActive after either branch.
                v.setSelected(showOnlyActive);
                if (bubble != null && bubble.isShowing()) {
                    bubble.dismiss();
                }
                if (extrabuttonContainer instanceof NavbarButtons) {
                    ((NavbarButtons) extrabuttonContainer).collapse();
                }
                break;
            // Always leaves only-active mode and falls back to happyHours if the nearby list has
            // not loaded; it shows clockBtn again and hides itself, the reverse of
            // showNavBarButton.
            case R.id.done_text:
                showOnlyActive = false;
                headerView.setVisibility(View.VISIBLE);
                new FilterHHList(null).execute(showHappy10 && happy10Hours != null ? happy10Hours : happyHours);
                if (list != null && list.getLayoutManager() != null)
                    list.smoothScrollToPosition(0);
                if (clockBtn != null)
                    clockBtn.setVisibility(View.VISIBLE);
                v.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Expands each entity's days into list items that match the current mode, and returns null for
     * null or empty input. It runs both on the UI thread (createContentView) and on the
     * FilterHHList background thread, which is why showNoContent posts to the UI thread.
     */
    private ArrayList<HappyHoursAdapter.HappyHourListItem> filterList(int filterValue, ArrayList<HappyHourEntity> entities) {
        // Reset first so findActive can mark a new first match.
        firstActiveItemIndex = -1;
        if (entities == null || entities.size() == 0) {
            return null;
        }
        String dayString = getSelectedDayValue(filterValue);

        ArrayList<HappyHoursAdapter.HappyHourListItem> output = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            HappyHourEntity happyHourEntity = entities.get(i);
            // Entities with no days of the week give no rows.
            if (happyHourEntity.getDays_of_week() == null || happyHourEntity.getDays_of_week().size() <= 0) {
                continue;
            }
            for (int j = 0; j < happyHourEntity.getDays_of_week().size(); j++) {
                DayOfWeekRealmObject day = happyHourEntity.getDays_of_week().get(j);
                // In only-active mode a row needs two matches: its day is today, and the current
                // time falls in its window.
                if (showOnlyActive) {
                    // Calendar-style number, Sunday 1 to Saturday 7; unknown names give 0, which
                    // never matches.
                    int d = dayToNumber(day.getDay());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    // milliseconds elapsed since midnight
                    long start = (calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 + calendar.get(Calendar.MINUTE) * 60) * 1000;
                    HappyHoursAdapter.HappyHourListItem fh = new HappyHoursAdapter.HappyHourListItem(happyHourEntity.getId(), day.getStart_time(), day.getEnd_time(), day.getHappy_hour_text(), happyHourEntity.getShort_name(), happyHourEntity.getFeature(), happyHourEntity.getThumb(), happyHourEntity.isLimited_features(), day.getDay(), output.size(), happyHourEntity.isSponsored(), happyHourEntity.getDistance(), showHappy10);
                    // Times are compared as milliseconds since midnight. At 23:00 (now
                    // 82,800,000), a row from 22:00 to 02:00 has start above end and start below
                    // now, so it matches the second test.
                    if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == d
                            && ((fh.getStart_time() < start && start < fh.getEnd_time()) || (fh.getStart_time() > fh.getEnd_time() && fh.getStart_time() < start))) {
                        output.add(fh);
                    }

                } else if (day.getDay().toLowerCase().equals(dayString.toLowerCase())) {
                    // output.size() is read before the add, so each item gets its own position.
                    output.add(new HappyHoursAdapter.HappyHourListItem(happyHourEntity.getId(), day.getStart_time(), day.getEnd_time(), day.getHappy_hour_text(), happyHourEntity.getShort_name(), happyHourEntity.getFeature(), happyHourEntity.getThumb(), happyHourEntity.isLimited_features(), day.getDay(), output.size(), happyHourEntity.isSponsored(), happyHourEntity.getDistance(), showHappy10));
                }
            }
        }
        if (output.size() > 0) {
            // Sorted before the search, so firstActiveItemIndex is a position in the list the
            // adapter shows.
            Collections.sort(output);
            findFirstActive(output);
            showNoContent(false);
        } else {
            showNoContent(true);
        }
        return output;
    }

    /**
     * Since filterList reset firstActiveItemIndex to -1, findActive can return true, and the first
     * match in sorted order wins.
     */
    private int findFirstActive(ArrayList<HappyHoursAdapter.HappyHourListItem> entities) {
        for (int i = 0; i < entities.size(); i++) {
            HappyHoursAdapter.HappyHourListItem fh = entities.get(i);
            if (findActive(fh)) {
                firstActiveItemIndex = i;
                return firstActiveItemIndex;
            }
        }
        firstActiveItemIndex = -1;
        return firstActiveItemIndex;
    }

    private boolean findActive(HappyHoursAdapter.HappyHourListItem fh) {
        Calendar calendar = Calendar.getInstance();
        long start = (calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 + calendar.get(Calendar.MINUTE) * 60) * 1000;
        // The same time-window test as in filterList, without the day check, and it passes only
        // while no active item has been found yet.
        return firstActiveItemIndex < 0 && ((fh.getStart_time() < start && start < fh.getEnd_time()) || (fh.getStart_time() > fh.getEnd_time() && fh.getStart_time() < start));
    }

    /**
     * Filters one or more entity lists off the UI thread and joins the results; onPostExecute then
     * updates the adapter and scrolls to the first active item. progress may be null.
     */
    private class FilterHHList extends AsyncTask<ArrayList<HappyHourEntity>, Void, ArrayList<HappyHoursAdapter.HappyHourListItem>> {
        View progress;

        public FilterHHList(View progress) {
            this.progress = progress;
        }

        @Override
        protected final ArrayList<HappyHoursAdapter.HappyHourListItem> doInBackground(ArrayList<HappyHourEntity>... params) {
            // Calls onProgressUpdate on the UI thread, which shows the progress view if it is
            // hidden.
            publishProgress();
            ArrayList<HappyHoursAdapter.HappyHourListItem> output = new ArrayList<>();

            if (params != null && params.length > 0) {
                for (ArrayList<HappyHourEntity> param : params) {
                    if (param != null) {
                        ArrayList<HappyHoursAdapter.HappyHourListItem> outp = filterList(selectedDay, param);
                        if (outp != null) {
                            output.addAll(outp);
                        }
                    }
                }
            }
            return output;
        }

        @Override
        protected void onPostExecute(ArrayList<HappyHoursAdapter.HappyHourListItem> happyHourEntities) {
            super.onPostExecute(happyHourEntities);
            // doInBackground always returns a list, so the progress view is hidden whenever one
            // was given.
            if (happyHourEntities != null && progress != null) {
                progress.setVisibility(View.GONE);
            }
            if (adapter != null) {
                adapter.animateTo(happyHourEntities);
                if (list != null && firstActiveItemIndex >= 0)
                    list.scrollToPosition(firstActiveItemIndex);
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            if (progress != null && progress.getVisibility() == View.GONE) {
                progress.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns Calendar.DAY_OF_WEEK values (SUNDAY 1 to SATURDAY 7), ignoring case; any other text
     * gives 0.
     */
    private int dayToNumber(String day) {
        if (day.equalsIgnoreCase("Sunday"))
            return 1;
        if (day.equalsIgnoreCase("monday"))
            return 2;
        if (day.equalsIgnoreCase("Tuesday"))
            return 3;
        if (day.equalsIgnoreCase("Wednesday"))
            return 4;
        if (day.equalsIgnoreCase("Thursday"))
            return 5;
        if (day.equalsIgnoreCase("Friday"))
            return 6;
        if (day.equalsIgnoreCase("Saturday"))
            return 7;
        return 0;
    }

    @Override
    public void itemClick(HappyHoursAdapter.HappyHourListItem item) {
        // Ignored for preset lists; the limited-features page opens only when the entity is
        // limited and the companion enables that feature.
        if (item != null && !blockClick) {
            DreamEntity de = item.getDreamFromItem();
            if (de.isLimitedFeatures() && Companions.getCompanion() != null && Companions.getCompanion().isEnable_limited_feature())
                FragmentHelper.addPage(this, LimitedFeaturesDreamPageFragment.newInstance(de.getId()));
            else
                FragmentHelper.addPage(this, NewDreamFragment.newInstance(de.getId()));
        }
    }

    @Override
    public void linkClick(String url) {
        if (getActivity() != null) {
            new InternetDialog(getActivity(), url).show();
        }
    }

    /**
     * Moves to the UI thread before storing the list and starting the task; a null list leaves the
     * old one in place.
     */
    @Override
    public void responseHappyHours(final ArrayList<HappyHourEntity> entities) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    happyHours = entities;
                    if (happyHours != null) {
                        new FilterHHList(getProgress()).execute(happyHours);
                    }
                }
            });
        }
    }

    @Override
    public void responseError() {

    }

    /**
     * Does nothing before the views exist; it posts to the UI thread because filterList may call
     * it from the background task.
     */
    private void showNoContent(final boolean show) {
        if (getActivity() == null || no_content == null || list == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    no_content.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                } else {
                    no_content.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The filter icon and the done text are shown one at a time, depending on showOnlyActive.
     */
    private void showNavBarButton() {
        clockBtn = findExtraNavbarButton(R.id.filter_hh_icon);
        allText = (TextView) findExtraNavbarButton(R.id.done_text);
        if (clockBtn != null) {
            clockBtn.setVisibility(showOnlyActive ? View.GONE : View.VISIBLE);
        }
        if (allText != null) {
            allText.setVisibility(showOnlyActive ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void responseNearbyHappyHours(final ArrayList<HappyHourEntity> entities) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                Log.e("hh", entities.size() + " " + entities.toString());
                // Assigns happy10Hours inside the execute argument, so the stored nearby list and
                // the filtered list are the same object.
                new FilterHHList(FragmentHelper.getProgress(HappyHoursFragment.this)).execute(happy10Hours = entities);
            });
        }
    }

    /**
     * Maps a radio id to a day name, for example hh_friday to "friday", and any unknown id to
     * "monday".
     */
    private String getSelectedDayValue(int selectedDay) {
        String dayString;
        switch (selectedDay) {
            case R.id.hh_monday:
                dayString = days[0];
                break;
            case R.id.hh_tuesday:
                dayString = days[1];
                break;
            case R.id.hh_wednesday:
                dayString = days[2];
                break;
            case R.id.hh_thursday:
                dayString = days[3];
                break;
            case R.id.hh_friday:
                dayString = days[4];
                break;
            case R.id.hh_saturday:
                dayString = days[5];
                break;
            case R.id.hh_sunday:
                dayString = days[6];
                break;
            case R.id.hh_only_active:
                dayString = onlyActive;
                break;
            default:
                dayString = days[0];
                break;
        }
        return dayString;
    }
}
