/*
 * Shows the signed-in user's profile with three tabbed lists: dreams they want to do, dreams
 * checked off, and trips. When the view is created it starts web-service requests for both dream
 * lists, the trips and the profile. Each response comes back through a callback, moves to the UI
 * thread and rebuilds one list of rows: header entries and item entries wrapped in
 * ListConteinerEntity. Tapping a tab opens the MotionLayout panel, installs a fresh adapter and
 * hands it that tab's list. Row actions such as remove, check off, add, review changes and trip
 * deletion go to web services whose callbacks patch the current adapter or show an error dialog.
 */
package com.melrorel.fragment.profile;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.activity.MainActivity;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.picasso.Picasso;
import com.melrorel.adapters.mapwithlistpackages.NewListRecyclerViewAdapter;
import com.melrorel.component.DreamCoolView;
import com.melrorel.component.OnClickDreamList;
import com.melrorel.config.Companions;
import com.melrorel.config.Target;
import com.melrorel.dialog.AddReview;
import com.melrorel.dialog.LoginDialog;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.ListConteinerEntity;
import com.melrorel.entities.TripEntity;
import com.melrorel.entities.UserEntity;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.fragment.LimitedFeaturesDreamPageFragment;
import com.melrorel.fragment.Trip.MyTripsListFragment;
import com.melrorel.fragment.Trip.TripDetailsFragment;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.fragment.newview.MapWithListFragment;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.RemoveDreamFromList;
import com.melrorel.utils.TBSession;
import com.melrorel.utils.WSCHeckOffResponse;
import com.melrorel.utils.WSWantToDoResponse;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSAutoAddToList;
import com.melrorel.ws.WSAutoCheckOff;
import com.melrorel.ws.WSDeleteTrip;
import com.melrorel.ws.WSMyList;
import com.melrorel.ws.WSRemoveFromList;
import com.melrorel.ws.WSTrips;
import com.melrorel.ws.WSUserProfile;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * The fragment passes itself as the listener to each web-service request and row helper it
 * creates, so all of their results come back to the methods below.
 */
public class NewProfileFragment extends BaseFragment implements WSTrips.WSTripsResponse, View.OnClickListener, WSUserProfile.WSUserProfileResponse,
        DreamCoolView.DreamCoolViewListener, RemoveDreamFromList,
        WSAutoCheckOff.WSAutoCheckOffResponse,
        WSAutoAddToList.WSAutoAddToListResponse,
        OnClickDreamList.DeleteReviewListener,
        AddReview.addReviewInterface,
        WSDeleteTrip.WSDeleteTripResponse {
    private String TAG = NewProfileFragment.class.getSimpleName();

    public static NewProfileFragment newInstance() {
        return new NewProfileFragment();
    }

    /**
     * Root of the inflated layout; onClick and deleteTripResponse look up the tab views and arrows
     * through it, so it must be set by createContentView first.
     */
    private View mainView;
    /**
     * Extra nav-bar button found in onViewCreated; changeState hides it while the panel is open
     * and shows it again when the panel closes.
     */
    private View editNavBarButton;
    private MotionLayout motionLayout;
    private RecyclerView recyclerView;
    private AppCompatTextView wantToDoCount;
    private AppCompatTextView checkOffCount;
    private AppCompatTextView tripCount;
    /**
     * Mirrors the panel state that changeState last asked for: true after transitionToEnd, false
     * after transitionToStart.
     */
    private boolean isOpen = false;
    private UserEntity mUser;
    /**
     * Row lists for the three tabs. Each response callback replaces its list with a new object
     * instead of clearing the old one, and a tab click passes whichever list is current at that
     * moment to the adapter.
     */
    private ArrayList<ListConteinerEntity> listWantToDo = new ArrayList<>();
    private ArrayList<ListConteinerEntity> listCheckedOff = new ArrayList<>();
    private ArrayList<ListConteinerEntity> listTrip = new ArrayList<>();

    /**
     * Adapter for the tab currently shown; a new instance replaces it on every tab click, and the
     * response callbacks update whichever instance is installed.
     */
    private NewListRecyclerViewAdapter adapter;
    /**
     * Handles the side actions on dream rows; every listener slot it takes is filled with this
     * fragment, so its outcomes return to removeDreamFromList, autoCheckOffResponse,
     * autoAddToListResponse, onReviewDeleteResponse and addReviewOk.
     */
    private OnClickDreamList mOnClick;

    @Override
    public int[] getExtraImgButtonIds() {
        // Asks the base fragment for one extra nav-bar button; onViewCreated later finds it by
        // this same id.
        return new int[]{R.id.edit_profile};
    }

    @Override
    public boolean setExtraSpace() {
        return true;
    }

    @Override
    public void refresh() {
        super.refresh();
        // Reloads the profile only; the result reaches userProfileResponse, which fills the header
        // views through populateView.
        new WSAsync(getProgress(), new WSUserProfile(getActivity(), TBSession.getInstance(getActivity()).getSessionId(), this)).execute();
    }

    @Override
    public String getTitle(Resources resources) {
        return "";
    }

    @Override
    protected int getTopPaddingFragment() {
        return 0;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent view, so the returned view carries no layout
        // parameters from the container.
        mainView = inflater.inflate(R.layout.new_profile_fragment, null);
        Log.e(TAG, "createContentView");
        mainView.findViewById(R.id.check_off).setOnClickListener(this);
        mainView.findViewById(R.id.want_to_do).setOnClickListener(this);
        mainView.findViewById(R.id.trip).setOnClickListener(this);
        mainView.findViewById(R.id.image_bg).setOnClickListener(this);
        wantToDoCount = mainView.findViewById(R.id.want_to_do_count);
        checkOffCount = mainView.findViewById(R.id.check_off_count);
        tripCount = mainView.findViewById(R.id.trips_count);
        motionLayout = mainView.findViewById(R.id.motion_ayout_profil);
        recyclerView = mainView.findViewById(R.id.bottom_recycler);
        // Built before any list data exists; it only needs the activity and the listener
        // interfaces implemented here.
        mOnClick = new OnClickDreamList(getActivity(), NewProfileFragment.this, NewProfileFragment.this, NewProfileFragment.this, NewProfileFragment.this, NewProfileFragment.this, NewProfileFragment.this);
        // First adapter, installed empty; it is replaced as soon as a tab is tapped.
        adapter = new NewListRecyclerViewAdapter(getContext(), NewProfileFragment.this, NewProfileFragment.this, 5);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Counts come from the cached session values, not from the list sizes, so they can show
        // before any list request returns. Zero or a negative value shows as "0"; a count of 3
        // shows as "3".
        if (TBSession.getInstance(getContext()).getCheckOffCount() > 0) {
            checkOffCount.setText("" + TBSession.getInstance(getContext()).getCheckOffCount());
        } else {
            checkOffCount.setText("0");
        }
        if (TBSession.getInstance(getContext()).getWantToDoCount() > 0) {
            wantToDoCount.setText("" + TBSession.getInstance(getContext()).getWantToDoCount());
        } else {
            wantToDoCount.setText("0");
        }
        if (TBSession.getInstance(getContext()).getTripCount() > 0) {
            tripCount.setText("" + TBSession.getInstance(getContext()).getTripCount());
        } else {
            tripCount.setText("0");
        }
        return mainView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the two dream-list requests with different arguments; the results go to
        // wsWantToDoResponse and wscHeckOffResponse, which are field initialisers and so already
        // exist when this runs.
        new WSAsync(getProgress(), new WSMyList(getContext(), 0, 20, 5,
                wsWantToDoResponse)).execute();
        new WSAsync(getProgress(), new WSMyList(getContext(), 0, 20, 1,
                wscHeckOffResponse)).execute();
        // Trip results arrive in responseWSTrips, or responseWSTripsError on failure.
        new WSAsync(getProgress(), new WSTrips(getActivity(), this)).execute();
        refresh();
        // Found only after super.onViewCreated, which lets the base fragment create the extra
        // button; changeState uses this field, so it must not be called before this line.
        editNavBarButton = findExtraNavbarButton(R.id.edit_profile);
    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public boolean hideBackButton() {
        return false;
    }

    @Override
    public void updateWS() {

    }

    /**
     * Toggles the sliding panel. A progress above 0.5 counts as open, so it animates back to the
     * start; otherwise it animates to the end. For example, progress 0.7 closes the panel and
     * progress 0.3 opens it. Nothing happens when the layout was never found.
     */
    public void changeState() {
        if (motionLayout != null) {
            if (motionLayout.getProgress() > 0.5f) {
                isOpen = false;
                editNavBarButton.setVisibility(View.VISIBLE);
                motionLayout.transitionToStart();
            } else {
                isOpen = true;
                motionLayout.transitionToEnd();
                editNavBarButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the header from mUser. It does nothing when the fragment has no view yet, and with no
     * user it shows empty text and the placeholder avatar.
     */
    private void populateView() {
        if (getView() != null) {
            View view = getView();
            TextView name = view.findViewById(R.id.name);
            TextView mail = view.findViewById(R.id.mail);
            ImageView image = view.findViewById(R.id.profile_image);
            TextView aboutMe = view.findViewById(R.id.about_txt);

            name.setText(mUser != null ? mUser.getFirstName() + " " + mUser.getLastName() : "");
            mail.setText(mUser != null ? mUser.getEmail() : "");
            // Picasso loads the avatar URL and shows the placeholder image while the load is
            // running; with no avatar the placeholder is set directly.
            if (mUser != null && mUser.getAvatar() != null)
                Picasso.get().load(mUser.getAvatar().getUrl()).placeholder(R.drawable.np_noavatar).into(image);
            else
                image.setImageResource(R.drawable.np_noavatar);

            aboutMe.setText(mUser != null ? mUser.getAboutme() : "");

        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.edit_profile:
                addPage(NewProfileEditFragment.newInstance(mUser), R.anim.slide_from_right, R.anim.slide_to_right);
            // Handles views whose id matches no case, such as list rows tagged with a DreamEntity
            // or TripEntity, by opening the dream page or the trip details for the tag.
            default:
                if (view.getTag() instanceof DreamEntity) {
                    FragmentHelper.addPage(this, NewDreamFragment.newInstance(((DreamEntity) view.getTag()).getId()));
                } else if (view.getTag() instanceof TripEntity) {
                    FragmentHelper.addPage(this, new TripDetailsFragment(), "entity", (TripEntity) view.getTag());
                }
                break;
            // Each tab case shows only its own arrow, marks only its own tab selected, opens the
            // panel if it is closed, then installs a new adapter with that tab's current list.
            case R.id.trip: {
                mainView.findViewById(R.id.wanttodo_arrow).setVisibility(View.GONE);
                mainView.findViewById(R.id.check_off_arrow).setVisibility(View.GONE);
                mainView.findViewById(R.id.trips_arrow).setVisibility(View.VISIBLE);
                mainView.findViewById(R.id.want_to_do).setSelected(false);
                mainView.findViewById(R.id.check_off).setSelected(false);
                mainView.findViewById(R.id.trip).setSelected(true);
                if (!isOpen) {
                    changeState();
                }
                adapter = new NewListRecyclerViewAdapter(getContext(), NewProfileFragment.this, NewProfileFragment.this, 5);
                recyclerView.setAdapter(adapter);
                adapter.refresh(listTrip);
                break;
            }
            case R.id.want_to_do: {
                mainView.findViewById(R.id.wanttodo_arrow).setVisibility(View.VISIBLE);
                mainView.findViewById(R.id.check_off_arrow).setVisibility(View.GONE);
                mainView.findViewById(R.id.trips_arrow).setVisibility(View.GONE);
                mainView.findViewById(R.id.want_to_do).setSelected(true);
                mainView.findViewById(R.id.check_off).setSelected(false);
                mainView.findViewById(R.id.trip).setSelected(false);
                if (!isOpen) {
                    changeState();
                }

                adapter = new NewListRecyclerViewAdapter(getContext(), NewProfileFragment.this, NewProfileFragment.this, 5);
                recyclerView.setAdapter(adapter);
                adapter.refresh(listWantToDo);
                break;
            }
            case R.id.check_off: {
                mainView.findViewById(R.id.wanttodo_arrow).setVisibility(View.GONE);
                mainView.findViewById(R.id.check_off_arrow).setVisibility(View.VISIBLE);
                mainView.findViewById(R.id.trips_arrow).setVisibility(View.GONE);
                mainView.findViewById(R.id.want_to_do).setSelected(false);
                mainView.findViewById(R.id.check_off).setSelected(true);
                mainView.findViewById(R.id.trip).setSelected(false);
                if (!isOpen) {
                    changeState();
                }
                adapter = new NewListRecyclerViewAdapter(getContext(), NewProfileFragment.this, NewProfileFragment.this, 5);
                recyclerView.setAdapter(adapter);
                adapter.refresh(listCheckedOff);

                break;
            }
            // Tapping the background closes an open panel and clears every tab selection and
            // arrow; while the panel is closed it does nothing.
            case R.id.image_bg: {
                if (isOpen) {
                    changeState();
                    mainView.findViewById(R.id.want_to_do).setSelected(false);
                    mainView.findViewById(R.id.check_off).setSelected(false);
                    mainView.findViewById(R.id.trip).setSelected(false);
                    mainView.findViewById(R.id.wanttodo_arrow).setVisibility(View.GONE);
                    mainView.findViewById(R.id.check_off_arrow).setVisibility(View.GONE);
                    mainView.findViewById(R.id.trips_arrow).setVisibility(View.GONE);
                }
            }
            break;
            // Picks the full-list screen from whichever tab is selected; when no tab is selected
            // nothing opens.
            case R.id.show_all_btn: {
                if (mainView.findViewById(R.id.want_to_do).isSelected()) {
                    addPage(MapWithListFragment.newInstanceOnMyList(3));
                } else if (mainView.findViewById(R.id.check_off).isSelected()) {
                    addPage(MapWithListFragment.newInstanceOnMyList(1));
                } else if (mainView.findViewById(R.id.trip).isSelected()) {
                    addPage(new MyTripsListFragment());
                }
                break;
            }
        }
    }

    @Override
    public void userProfileError(String errorMessage) {
    }

    @Override
    public void userProfileResponse(UserEntity user) {
        if (getActivity() != null) {
            // The user is stored and shown on the UI thread, and only while the fragment is
            // attached, because getActivity() is null after detaching.
            getActivity().runOnUiThread(() -> {
                mUser = user;
                populateView();
            });
        }
    }

    @Override
    public void responseWSTrips(ArrayList<TripEntity> result) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // Sorts trips against the current time: a start after now means upcoming,
                // otherwise an end before now means past, and anything else is current. With now
                // at 1000, a trip from 500 to 1500 is current, one from 1200 to 1800 is upcoming,
                // and one from 100 to 900 is past.
                listTrip = new ArrayList<>();
                long currentDate = System.currentTimeMillis();
                ArrayList<TripEntity> upcomingEntity = new ArrayList<>();
                ArrayList<TripEntity> currentEntity = new ArrayList<>();
                ArrayList<TripEntity> pastEntity = new ArrayList<>();

                for (TripEntity entity : result) {
                    if (entity.getStartDate() > currentDate) {
                        upcomingEntity.add(entity);
                    } else if (entity.getEndDate() < currentDate) {
                        pastEntity.add(entity);
                    } else {
                        currentEntity.add(entity);
                    }
                }
                // Sections are added in the order current, upcoming, past, and a section with no
                // trips gets no header. Only the first header that is added gets the see-all flag,
                // which the size checks on the earlier groups below enforce.
                if (currentEntity.size() > 0) {
                    ListConteinerEntity cointener = new ListConteinerEntity();
                    cointener.setHeader(true);
                    cointener.setShowSeeAll(true);
                    cointener.setName("Current Trips");
                    cointener.setType(4);
                    listTrip.add(cointener);
                    for (TripEntity entity : currentEntity) {
                        ListConteinerEntity cointener2 = new ListConteinerEntity();
                        cointener2.setHeader(false);
                        cointener2.setType(4);
                        cointener2.setObject(entity);
                        cointener2.setShowDesc(true);
                        listTrip.add(cointener2);
                    }
                }

                if (upcomingEntity.size() > 0) {
                    ListConteinerEntity cointener = new ListConteinerEntity();
                    cointener.setHeader(true);
                    if (currentEntity.size() == 0)
                        cointener.setShowSeeAll(true);
                    cointener.setName("Upcoming Trips");
                    cointener.setType(4);
                    listTrip.add(cointener);
                    for (TripEntity entity : upcomingEntity) {
                        ListConteinerEntity cointener2 = new ListConteinerEntity();
                        cointener2.setHeader(false);
                        cointener2.setType(4);
                        cointener2.setObject(entity);
                        cointener2.setShowDesc(true);
                        listTrip.add(cointener2);
                    }
                }

                if (pastEntity.size() > 0) {
                    ListConteinerEntity cointener = new ListConteinerEntity();
                    cointener.setHeader(true);
                    if (currentEntity.size() == 0 && upcomingEntity.size() == 0)
                        cointener.setShowSeeAll(true);
                    cointener.setName("Past Trips");
                    cointener.setType(4);
                    listTrip.add(cointener);
                    for (TripEntity entity : pastEntity) {
                        ListConteinerEntity cointener2 = new ListConteinerEntity();
                        cointener2.setHeader(false);
                        cointener2.setType(4);
                        cointener2.setObject(entity);
                        cointener2.setShowDesc(true);
                        listTrip.add(cointener2);
                    }
                }
                // The badge again comes from the session count, and the rebuilt list is not given
                // to the adapter here; the trip tab picks it up on its next tap.
                if (TBSession.getInstance(getContext()).getTripCount() > 0) {
                    tripCount.setText("" + TBSession.getInstance(getContext()).getTripCount());
                } else {
                    tripCount.setText("0");
                }
            });
        }
    }

    @Override
    public void responseWSTripsError() {

    }

    @Override
    public void onCenterClicked(ListConteinerEntity entity) {
        if (entity != null && entity.getObject() instanceof DreamEntity) {
            DreamEntity dreamEntity = (DreamEntity) entity.getObject();
            if (dreamEntity.getFestival_url() != null && dreamEntity.getFestival_url().length() > 0 && Target.showFestival()) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // The page path is resolved inside the app's assets web folder by adding the
                // dream's relative URL to it.
                intent.putExtra("customLaunchUrl", "file:///android_asset/www/" + dreamEntity.getFestival_url());
                startActivity(intent);
            } else {
                if (dreamEntity.isLimitedFeatures() && Companions.getCompanion().isEnable_limited_feature())
                    FragmentHelper.addPage(this, LimitedFeaturesDreamPageFragment.newInstance(dreamEntity.getId()));
                else
                    FragmentHelper.addPage(this, NewDreamFragment.newInstance(dreamEntity.getId()));
            }
        }
        if (entity != null && entity.getObject() instanceof TripEntity) {
            FragmentHelper.addPage(this, new TripDetailsFragment(), "entity", (TripEntity) entity.getObject());
        }
    }

    @Override
    public void onSideItemClicked(DreamCoolView.SIDE_ITEM item, ListConteinerEntity dreamObj) {
        if (dreamObj != null && dreamObj.getObject() instanceof DreamEntity) {
            // Dream actions are passed on to the shared click helper together with the side item
            // that was tapped.
            mOnClick.onClickV2((DreamEntity) dreamObj.getObject(), item);
        } else if (dreamObj != null && dreamObj.getObject() instanceof TripEntity) {
            // Remembers the trip so deleteTripResponse can find its row. When the user is not
            // logged in, a login dialog opens instead and the trip stays remembered without being
            // deleted.
            deleteTripEntity = (TripEntity) dreamObj.getObject();
            TBSession session = TBSession.getInstance(getActivity());
            if (session.isLoggedIn()) {
                new WSAsync(getProgress(), new WSDeleteTrip(getActivity(), session.getSessionId(), deleteTripEntity.getId(), NewProfileFragment.this)).execute();
            } else {
                new LoginDialog(getActivity(), NewProfileFragment.this).show();
            }

        }
    }

    @Override
    public void removeDreamFromList(@NotNull DreamEntity dreamEntity) {
        // On success the dream's row status in the adapter is set to 0; on failure an error dialog
        // shows the server message or a generic one.
        new WSAsync(FragmentHelper.getProgress(NewProfileFragment.this), new WSRemoveFromList(getActivity(), dreamEntity.getId(), (success, message, dream) -> {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if (success) {
                        if (adapter != null) {
                            adapter.updateDreamStatus(dreamEntity, 0);
                        }
                    } else {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("").setContentText(message != null ? message : "Sorry... Something went wrong... Please try again later...").show();
                    }
                });
            }
        }, "detailed.map")).execute();
    }

    @Override
    public void autoCheckOffResponse(boolean success, String message, boolean isCheckOffDescrEnable, DreamEntity entity) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (success) {
                    if (adapter != null) {
                        adapter.updateDreamStatus(entity, 1);
                    }
                } else {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("").setContentText(message != null ? message : "Sorry... Something went wrong... Please try again later...").show();
                }
            });
        }
    }

    @Override
    public void autoAddToListResponse(boolean success, String message, DreamEntity dreamEntity) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (success) {
                    if (adapter != null) {
                        adapter.updateDreamStatus(dreamEntity, 5);
                    }
                } else {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("").setContentText(message != null ? message : "Sorry... Something went wrong... Please try again later...").show();
                }
            });
        }
    }

    @Override
    public void onReviewDeleteResponse(@NotNull DreamEntity dreamEntity, boolean success, @Nullable String errorMessage) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (adapter != null && success) {
                    adapter.updateReviewStatus(dreamEntity, false);
                }
            });

        }
    }

    @Override
    public void addReviewOk(DreamEntity dreamEntity) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (adapter != null) {
                    adapter.updateReviewStatus(dreamEntity, true);
                }
            });
        }
    }

    /**
     * Rebuilds the checked-off list from the returned dreams: one header row always comes first,
     * even when no dream matches, followed by each dream whose status is COMPLETED_STATUS.
     */
    WSCHeckOffResponse wscHeckOffResponse = dreams -> {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {

                listCheckedOff = new ArrayList<>();
                ListConteinerEntity header = new ListConteinerEntity();
                header.setHeader(true);
                header.setShowSeeAll(true);
                header.setName("Checked Off");
                header.setType(1);
                listCheckedOff.add(header);

                for (DreamEntity entity : dreams) {
                    if (entity.getStatus() == DreamHelper.COMPLETED_STATUS) {
                        ListConteinerEntity cointener = new ListConteinerEntity();
                        cointener.setHeader(false);
                        cointener.setType(1);
                        cointener.setObject(entity);
                        cointener.setShowDesc(true);
                        listCheckedOff.add(cointener);
                    }
                }
                if (TBSession.getInstance(getContext()).getCheckOffCount() > 0)
                    checkOffCount.setText(TBSession.getInstance(getContext()).getCheckOffCount() + "");
                else
                    checkOffCount.setText("0");

            });
        }
    };

    /**
     * Rebuilds the want-to-do list in the same way, keeping dreams whose status is in planning, to
     * do or just following; dreams with any other status are left out.
     */
    WSWantToDoResponse wsWantToDoResponse = dreams -> {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {

                listWantToDo = new ArrayList<>();
                ListConteinerEntity header = new ListConteinerEntity();
                header.setHeader(true);
                header.setShowSeeAll(true);
                header.setName("Want to Do");
                header.setType(1);
                listWantToDo.add(header);

                for (DreamEntity entity : dreams) {
                    if (entity.getStatus() == DreamHelper.IN_PLANNING_STATUS || entity.getStatus() == DreamHelper.TO_DO_STATUS || entity.getStatus() == DreamHelper.JUST_FOLLOWING_STATUS) {
                        ListConteinerEntity cointener = new ListConteinerEntity();
                        cointener.setHeader(false);
                        cointener.setType(1);
                        cointener.setObject(entity);
                        cointener.setShowDesc(true);
                        listWantToDo.add(cointener);
                    }
                }
                if (TBSession.getInstance(getContext()).getWantToDoCount() > 0)
                    wantToDoCount.setText(TBSession.getInstance(getContext()).getWantToDoCount() + "");
                else
                    wantToDoCount.setText("0");
            });
        }
    };

    /**
     * Trip waiting for a delete result. It is set by onSideItemClicked and cleared by
     * deleteTripResponse once its row is removed, so a second delete started before the first
     * returns overwrites it.
     */
    private TripEntity deleteTripEntity;

    /**
     * On success, removes the first row whose TripEntity id matches the pending trip, then clears
     * the pending trip. Header rows hold no TripEntity and are skipped by the instanceof check.
     */
    @Override
    public void deleteTripResponse(boolean success, String errorMessage) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!success) {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("").setContentText(errorMessage != null ? errorMessage : "Sorry... Something went wrong... Please try again later...").show();
                        return;
                    }
                    // The loop stops after the first match, so only one row is removed even if two
                    // rows hold trips with the same id.
                    if (listTrip != null && listTrip.size() > 0) {
                        for (int i = 0; i < listTrip.size(); i++) {
                            if (deleteTripEntity != null && listTrip.get(i).getObject() instanceof TripEntity && ((TripEntity) listTrip.get(i).getObject()).getId() == deleteTripEntity.getId()) {
                                listTrip.remove(i);
                                deleteTripEntity = null;
                                // The adapter is refreshed only while the trip tab is selected,
                                // since otherwise it is showing a different list; the trip tab
                                // gets the shortened list on its next tap.
                                if (mainView.findViewById(R.id.trip).isSelected()) {
                                    adapter.refresh(listTrip);
                                }
                                break;
                            }
                        }
                    }
                }
            });
        }
    }
}
