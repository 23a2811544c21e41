/*
 * Shows a companion's home page, loading its home data and details and laying out the screen
 * according to an integer home type. onCreate reads the companion code from the arguments and
 * takes the home type from the stored companion detail. onViewCreated then builds either a screen
 * that points to a separate app, or calls callWS, which uses stored home data or requests it
 * before updateHomeView fills the background, logo, top pager, bottom menu and item grid or list.
 * Pull-to-refresh requests companion details and home data together, and each answer is moved to
 * the UI thread before it touches views. Taps on grid items, list items, pager cells and navbar
 * buttons go through onClick and categoryClickHandle, which open other pages.
 */
package com.melrorel.fragment.homescreen;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melrorel.activity.MainActivity;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.activity.ARActivity;
import com.melrorel.activity.BaseActivity;
import com.melrorel.adapters.HomeAdapter;
import com.melrorel.adapters.HomeScaledItemsAdapter;
import com.melrorel.component.CompanionSwitchView;
import com.melrorel.component.CustomConstraintLayout;
import com.melrorel.component.CustomListView;
import com.melrorel.component.PagerProgressDots;
import com.melrorel.component.RecyclerItemClickListener;
import com.melrorel.component.ResourceImageView;
import com.melrorel.component.RoundedFrameLayout;
import com.melrorel.component.TypefacedTextView;
import com.melrorel.config.Companions;
import com.melrorel.config.Config;
import com.melrorel.config.Target;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.CompanionItems;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.HomeBottomItem;
import com.melrorel.entities.HomeEntity;
import com.melrorel.entities.realm.ArRealmObject;
import com.melrorel.entities.realm.CategoryRealmModel;
import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.fragment.ArFragment;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.CategoriesFragment;
import com.melrorel.fragment.CategoryMapFragment;
import com.melrorel.fragment.CurrentWeatherFragment;
import com.melrorel.fragment.EventCountDownDetailFragment;
import com.melrorel.fragment.EventDetailFragment;
import com.melrorel.fragment.FacilitiesCategoryListFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.fragment.GetDirectionFragment;
import com.melrorel.fragment.HappyHoursFragment;
import com.melrorel.fragment.HelfpullInfoCategoryFragment;
import com.melrorel.fragment.HelpfulInfoFragment;
import com.melrorel.fragment.LatestNews;
import com.melrorel.fragment.LimitedFeaturesDreamPageFragment;
import com.melrorel.fragment.MapListFragment;
import com.melrorel.fragment.NewSearchFragment;
import com.melrorel.fragment.NewestDreamFragment;
import com.melrorel.fragment.ServicesListFragment;
import com.melrorel.fragment.SignUpInfoFragment;
import com.melrorel.fragment.TicketsListFragment;
import com.melrorel.fragment.TourPackagesFragment;
import com.melrorel.fragment.TrailsListFragment;
import com.melrorel.fragment.UpcomingCalendarEventsFragment;
import com.melrorel.fragment.UpcomingEventsFragment;
import com.melrorel.fragment.WhereToGoNextFragment;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.fragment.nearMe.NearbyBeaconsBaseFragment;
import com.melrorel.fragment.newview.MapWithListFragment;
import com.melrorel.fragment.trails.TrailsDetailFragment;
import com.melrorel.utils.EventManager;
import com.melrorel.utils.GridSpacingItemDecoration;
import com.melrorel.utils.MapOfTbHelper;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RESOURCE_RESIZE;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.RemoteFontUtils;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSCompanionDetails;
import com.melrorel.ws.WSHome;
import com.melrorel.ws.WSMyList;

import io.realm.RealmList;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * this is first page of companion
 */
public class HomeScreen extends BaseFragment implements WSHome.wsHome, WSMyList.WSMyListResponse, RecyclerItemClickListener.OnItemClickListener, WSCompanionDetails.WSCompanionDetailsRespones, CustomListView.OnItemClickListener {
    /**
     * Root view inflated by createHomeView and returned as this fragment's content view.
     */
    private View homeScreen;
    /**
     * Header view holding the logo; it is wired in createHomeView, and its company list is opened
     * from the navbar, from the switch button and from its own click.
     */
    private CompanionSwitchView companionSwitchView;
    /**
     * Current home data: set from storage by callWS or from the network by wsHomeResponse.
     * updateHomeView builds the page content only while this is non-null, and the grid, list and
     * pager builders read it.
     */
    private HomeEntity homeEntity;
    private String companionName;
    /**
     * Categories collected from the companion items each time a grid or list is built; getCategory
     * searches it when a type-12 item is tapped.
     */
    private ArrayList<CategoryRealmModel> categories;
    private HomeAdapter adapter;
    private CustomListView list;
    private HomeScaledItemsAdapter scaledAdapter;
    /**
     * One of the HomeType values, chosen in onCreate and possibly replaced in
     * responseWSCompanionDetails. If no companion detail is stored it keeps the int default 0,
     * which matches no case, so prepareLogo falls to its default logo and the other switches leave
     * views as inflated.
     */
    private @HomeType int homeType;
    private SwipeRefreshLayout mSwipe;
    private ArRealmObject ar_intro;
    private NestedScrollView scroll;
    /**
     * Cleared together with mHomeLoaded when a swipe refresh starts, and set back to true when the
     * details request answers or fails.
     */
    private boolean mCompanionDetailsLoaded = true;
    /**
     * Cleared when a swipe refresh starts and set to true whenever home data is applied, whether
     * from storage in callWS or from wsHomeResponse.
     */
    private boolean mHomeLoaded = true;
    /**
     * Read by refresh() to show or hide the navbar search icon; setBottomMenu sets it to true,
     * then back to false if a bottom item already offers search, and the separate-app home sets it
     * to false.
     */
    private boolean mShouldShowSearchOnNavbar;

    //countDown
    private TypefacedTextView mTV, dayTV, hTV;
    /**
     * Millisecond units used by setTimer to split the remaining time; for example one day is 24 *
     * 60 * 60 * 1000 = 86,400,000 ms.
     */
    final long secondInMs = 1000;
    final long minutInMs = 60 * secondInMs;
    final long hoursInMs = 60 * minutInMs;
    final long daysInMs = 24 * hoursInMs;
    /**
     * A year is counted as 365 days, so setTimer removes whole 365-day blocks before counting days
     * and does not show them; 400 days remaining shows as 35 days.
     */
    final long yearInMs = 365 * daysInMs;
    /**
     * Countdown target in epoch milliseconds, copied from the home data in setCountDownEvent and
     * compared with the clock by setTimer and each queued timer tick.
     */
    private long eventTime;
    /**
     * Spacing decoration added to the grid for PHOTO_HOME; kept so the next grid build removes it
     * first, since RecyclerView keeps every added decoration and repeated builds would stack the
     * spacing.
     */
    private RecyclerView.ItemDecoration spaceIterator;
    /**
     * Latest countdown timer; setTimer cancels the previous one before scheduling, and a queued
     * tick continues the chain only while its own timer is still the one stored here.
     */
    private Timer countdownTimer;
    /**
     * Touch listener on the grid, kept so prepareRecyclerview can remove it before adding a new
     * one and a tap is not delivered twice after a rebuild.
     */
    private RecyclerItemClickListener itemClickListener;

    /**
     * Home type values, matched against the companion detail's ui_type_on_home; ROWS builds the
     * scrolling list, every other type builds the grid.
     */
    public static final int ROWS = 2;
    public static final int TWO_COLUMN_LARGE_BACKGROUND_PHOTO = 1;
    public static final int PHOTO_HOME = 4;
    public static final int TWO_COLUMN_ICON_PHOTO = 3;
    /**
     * Forced in onCreate when the companion detail marks a separate app, whatever its
     * ui_type_on_home says.
     */
    public static final int THIRD_APP_HOME = -1;
    /**
     * Set by the three-argument newInstance before the arguments are attached.
     */
    public boolean isthirdapp;
    public static final int ROWS_ALL_SAME_SIZE = 5;
    private EventRealmModel event;

    /**
     * Number of home requests made by callWS for this fragment instance; it is not reset, so after
     * three requests callWS stops asking and builds from whatever is stored.
     */
    private int homeRepeatCount = 0;

    /**
     * Stores the companion code under "com", the key onCreate reads back; no listener is set, so
     * the switch view receives a null listener.
     */
    public static HomeScreen newInstance(String companion) {
        Bundle args = new Bundle();
        args.putString("com", companion);
        HomeScreen fragment = new HomeScreen();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public no-argument constructor, which the fragment framework needs to recreate the fragment
     * from its saved arguments.
     */
    public HomeScreen() {
    }

    /**
     * Same as the one-argument factory plus a page-change listener; the listener lives in a field,
     * not in the Bundle, so a fragment recreated by the framework starts without it.
     */
    public static HomeScreen newInstance(String companion, CompanionSwitchView.changeHomePage changeHomePage) {
        Bundle args = new Bundle();
        args.putString("com", companion);
        HomeScreen fragment = new HomeScreen();
        fragment.setListener(changeHomePage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Handed to companionSwitchView in createHomeView, so it has to be set before the view is
     * created.
     */
    CompanionSwitchView.changeHomePage listener;
    private boolean tempInF;

    /**
     * Factory that also records isthirdapp on the instance; like the listener, that flag is kept
     * in a field rather than in the arguments.
     */
    public static HomeScreen newInstance(String companion, boolean isthirdapp, CompanionSwitchView.changeHomePage changeHomePage) {
        Bundle args = new Bundle();
        args.putString("com", companion);
        HomeScreen fragment = new HomeScreen();
        fragment.isthirdapp = isthirdapp;
        fragment.showMenuButton();
        fragment.setListener(changeHomePage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Has effect on the switch view only when called before createHomeView, which reads the field.
     */
    public void setListener(CompanionSwitchView.changeHomePage listener) {
        this.listener = listener;
    }

    @Override
    public boolean showMenuButton() {
        return true;
    }

    @Override
    protected int getTopPaddingFragment() {
        return 0;
    }

    @Override
    public int[] getExtraImgButtonIds() {
        // The "melrorel" companion shows no extra buttons at all unless more than one companion
        // is stored. Any other companion always gets search, and gets the switch button as well
        // when there are several companions or any sub-companions.
        if (Config.wsCompanion.equalsIgnoreCase("melrorel")) {
            if (RealmManager.getCompanionArray() != null && RealmManager.getCompanionArray().size() > 1)
                return new int[]{R.id.search_icon, R.id.switch_companion};
            else
                return null;
        }
        // Looked up by Config.wsCompanion rather than by companionName, so the switch button
        // depends on the app-level companion's sub-companions.
        CompanionDetailRealm companionDetail = RealmManager.getCompanionDetail(Config.wsCompanion);
        if ((RealmManager.getCompanionArray() != null && RealmManager.getCompanionArray().size() > 1) || (companionDetail != null && companionDetail.getSubcompanionArray() != null && companionDetail.getSubcompanionArray().size() > 0))
            return new int[]{R.id.search_icon, R.id.switch_companion};
        else
            return new int[]{R.id.search_icon};
    }

    @Override
    public void refresh() {
        if (mShouldShowSearchOnNavbar) {
            showNavbarIcon();
        } else {
            hideNavbarIcon();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSwipe != null) {
            mSwipe.setOnRefreshListener(null);
        }
        mSwipe = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            companionName = getArguments().getString("com");
        }
        // A null companion code falls back to Config.wsCompanion; the same fallback is repeated
        // throughout the class wherever a companion lookup is made.
        CompanionDetailRealm companionDetail = RealmManager.getCompanionDetail(companionName != null ? companionName : Config.wsCompanion);
        if (companionDetail != null) {
            this.homeType = companionDetail.isThirdApp() ? THIRD_APP_HOME : companionDetail.getUi_type_on_home();
        }
        showMenuButton();
        categories = new ArrayList<>();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createHomeView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CompanionDetailRealm companionDetail = RealmManager.getCompanionDetail(companionName != null ? companionName : Config.wsCompanion);
        if (getNavbar() != null) {
            getNavbar().setOnClickListener(click -> {
                Log.e("navbar", "navbar");
                if (companionSwitchView != null) {
                    companionSwitchView.manageList(null);
                }
            });
        }
        if (companionDetail != null) {
            // The weather summary is shown only when online and at least one heat-warning location
            // exists, using the first location's code and maximum and minimum temperatures.
            if (!OfflineUtils.isOffline(getContext()) && companionDetail.getHeat_warining_location() != null && companionDetail.getHeat_warining_location().size() > 0) {
                showWeatherInfo(companionDetail.getHeat_warining_location().get(0).getWeather_code(), companionDetail.getHeat_warining_location().get(0).getTemp_max(), companionDetail.getHeat_warining_location().get(0).getTemp_min());
            }
            if (companionDetail.isThirdApp()) {
                createThirdAppHome(getView());
            } else {
                callWS();
            }

        }
        // Any exception from finding or wiring the switch button is ignored, so a navbar set up
        // without that button still lets the page open.
        try {
            findExtraNavbarButton(R.id.switch_companion).setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        categoryClickHandle(view);
    }

    /**
     * Dispatches on the type of a CompanionItems tag and opens the matching page, returning true
     * when a type was handled so onClick stops there. Views without such a tag, or with types 14,
     * 15 or above 22, return false and fall through to the id-based switch in onClick.
     */
    private boolean categoryClickHandle(View view) {
        if (view.getTag() instanceof CompanionItems) {
            switch (((CompanionItems) view.getTag()).getType()) {
                case 1:
                    addPage(new CategoriesFragment());
                    return true;
                case 2:
                    // Events: a non-empty external list URL opens in an internet dialog with the
                    // event title; otherwise the calendar or plain upcoming-events list is chosen
                    // by the companion flag.
                    if (Companions.getCompanion() != null && Companions.getCompanion().getEvent_list_url() != null && !Companions.getCompanion().getEvent_list_url().equals("")) {
                        FragmentHelper.showInternetDialog(getActivity(), Companions.getCompanion().getEvent_list_url(), getActivity().getString(R.string.event));
                    } else {
                        if (Companions.getCompanion().isShow_calendar_event()) {
                            addPage(new UpcomingCalendarEventsFragment());
                        } else {
                            addPage(new UpcomingEventsFragment());
                        }
                    }
                    return true;
                case 3:
                    // Map: either the map-with-list page or the fragment from MapOfTbHelper; if
                    // the helper returns null nothing opens, but the tap still counts as handled.
                    if (Companions.getCompanion().isDisplay_map_list_page()) {
                        addPage(new MapListFragment());
                    } else {
                        Fragment mapFragment = MapOfTbHelper.getMapFragment();
                        if (mapFragment != null) {
                            addPage(mapFragment);
                        }
                    }
                    return true;
                case 4:
                    addPage(MapWithListFragment.newInstance(R.id.app_popular_dream));
                    return true;
                case 5:
                    // My list requires a logged-in session; otherwise a yes/no dialog offers the
                    // sign-up page.
                    if (TBSession.getInstance(getActivity()).isLoggedIn()) {
                        FragmentHelper.openOnMyList(this);
                    } else {
                        // if is not logged in
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                .setCancelText("  " + getString(R.string.no_big) + "  ")
                                .setConfirmText("  " + getString(R.string.yes_big) + "  ")
                                .setTitleText(getActivity().getString(R.string.not_loggedin))
                                .setContentText(getActivity().getString(R.string.do_you_want_login))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        // Inside the anonymous listener, HomeScreen.this is needed
                                        // to pass the fragment rather than the listener.
                                        FragmentHelper.addPage(HomeScreen.this, new SignUpInfoFragment());
                                    }
                                })
                                .show();
                    }
                    return true;
                case 6:
                    // Nearby uses the beacon page when the companion enables beacons for nearby,
                    // otherwise the map list for nearby items.
                    if (Companions.getCompanion() != null && Companions.getCompanion().isUse_beacons_for_nearby()) {
                        addPage(NearbyBeaconsBaseFragment.newInstance());

                    } else {
                        addPage(MapWithListFragment.newInstance(R.id.app_whats_nearby));
                    }
                    return true;
                case 7:
                    addPage(new LatestNews());
                    return true;
                case 8:
                    addPage(new NewestDreamFragment());
                    return true;
                case 9:
                    addPage(new TourPackagesFragment());
                    return true;
                case 10:
                    CompanionDetailRealm companionDetail = RealmManager.getCompanionDetail(companionName != null ? companionName : Config.wsCompanion);
                    // A single trail id above -1 opens that trail directly, so an id of 0 opens
                    // trail 0 and -1 means show the trail list.
                    if (companionDetail != null && companionDetail.getSingle_trail_id() > -1) {
                        addPage(TrailsDetailFragment.newInstance(companionDetail.getSingle_trail_id()));
                    } else {
                        addPage(new TrailsListFragment());
                    }
                    return true;
                case 11:
                    // The facilities choice reads the detail of BaseActivity.mainCompanion, not of
                    // this page's companion.
                    CompanionDetailRealm companion = RealmManager.getCompanionDetail(BaseActivity.mainCompanion);
                    if (companion != null && companion.isUser_filter_on_map()) {
                        addPage(MapWithListFragment.newInstance(R.id.app_find_facilities));
                    } else {
                        addPage(new FacilitiesCategoryListFragment());
                    }
                    return true;
                case 12:
                    // Finds the tapped category among those collected while building the grid or
                    // list; when its id is not there, the first collected category is opened
                    // instead.
                    CategoryRealmModel category = getCategory(((CompanionItems) view.getTag()).getCategory().getId());
                    if (category == null) {
                        category = categories.get(0);
                    }
                    Log.e("category", category.getName() + " aa");
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", category.getId());
                    bundle.putInt("filter", 0);
                    addPage(MapWithListFragment.newInstance(R.id.app_category, category.getId(), category.getName(), null));
                    return true;
                case 13:
                    addPage(new HappyHoursFragment());
                    return true;
                case 16:
                    addPage(new ServicesListFragment());
                    return true;
                case 17:
                    addPage(NewDreamFragment.newInstance(((CompanionItems) view.getTag()).getDream().getId()));
                    return true;
                case 18:
                    // Ticketing: a non-empty home ticket URL opens in an internet dialog,
                    // otherwise the in-app ticket list opens.
                    if (Companions.getCompanion().getHome_ticket_url() != null && Companions.getCompanion().getHome_ticket_url().length() > 0) {
                        FragmentHelper.showInternetDialog(getActivity(), Companions.getCompanion().getHome_ticket_url());
                    } else {
                        FragmentHelper.addPage(this, new TicketsListFragment());
                    }
                    return true;
                case 19:
                    addPage(new GetDirectionFragment());
                    return true;
                case 20:
                    addPage(new WhereToGoNextFragment());
                    return true;
                case 21:
                    CompanionItems tag = ((CompanionItems) view.getTag());
                    // Opens a category map with the category id and name carried on the item
                    // itself, not looked up in categories.
                    addPage(new CategoryMapFragment().newInstance(tag.getCatId(), tag.getCatName()));
                    return true;
                case 22:
                    // Same choice as type 3, but through setPage instead of addPage.
                    if (Companions.getCompanion().isDisplay_map_list_page()) {
                        setPage(new MapListFragment());
                    } else {
                        Fragment mapFragment = MapOfTbHelper.getMapFragment();
                        if (mapFragment != null) {
                            setPage(mapFragment);
                        }
                    }
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClicked(View item) {
        onClick(item);
    }

    @Override
    public void onClick(View view) {
        Log.e("click", view.getId() + " " + R.id.CompanionSwitchView);
        if (view.getId() == R.id.switch_companion) {
            Log.e("switch", "companion");
            companionSwitchView.manageList(null);
        }
        if (categoryClickHandle(view)) {
            return;
        }
        switch (view.getId()) {
            // The navbar search icon and the bottom-menu search item open the same search page.
            case R.id.search_icon:
            case R.id.search_home_bottom:
                FragmentHelper.addPage(this, NewSearchFragment.newInstance());
                break;
            case R.id.on_my_list_home_bottom:
                if (TBSession.getInstance(getActivity()).isLoggedIn()) {
                    FragmentHelper.openOnMyList(this);
                } else {
                    // if is not logged in
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                            .setCancelText("  " + getString(R.string.no_big) + "  ")
                            .setConfirmText("  " + getString(R.string.yes_big) + "  ")
                            .setTitleText(getActivity().getString(R.string.not_loggedin))
                            .setContentText(getActivity().getString(R.string.do_you_want_login))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    FragmentHelper.addPage(HomeScreen.this, new SignUpInfoFragment());
                                }
                            })
                            .show();

                }
                break;
            case R.id.ticketing_home_bottom:
                if (Companions.getCompanion().getHome_ticket_url() != null && Companions.getCompanion().getHome_ticket_url().length() > 0) {
                    FragmentHelper.showInternetDialog(getActivity(), Companions.getCompanion().getHome_ticket_url());
                } else {
                    FragmentHelper.addPage(this, new TicketsListFragment());
                }
                break;
            case R.id.service_home_bottom:
                FragmentHelper.addPage(this, new ServicesListFragment());
                break;
            case R.id.weather_home_bottom:
                FragmentHelper.addPage(this, new CurrentWeatherFragment());
                break;
            case R.id.info_home_bottom:
                if (Companions.getCompanion().getHelpfulinfo_category_count() > 0) {
                    FragmentHelper.addPage(this, new HelfpullInfoCategoryFragment());
                } else {
                    FragmentHelper.addPage(this, HelpfulInfoFragment.newInstance(-1));
                }
                break;
            // Empty case so the switch button, already handled above, does not fall to
            // super.onClick.
            case R.id.switch_companion:
                break;
            case R.id.ar_home_bottom:
                FragmentHelper.addPage(this, new ArFragment());
                break;
            case R.id.food_home_bottom:
                FragmentHelper.addPage(this, MapWithListFragment.newInstance(R.id.app_food_and_drinks));
                break;
            case R.id.lodging_home_bottom:
                FragmentHelper.addPage(this, MapWithListFragment.newInstance(R.id.app_lodging));
                break;
            // Every part of the next-event cell carries the event as its tag. With festivals
            // enabled and a festival URL present, MainActivity is started on a bundled asset page;
            // otherwise the event detail page opens with the id under "event_id".
            case R.id.event_date:
            case R.id.event:
            case R.id.event_name:
            case R.id.event_image:
                if (view.getTag() instanceof EventRealmModel) {
                    EventRealmModel eventToSend = (EventRealmModel) view.getTag();
                    if (Target.showFestival() && eventToSend.getFestival_url() != null && eventToSend.getFestival_url().length() > 0) {
                        Intent goToNextActivity = new Intent(getActivity(), MainActivity.class);
                        goToNextActivity.putExtra("customLaunchUrl", "file:///android_asset/www/" + eventToSend.getFestival_url());
                        startActivity(goToNextActivity);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("event_id", eventToSend.getEventId());
                        EventDetailFragment eventDetailFragment = new EventDetailFragment();
                        eventDetailFragment.setArguments(bundle);
                        addPage(eventDetailFragment);
                    }
                }
                break;
            // The countdown cell opens the countdown detail page only while the tagged home data
            // still has its countdown flag set, passing the "countDownEvent" string and the home
            // code.
            case R.id.count_down_view:
            case R.id.click:
                if (view.getTag() instanceof HomeEntity) {
                    if (((HomeEntity) view.getTag()).isCountdown_on_home())
                        FragmentHelper.addPage(this, new EventCountDownDetailFragment(), "countDownEvent", ((HomeEntity) view.getTag()).getCode());
                }
                break;
            case R.id.events_home_bottom:
                if (Companions.getCompanion() != null && Companions.getCompanion().isShow_calendar_event()) {
                    FragmentHelper.addPage(this, new UpcomingCalendarEventsFragment());
                } else {
                    FragmentHelper.addPage(this, new UpcomingEventsFragment());
                }
                break;

            // A highlighted dream prefers a festival page when festivals are enabled, then the
            // limited-features page when both the dream and the companion allow it, else the full
            // dream page.
            case R.id.highlight_dream:
                if (view.getTag() instanceof DreamEntity) {
                    DreamEntity dreamToSend = (DreamEntity) view.getTag();
                    if (dreamToSend.getFestival_url() != null && dreamToSend.getFestival_url().length() > 0 && Target.showFestival()) {
                        Log.e("festival", dreamToSend.getFestival_url());
                        Intent goToNextActivity = new Intent(getActivity(), MainActivity.class);
                        goToNextActivity.putExtra("customLaunchUrl", "file:///android_asset/www/" + dreamToSend.getFestival_url());
                        startActivity(goToNextActivity);
                    } else {
                        if (dreamToSend.isLimitedFeatures() && Companions.getCompanion().isEnable_limited_feature()) {
                            FragmentHelper.addPage(this, LimitedFeaturesDreamPageFragment.newInstance(dreamToSend.getId()));
                        } else {
                            FragmentHelper.addPage(this, NewDreamFragment.newInstance(dreamToSend.getId()));
                        }
                    }
                }
                break;


            default:
                // Every id not handled above goes to BaseFragment's click handling.
                super.onClick(view);
                break;
        }
    }

    /**
     * Linear search by id over the collected categories; returns null when none matches or the
     * list is empty, and the first match when ids repeat.
     */
    private CategoryRealmModel getCategory(int id) {
        if (categories != null && categories.size() > 0) {

            for (CategoryRealmModel category : categories) {
                if (category.getId() == id)
                    return category;
            }
        }
        return null;
    }

    /**
     * Takes the stored home data for the companion and builds at once when it exists; otherwise it
     * requests it while fewer than three requests have been made. For example, a view created with
     * nothing stored and a count of 0 requests and sets the count to 1; after three such requests,
     * the next call builds with a null homeEntity, so updateHomeView shows the normal group
     * without content.
     */
    private void callWS() {
        if (companionName != null) {
            homeEntity = RealmManager.getHomeDetail(companionName);
            if (homeEntity == null && homeRepeatCount < 3) {
                homeRepeatCount++;
                Log.e("callWs", homeRepeatCount + " re");
                // The answer returns through wsHomeResponse, which builds the page only for a
                // non-null response.
                new WSAsync(FragmentHelper.getProgress(this), new WSHome(getActivity(), companionName, this)).execute();
            } else {
                mHomeLoaded = true;
                finishRefresh();
                updateHomeView(getView());
            }
        } else {
            homeEntity = RealmManager.getHomeDetail(Config.wsCompanion);
            if (homeEntity == null && homeRepeatCount < 3) {
                homeRepeatCount++;
                Log.e("callWs", homeRepeatCount + " else");
                new WSAsync(FragmentHelper.getProgress(this), new WSHome(getActivity(), Config.wsCompanion, this)).execute();
            } else {
                mHomeLoaded = true;
                finishRefresh();
                updateHomeView(getView());
            }
        }
    }

    /**
     * Posts to the UI thread because callers include network callbacks; it stops the swipe spinner
     * if it is showing. mSwipe is set in createHomeView, so this runs after the view has been
     * created.
     */
    private void finishRefresh() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (mSwipe.isRefreshing()) {
                    mSwipe.setRefreshing(false);

                }
                if (mHomeLoaded) {
                }
            });
        }
    }

    public void showNavbarIcon() {
        // Looks the icon up among the extra navbar buttons and does nothing when it is absent.
        View buttonView = findExtraNavbarButton(R.id.search_icon);
        if (buttonView != null) {
            buttonView.setVisibility(View.VISIBLE);
        }
    }

    public void hideNavbarIcon() {
        View buttonView = findExtraNavbarButton(R.id.search_icon);
        if (buttonView != null) {
            buttonView.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the layout and sets up background, switch view, logo and swipe; homeType from
     * onCreate is already known here, so background and logo match the stored type before any data
     * loads.
     */
    private View createHomeView(LayoutInflater inflater, ViewGroup container) {
        homeScreen = inflater.inflate(R.layout.home_screen_constraint, container, false);
        prepareBG(homeScreen.findViewById(R.id.home_bg));
        companionSwitchView = homeScreen.findViewById(R.id.CompanionSwitchView);
        companionSwitchView.setListener(listener);
        companionSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("clic", "c");
                companionSwitchView.manageList(Config.wsCompanion);
            }
        });
        prepareLogo();
        mSwipe = homeScreen.findViewById(R.id.swipe);
        // The refresh lambda clears both loaded flags and stops the spinner at once, leaving
        // progress display to FragmentHelper.getProgress. Details are requested for
        // BaseActivity.mainCompanion when it is non-empty, else Config.wsCompanion, while home
        // data is requested for this page's companion. Stored version numbers are sent when a
        // stored entry exists and 0 or the versionless request is used otherwise, giving the four
        // branches below; both requests run in one WSAsync.
        mSwipe.setOnRefreshListener(() -> {
            mCompanionDetailsLoaded = false;
            mHomeLoaded = false;
            mSwipe.setRefreshing(false);
            String company = Config.wsCompanion;
            if (BaseActivity.mainCompanion != null && BaseActivity.mainCompanion.length() > 0) {
                company = BaseActivity.mainCompanion;
            }
            CompanionDetailRealm companionDetail = RealmManager.getCompanionDetail(company);
            String wsCompanion = companionName == null ? Config.wsCompanion : companionName;
            HomeEntity home = RealmManager.getHomeDetail(wsCompanion);
            if (companionDetail != null) {
                if (home != null) {
                    new WSAsync(FragmentHelper.getProgress(this), new WSCompanionDetails(getActivity(), companionDetail.getTbversion(), company, this, "home"), new WSHome(getActivity(), home.getTbver(), wsCompanion, this)).execute();
                } else {
                    new WSAsync(FragmentHelper.getProgress(this), new WSCompanionDetails(getActivity(), companionDetail.getTbversion(), company, this, "home"), new WSHome(getActivity(), wsCompanion, this)).execute();
                }
            } else if (home != null) {
                new WSAsync(FragmentHelper.getProgress(this), new WSCompanionDetails(getActivity(), 0, company, this, "home"), new WSHome(getActivity(), home.getTbver(), wsCompanion, this)).execute();
            } else {
                new WSAsync(FragmentHelper.getProgress(this), new WSCompanionDetails(getActivity(), 0, company, this, "home"), new WSHome(getActivity(), wsCompanion, this)).execute();
            }
        });

        return homeScreen;
    }

    /**
     * Hides the normal view, shows the separate-app group, hides back and search buttons and shows
     * the companion icon, then sets the texts and button by whether the package named in the
     * companion's third-party settings is installed. The companion detail for companionName must
     * be stored, since its fields are read without a null check.
     */
    private void createThirdAppHome(View view) {
        Log.e("createthirdapp", "createthird " + companionName);
        final CompanionDetailRealm companion = RealmManager.getCompanionDetail(companionName);

        view.findViewById(R.id.group_normal_view).setVisibility(View.GONE);
        mShouldShowSearchOnNavbar = false;
        view.findViewById(R.id.group_third_app).setVisibility(View.VISIBLE);
        prepareBG(view.findViewById(R.id.home_bg));
        ResourceImageView logo = view.findViewById(R.id.app_logo);
        TypefacedTextView firstLine = view.findViewById(R.id.first_line_desc);
        TypefacedTextView secondLine = view.findViewById(R.id.second_line_desc);
        TypefacedTextView button = view.findViewById(R.id.button_for_app);
        if (view.findViewById(R.id.menu_back_button) instanceof ImageView)
            view.findViewById(R.id.menu_back_button).setVisibility(View.GONE);
        if (findExtraNavbarButton(R.id.search_icon) instanceof ImageView)
            findExtraNavbarButton(R.id.search_icon).setVisibility(View.GONE);
        if (companion.getIcon() != null && companion.getIcon().length() > 0) {
            logo.setImageUrl(companion.getIcon());
        }

        if (appInstalledOrNot(companion.getThirdPartApp().getThird_party_droid_scheme_name())) {
            //open app
            firstLine.setText(getString(R.string.open_this_app));
            secondLine.setText(getString(R.string.this_is_separate_app));
            button.setText(getString(R.string.open_app));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // PackageManager.getLaunchIntentForPackage returns null when the package has
                    // no launch entry; any failure while launching is caught and the tap does
                    // nothing.
                    try {
                        PackageManager manager = getActivity().getPackageManager();
                        Intent i = manager.getLaunchIntentForPackage(companion.getThirdPartApp().getThird_party_droid_scheme_name());
                        startActivity(i);
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            //go to store
            firstLine.setText(getString(R.string.download_app));
            secondLine.setText(getString(R.string.you_dont_have_app));
            button.setText(getString(R.string.go_to_store));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Opens the store URL with ACTION_VIEW; if no activity can handle it the
                        // exception is swallowed and nothing happens.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(companion.getThirdPartApp().getDroid_store_url())));
                    } catch (ActivityNotFoundException anfe) {
                    }
                }
            });
        }
    }

    /**
     * Switches from the separate-app layout to the normal one and, when home data exists, styles
     * the navbar icons, background, header and logo, then builds pager, bottom menu and grid or
     * list. The pager and bottom menu must be set up before prepareGrid, because the grid's row
     * height subtracts the height of whichever of those views are visible. A null view leaves
     * everything unchanged.
     */
    private void updateHomeView(View view) {
        Log.e("updatehome", "updatehome " + companionName);
        if (view != null) {
            View thirdApp = view.findViewById(R.id.thirdapp);
            Group normalView = view.findViewById(R.id.group_normal_view);

            View backButtonView = view.findViewById(R.id.menu_back_button);
            View searchIconView = findExtraNavbarButton(R.id.search_icon);
            View bgView = view.findViewById(R.id.home_bg);
            View bottomMenu = view.findViewById(R.id.bottom_menu);

            // Resets visibility in case this view previously showed the separate-app screen.
            if (thirdApp != null)
                thirdApp.setVisibility(View.GONE);
            if (normalView != null) {
                normalView.setVisibility(View.VISIBLE);
            }

            if (homeEntity != null) {
                if (backButtonView instanceof ImageView) {
                    prepareNavbarIcon((ImageView) backButtonView);
                }

                if (searchIconView instanceof ImageView) {
                    prepareNavbarIcon((ImageView) searchIconView);
                }

                prepareBG(bgView);
                setnavbarUnderlogo(view);
                prepareLogo();
                prepareViewPager(homeEntity, view);

                // The bottom menu is hidden when the home data has no bottom items, which also
                // keeps setBottomMenu from dividing the screen width by zero.
                if (homeEntity.getHomeBottomItems() != null && homeEntity.getHomeBottomItems().size() > 0) {
                    setBottomMenu(homeEntity.getHomeBottomItems(), view);
                } else {
                    bottomMenu.setVisibility(View.GONE);
                }
                // The AR intro details are kept only when the home data says it has them.
                if (homeEntity.isHasArgumentedRealityInfoDetails()) {
                    ar_intro = homeEntity.getArgumentedRealityInfoDetails();
                }

                if (homeType != ROWS) {
                    prepareGrid(view, LayoutInflater.from(getActivity()));
                } else {
                    prepareList(view);
                }
            }
        }
    }

    /**
     * Sets the page background for the current home type; three types require the view to be a
     * CustomConstraintLayout because it is cast without a check. PHOTO_HOME uses the branding main
     * color, stored without '#', so "1A2B3C" becomes "#1A2B3C" for Color.parseColor, which throws
     * on a malformed value. Types not listed, such as 0, leave the background untouched.
     */
    private void prepareBG(View view) {
        if (view != null) {
            switch (homeType) {
                case THIRD_APP_HOME:
                    ((CustomConstraintLayout) view).init(getContext(), R.drawable.bg_merged, companionName);
                    break;
                case ROWS:
                case ROWS_ALL_SAME_SIZE:
                    ((CustomConstraintLayout) view).init(getContext(), R.drawable.bg12, companionName);
                    break;
                case TWO_COLUMN_LARGE_BACKGROUND_PHOTO:
                    ((CustomConstraintLayout) view).init(getContext(), R.drawable.bghome, companionName);
                    break;
                case PHOTO_HOME:
                    CompanionDetailRealm companionDetail = RealmManager.getCompanionDetail(companionName);
                    if (companionDetail != null && companionDetail.getBranding() != null && companionDetail.getBranding().getMain_color() != null && companionDetail.getBranding().getMain_color().length() > 0) {
                        view.setBackgroundColor(Color.parseColor("#" + companionDetail.getBranding().getMain_color()));
                    } else {
                        view.setBackgroundResource(R.color.first_color);
                    }
                    break;
                case TWO_COLUMN_ICON_PHOTO:
                    view.setBackgroundResource(R.color.background);
                    break;
            }
        }
    }

    /**
     * Styles the strip under the logo: the two row types call changeNavbar, then use the
     * branding's navbar image string, else its main color, else the app's first color. The other
     * grid types pass 0, a fully transparent color, and the separate-app type changes nothing.
     */
    private void setnavbarUnderlogo(View view) {
        final BrandingCompanion brand = RealmManager.getBrandDetail(companionName != null ? companionName : Config.wsCompanion);
        switch (homeType) {
            case THIRD_APP_HOME:
                break;
            case ROWS:
            case ROWS_ALL_SAME_SIZE:
                changeNavbar();
                if (brand != null && brand.getNavbar_beamstr() != null && brand.getNavbar_beamstr().length() > 0) {
                    companionSwitchView.setBackgroundImageUnderLogo(brand);
                } else if (brand != null && brand.getMain_color() != null && brand.getMain_color().length() > 0) {
                    companionSwitchView.setBackgroundUnderLogo(Color.parseColor("#" + brand.getMain_color()));
                } else {
                    companionSwitchView.setBackgroundUnderLogo(ContextCompat.getColor(getContext(), R.color.first_color));
                }
                break;
            case TWO_COLUMN_LARGE_BACKGROUND_PHOTO:
                companionSwitchView.setBackgroundUnderLogo(0);
                break;
            case PHOTO_HOME:
                companionSwitchView.setBackgroundUnderLogo(0);
                break;
            case TWO_COLUMN_ICON_PHOTO:
                companionSwitchView.setBackgroundUnderLogo(0);
                break;
        }
    }

    /**
     * Tints a navbar icon for the current home type; types with a photo or colored background get
     * white, the others the first color. A white-background branding switches the two-column types
     * to the first color so the icon stays visible on white.
     */
    public void prepareNavbarIcon(ImageView img) {
        final BrandingCompanion brand = RealmManager.getBrandDetail(companionName != null ? companionName : Config.wsCompanion);
        if (img != null) {
            switch (homeType) {
                case THIRD_APP_HOME:
                    break;
                case TWO_COLUMN_LARGE_BACKGROUND_PHOTO:
                    if (brand != null && brand.isUse_white_background())
                        img.setColorFilter(getFirstColor());
                    else img.setColorFilter(Color.WHITE);
                    break;
                case ROWS:
                case ROWS_ALL_SAME_SIZE:
                    img.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
                    break;
                case PHOTO_HOME:
                    img.setColorFilter(Color.WHITE);
                    break;
                case TWO_COLUMN_ICON_PHOTO:
                    if (brand != null && brand.isUse_white_background())
                        img.setColorFilter(getFirstColor());
                    else img.setColorFilter(ContextCompat.getColor(getActivity(), R.color.first_color));
                    break;
            }
        }
    }

    /**
     * Sets the header logo: every listed type uses toplogohs and an unlisted type, including 0,
     * uses toplogo. For the row and photo types a non-empty navbar_beam array also sets the image
     * under the logo. The lookup uses companionName without the Config.wsCompanion fallback used
     * elsewhere.
     */
    private void prepareLogo() {
        CompanionDetailRealm companionDetail = RealmManager.getCompanionDetail(companionName);
        if (companionSwitchView != null) {
            switch (homeType) {
                case THIRD_APP_HOME:
                case TWO_COLUMN_ICON_PHOTO:
                case TWO_COLUMN_LARGE_BACKGROUND_PHOTO:
                    companionSwitchView.setLogoImage(companionName, R.drawable.toplogohs);
                    break;
                case ROWS:
                case ROWS_ALL_SAME_SIZE:
                case PHOTO_HOME:
                    if (companionDetail != null && companionDetail.getBranding() != null && companionDetail.getBranding().getNavbar_beam() != null && companionDetail.getBranding().getNavbar_beam().length > 0) {
                        companionSwitchView.setBackgroundImageUnderLogo(companionDetail.getBranding());
                        companionSwitchView.setLogoImage(companionName, R.drawable.toplogohs);
                    } else {
                        companionSwitchView.setLogoImage(companionName, R.drawable.toplogohs);
                    }
                    break;
                default:
                    companionSwitchView.setLogoImage(companionName, R.drawable.toplogo);
                    break;
            }
            // With a white-background branding, the logo of the two-column types is tinted with
            // the first color so it shows on white.
            if (companionDetail != null && companionDetail.getBranding() != null && companionDetail.getBranding().isUse_white_background() && (homeType == TWO_COLUMN_ICON_PHOTO || homeType == TWO_COLUMN_LARGE_BACKGROUND_PHOTO)) {
                companionSwitchView.setTint(getFirstColor());
            }
        }
    }

    /**
     * Gathers up to three top cells in a fixed order: the countdown, only while its target time is
     * still ahead, then the next event, then the highlighted dream. For example, a countdown due
     * in five minutes adds the home data as the first page, while one already past is left out.
     */
    private void prepareViewPager(HomeEntity homeEntity, View view) {
        ArrayList<Object> items = new ArrayList<>();
        if (homeEntity.isCountdown_on_home() && (homeEntity.getCountdown_datetime() - System.currentTimeMillis()) > 0)
            items.add(this.homeEntity);
        if (this.homeEntity.isShow_next_event_on_home())
            items.add(homeEntity.getNext_event());
        if (homeEntity.isHasHighlightDream())
            items.add(homeEntity.getHighlightDream());


        if (view != null) {
            ViewPager pager = view.findViewById(R.id.home_top_items);
            final PagerProgressDots progressDotsFriends = (PagerProgressDots) view.findViewById(R.id.progressDotsFriends);
            // Layouts without the pager stop here, leaving the progress dots as inflated.
            if (pager == null)
                return;
            // The two-column types get 10 dp of side padding on the pager; the other types get
            // none, with a 10 dp gap between pages in every case.
            if (homeType == TWO_COLUMN_LARGE_BACKGROUND_PHOTO || homeType == TWO_COLUMN_ICON_PHOTO)
                pager.setPadding(convertDpToPx(10), 0, convertDpToPx(10), 0);
            else {
                pager.setPadding(0, 0, 0, 0);
            }
            pager.setPageMargin(convertDpToPx(10));
            if (items.size() > 0) {
                pager.setVisibility(View.VISIBLE);
                // Keeps every page built on both sides, so swiping does not destroy and re-inflate
                // cells such as the countdown.
                pager.setOffscreenPageLimit(items.size());
                pager.setAdapter(new HomeTopViewPagerAdapter(items));
                if (progressDotsFriends != null) {
                    // Dots appear only when there are at least two pages; they use the first color
                    // on the row and icon types and white on the photo types.
                    progressDotsFriends.setVisibility(items.size() > 1 ? View.VISIBLE : View.GONE);
                    if (items.size() > 1) {
                        progressDotsFriends.setDotsColor(homeType == ROWS || homeType == TWO_COLUMN_ICON_PHOTO || homeType == ROWS_ALL_SAME_SIZE ? ContextCompat.getColor(getActivity(), R.color.first_color) : Color.WHITE);
                        progressDotsFriends.setPosAndCount(0, items.size());
                        // Moves the active dot to match the page selected by a swipe.
                        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                progressDotsFriends.setPosition(position);
                            }

                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    }
                }
            } else {
                pager.setVisibility(View.GONE);
                if (progressDotsFriends != null) {
                    progressDotsFriends.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Inflates the highlighted-dream cell and tags the image, the name and the root with the
     * dream, so onClick can find it under the highlight_dream id. Without an image URL the view
     * switches to FIT_XY and is cleared instead of loading an image.
     */
    private View setHighlightedDream(DreamEntity dream, ViewGroup container) {
        View highlightView = LayoutInflater.from(getActivity()).inflate(R.layout.home_cell_highlighted, container, false);
        ResourceImageView logo = highlightView.findViewById(R.id.highlight_dream_image);
        logo.setDrawCover(true, ContextCompat.getColor(getActivity(), R.color.black_alpha)).setTag(dream);
        TypefacedTextView name = highlightView.findViewById(R.id.highlight_dream_name);
        TextView header = highlightView.findViewById(R.id.highlight_header);
        name.setTag(dream);
        Log.e("hhdream", dream.toString());
        name.setText(dream.getName());
        setTextColorAndFont(name);
        setTextColorAndFont(header);
        RoundedFrameLayout itemView = highlightView.findViewById(R.id.highlight_dream);
        logo.setDefaultImage(R.drawable.noimage50).setDrawCover(true);
        if (dream.getImage() != null) {
            logo.setScaleType(RESOURCE_RESIZE.CENTER_CROP).setImageUrl(dream.getImage());
        } else {
            logo.setScaleType(RESOURCE_RESIZE.FIT_XY);
            logo.clear();
        }
        highlightView.setOnClickListener(this);
        highlightView.setTag(dream);

        prepareTopItemsBg(itemView, logo);
        return highlightView;
    }


    /**
     * Inflates the countdown cell and points the day, hour and minute fields at it before filling
     * it; returns null when the home data is null, which the pager adapter replaces with an empty
     * page.
     */
    private View prepareCountDownEvent(HomeEntity homeEntity, ViewGroup container) {

        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_cell_countdown, container, false);
        if (view == null || homeEntity == null)
            return null;
        Long eventTime = Long.parseLong(Long.toString(homeEntity.getCountdown_datetime()));
        dayTV = view.findViewById(R.id.days_nr);
        hTV = view.findViewById(R.id.hours_nr);
        mTV = view.findViewById(R.id.mins_nr);
        setCountDownEvent(homeEntity, view);

        return view;
    }

    /**
     * Tags the countdown and click views with the home data for onClick, styles the frame and
     * texts, and loads the countdown image into both the logo and the background image view. The
     * ten-second update chain starts only while the target is still ahead, and the short
     * description is hidden when it is null or empty.
     */
    private void setCountDownEvent(HomeEntity homeEntity, View view) {
        if (view != null) {

            view.findViewById(R.id.count_down_view).setVisibility(View.VISIBLE);
            view.findViewById(R.id.count_down_view).setTag(homeEntity);
            view.findViewById(R.id.click).setTag(homeEntity);
            view.findViewById(R.id.click).setOnClickListener(this);
            RoundedFrameLayout itemView = (RoundedFrameLayout) view.findViewById(R.id.click);
            ResourceImageView logo = view.findViewById(R.id.logo);
            prepareTopItemsBg(itemView, logo);
            changeFontAndColorInChildren(itemView);
            logo.setScaleType(RESOURCE_RESIZE.CENTER_CROP).setDrawCover(true, ContextCompat.getColor(getActivity(), R.color.black_alpha)).setDefaultImage(R.drawable.noimage160).setImageUrl(homeEntity.getCountdown_image_on_home());
            eventTime = homeEntity.getCountdown_datetime();
            ((ResourceImageView) view.findViewById(R.id.imagebg)).setImageUrl(homeEntity.getCountdown_image_on_home());
            if (eventTime > System.currentTimeMillis()) {
                setTimer();
            }
            TypefacedTextView tv = view.findViewById(R.id.short_desc);
            tv.setText(homeEntity.getCountdown_short_desc() != null ? homeEntity.getCountdown_short_desc() : "");
            if (tv.getText().length() == 0) {
                tv.setVisibility(View.GONE);

            } else {
                tv.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Splits the remaining time from the largest unit down. For example, 90,061,000 ms gives 0
     * years, then 1 day (86,400,000) leaving 3,661,000, then 1 hour leaving 61,000, then 1 minute
     * leaving 1,000, which shows as days 1, hours 1, minutes 1. The numbers are refreshed every
     * ten seconds, so the minutes shown can trail the clock by up to that long.
     */
    private void setTimer() {


        Long timeInMs = eventTime - System.currentTimeMillis();
        long years = timeInMs / yearInMs;
        timeInMs -= years * yearInMs;
        long days = timeInMs / daysInMs;
        timeInMs -= days * daysInMs;
        long hours = timeInMs / hoursInMs;
        timeInMs -= hours * hoursInMs;
        long mins = timeInMs / minutInMs;
        timeInMs -= mins * minutInMs;
        long secs = timeInMs / secondInMs;
        dayTV.setText(String.format(Locale.ENGLISH, "%d", days));
        hTV.setText(String.format(Locale.ENGLISH, "%d", hours));
        mTV.setText(String.format(Locale.ENGLISH, "%d", mins));
        setTextColorAndFont(dayTV);
        setTextColorAndFont(hTV);
        setTextColorAndFont(mTV);

        // Each call makes a new Timer that fires once after 10 seconds and then calls setTimer
        // again on the UI thread. The chain ends once eventTime has passed, the fragment has no
        // activity or view, or a newer call has replaced it. The seconds value is computed but
        // never shown.
        if (countdownTimer != null)
            countdownTimer.cancel();
        final Timer timer = new Timer();
        countdownTimer = timer;
        timer.schedule(new TimerTask() {

            public void run() {
                timer.cancel();
                if (getActivity() != null)
                    getActivity().runOnUiThread(() -> {
                        // The page may have left its activity while this was queued.
                        if (getActivity() != null && getView() != null && timer == countdownTimer && eventTime > System.currentTimeMillis())
                            setTimer();
                    });
            }
        }, 10000);
    }

    /**
     * Inflates the next-event cell, tags its image, date, name and root with the event so every
     * part routes to the event case in onClick, and shows the date range built by
     * prepareDateFormat from the start and end dates.
     */
    private View setNextEvent(EventRealmModel event, ViewGroup container) {

        View eventView = LayoutInflater.from(getActivity()).inflate(R.layout.home_cell_next_event, container, false);

        ResourceImageView logo = eventView.findViewById(R.id.event_image);
        logo.setTag(event);

        TypefacedTextView startDate = eventView.findViewById(R.id.event_date);
        startDate.setTag(event);

        String endDaTeString = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date(event.getStart_date()));
        String startDateString = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date(event.getStart_date()));

        long _startTime = event.getStart_date();
        long _endTime = event.getEnd_date();
        long sTime = event.getStart_time();
        long eTime = event.getEnd_time();

        safeSetTextInTextHolder(startDate,
                String.format(Locale.US, "%s", prepareDateFormat(endDaTeString, startDateString, _startTime, _endTime)));
        TypefacedTextView name = eventView.findViewById(R.id.event_name);
        name.setTag(event);

        Long timstampTime = Long.parseLong(Long.toString(event.getStart_date()));
        CharSequence s = DateFormat.format("dd MMM yyyy", new Date(timstampTime));
        name.setText(event.getName());
        // Without a photo URL the image switches to FIT_XY and is cleared; with one, it is cropped
        // under a dark cover.
        logo.setDefaultImage(R.drawable.noimage50).setDrawCover(true);
        if (event.getPhotoUrl() != null) {
            logo.setDrawCover(true, ContextCompat.getColor(getActivity(), R.color.black_alpha))
                    .setScaleType(RESOURCE_RESIZE.CENTER_CROP)
                    .setImageUrl(event.getPhotoUrl());
        } else {
            logo.setScaleType(RESOURCE_RESIZE.FIT_XY);
            logo.clear();
        }
        eventView.setTag(event);
        eventView.setOnClickListener(this);
        // The event frame must be a RoundedFrameLayout, since it is cast without a check before
        // the per-type styling.
        prepareTopItemsBg((RoundedFrameLayout) eventView.findViewById(R.id.event), logo);
        changeFontAndColorInChildren((ViewGroup) eventView);
        return eventView;

    }

    /**
     * Returns an empty string for a span that starts at a UTC midnight and ends at 23:59:59 of a
     * day, for example start 0 and end 86,399,000. Otherwise it formats the times as UTC wall
     * clock after a newline and a space: start 3,600,000 and end 7,200,000 give "\n 01 : 00 AM -
     * 02 : 00 AM", a start alone gives one time, and no start gives "".
     */
    private String prepareTime(long start, long end) {
        String timeStr = "";
        if (start % 86400000 == 0 && end % 86400000 == 86399000) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("hh : mm a", Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (start > 0 && end > 0)
            timeStr = "\n " + formatter.format(new Date(start)) + " - " + formatter.format(new Date(end));
        else if (start > 0)
            timeStr = "\n " + formatter.format(new Date(start));
        return timeStr;
    }

    /**
     * Reads both timestamps as UTC and drops whatever the two ends share: the same day gives one
     * full date, the same month gives "MMM d - d, yyyy", the same year gives "MMM d - MMM d,
     * yyyy", and otherwise two full dates. For example, days 3 and 7 of one month give the month
     * name followed by "3 - 7," and the year. Month names follow the device locale.
     */
    private String prepareDateFormat(String startDate, String endDate, long _startTime, long _endTime) {
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        startCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        endCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        startCalendar.setTimeInMillis(_startTime);
        endCalendar.setTimeInMillis(_endTime);


        // The day check matters only when year and month also match, so equal day numbers in
        // different months still take a later branch.
        boolean year = startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR);
        boolean month = startCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH);
        boolean day = startCalendar.get(Calendar.DAY_OF_MONTH) == endCalendar.get(Calendar.DAY_OF_MONTH);

        if (year && month && day) {
            SimpleDateFormat yearMonthFormat = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
            yearMonthFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return yearMonthFormat.format(_startTime);

        } else if (year && month) {
            SimpleDateFormat yearMonthFormat = new SimpleDateFormat("MMM d", Locale.getDefault());
            yearMonthFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat yearFormat = new SimpleDateFormat("d, yyyy", Locale.getDefault());
            yearFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return yearMonthFormat.format(_startTime) + " - " + yearFormat.format(_endTime);

        } else if (year) {
            SimpleDateFormat yearMonthFormat = new SimpleDateFormat("MMM d", Locale.getDefault());
            yearMonthFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat yearFormat = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
            yearFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String date = yearMonthFormat.format(_startTime) + " - " + yearFormat.format(_endTime);
            Log.e("Date same", " new : " + date);
            return date;

        } else {
            SimpleDateFormat yearFormat = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
            yearFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat yearFormat1 = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
            yearFormat1.setTimeZone(TimeZone.getTimeZone("UTC"));
            return yearFormat.format(_startTime) + " - " + yearFormat1.format(_endTime);
        }
    }


    /**
     * Builds the grid with a fixed 150 dp cell height, without the offline filtering or the photo
     * spacing used by prepareGrid.
     */
    private void prepareLinearRecyclerView(View view, LayoutInflater inflater) {
        RecyclerView recyclerView = view.findViewById(R.id.home_grid);
        if (recyclerView.getVisibility() == View.GONE)
            recyclerView.setVisibility(View.VISIBLE);
        View list = view.findViewById(R.id.list);
        if (list.getVisibility() != View.GONE)
            list.setVisibility(View.GONE);
        if (mSwipe.getVisibility() == View.GONE)
            mSwipe.setVisibility(View.VISIBLE);
        // Removes the decoration left by an earlier build so spacing does not pile up.
        if (spaceIterator != null) {
            recyclerView.removeItemDecoration(spaceIterator);
            spaceIterator = null;
        }
        if (recyclerView != null) {

            recyclerView.setBackgroundColor(0);
            ArrayList<CompanionItems> list1 = new ArrayList<>();

            CompanionDetailRealm companionDetail = RealmManager.getCompanionDetail(companionName != null ? companionName : Config.wsCompanion);
            if (companionDetail != null && companionDetail.getCompanionItemses() != null && companionDetail.getCompanionItemses().size() > 0) {
                list1 = companionDetail.getCompanionItemses();

                // Orders the items by their order value, smallest first.
                Collections.sort(list1, (o1, o2) -> o1.getOrder() < o2.getOrder() ? -1 : 1);
            }
            for (int i = 0; i < list1.size(); i++) {
                if (list1.get(i).getCategory() != null)
                    categories.add(list1.get(i).getCategory());
            }
            // homeEntity must be non-null here because its tag line is read for the adapter.
            adapter = new HomeAdapter(inflater, list1, homeType, convertDpToPx(150), homeEntity.getTag_line(), companionName);
            prepareRecyclerview(recyclerView);

        }
    }

    /**
     * Shows the grid, hides the list and fills the grid with the companion's items, leaving out
     * those that need a connection when offline. Each row height comes from the screen height
     * minus fixed and visible parts, divided by the number of rows.
     */
    private void prepareGrid(View view, LayoutInflater inflater) {
        RecyclerView recyclerView = view.findViewById(R.id.home_grid);
        if (recyclerView.getVisibility() == View.GONE)
            recyclerView.setVisibility(View.VISIBLE);
        View list = view.findViewById(R.id.list);
        if (list.getVisibility() != View.GONE)
            list.setVisibility(View.GONE);
        if (mSwipe.getVisibility() == View.GONE)
            mSwipe.setVisibility(View.VISIBLE);
        if (spaceIterator != null) {
            recyclerView.removeItemDecoration(spaceIterator);
            spaceIterator = null;
        }
        if (recyclerView != null) {
            // PHOTO_HOME draws a white grid with 2 dp gaps between cells; the other types keep a
            // transparent grid.
            if (homeType == PHOTO_HOME) {
                recyclerView.setBackgroundColor(Color.WHITE);
                recyclerView.addItemDecoration(spaceIterator = new GridSpacingItemDecoration(convertDpToPx(2)));
            } else {
                recyclerView.setBackgroundColor(0);

            }

            ArrayList<CompanionItems> list1 = new ArrayList<>();

            CompanionDetailRealm companionDetail = RealmManager.getCompanionDetail(companionName != null ? companionName : Config.wsCompanion);
            if (companionDetail != null && companionDetail.getCompanionItemses() != null && companionDetail.getCompanionItemses().size() > 0) {
                if (OfflineUtils.isOffline(getContext())) {
                    // items that need a connection are left out while offline
                    for (CompanionItems item : companionDetail.getCompanionItemses()) {
                        if (item.getType() != 13
                                && item.getType() != 5
                                && item.getType() != 9
                                && item.getType() != 10
                                && item.getType() != 11
                                && item.getType() != 16
                                && item.getType() != 18) {
                            list1.add(item);
                        }
                    }
                } else {
                    // When online, every stored item is shown.
                    list1 = companionDetail.getCompanionItemses();
                }

                Collections.sort(list1, (o1, o2) -> o1.getOrder() < o2.getOrder() ? -1 : 1);
            }
            for (int i = 0; i < list1.size(); i++) {
                if (list1.get(i).getCategory() != null)
                    categories.add(list1.get(i).getCategory());
            }
            // Starts from the full screen height minus 90 dp and the top padding. For example,
            // with 2 px per dp, a 2000 px screen and 100 px padding give 1720; a visible pager
            // takes 180 more, the bottom menu 110 and the dots 70, leaving 1360, which for 8 items
            // over 4 rows gives 340 px per row.
            int h = (BaseActivity.screen_height - convertDpToPx(90) - (int) getResources().getDimension(R.dimen.home_top_padding));
            // Two items per row with integer division, so 5 items give 2 rows; PHOTO_HOME fixes
            // the count at 3 rows whatever the item count.
            int rows = list1.size() / 2;
            if (list1.size() > 0) {
                if (homeType == PHOTO_HOME) {
                    rows = 3;
                }
                // a single item still takes one row
                if (rows < 1) {
                    rows = 1;
                }
                // TWO_COLUMN_ICON_PHOTO does not subtract the pager, menu or dots heights.
                if (homeType != TWO_COLUMN_ICON_PHOTO) {
                    if (view.findViewById(R.id.home_top_items).getVisibility() == View.VISIBLE)
                        h -= convertDpToPx(90);
                    if (view.findViewById(R.id.bottom_menu).getVisibility() == View.VISIBLE)
                        h -= convertDpToPx(65 - 10);
                    if (view.findViewById(R.id.progressDotsFriends).getVisibility() == View.VISIBLE)
                        h -= convertDpToPx(25 + 10);
                }

                h = h / rows;

            } else h = convertDpToPx(50);
            // The adapter gets the computed row height, the home type and the home tag line;
            // homeEntity must be non-null here.
            adapter = new HomeAdapter(inflater, list1, homeType, h, homeEntity.getTag_line(), companionName);
            prepareRecyclerview(recyclerView);

        }
    }

    /**
     * Installs a fresh grid layout manager and the adapter built just before, then replaces the
     * touch listener so taps reach onItemClick once.
     */
    private void prepareRecyclerview(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(createLayoutManager());
            recyclerView.setAdapter(adapter);
            if (itemClickListener != null)
                recyclerView.removeOnItemTouchListener(itemClickListener);
            itemClickListener = new RecyclerItemClickListener(getActivity(), recyclerView, this);
            recyclerView.addOnItemTouchListener(itemClickListener);
        }
    }

    /**
     * Divides each row into 6 spans so cells can take a half (3 spans), the full row (6) or a
     * third (2) depending on the adapter's view type: type 12 takes 3, type 11 takes 6 and type 13
     * takes 2, and any other type, or no adapter, takes 3. For example, three type-13 cells fill
     * one row, as do two type-12 cells.
     */
    private GridLayoutManager createLayoutManager() {
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter != null) {
                    switch (adapter.getItemViewType(position)) {
                        case 12:
                            return 3;
                        case 11:
                            return 6;

                        case 13:
                            return 2;
                    }
                }
                return 3;
            }
        });
        return layoutManager;
    }

    /**
     * For the ROWS type: hides the grid, shows the CustomListView inside the scroll view with a
     * HomeScaledItemsAdapter, routes its taps to onItemClicked, and hands it the ordered items
     * together with the home data.
     */
    private void prepareList(View view) {
        View gridview = view.findViewById(R.id.home_grid);
        if (gridview.getVisibility() != View.GONE)
            gridview.setVisibility(View.GONE);
        View v = view.findViewById(R.id.list);
        if (v.getVisibility() != View.VISIBLE)
            v.setVisibility(View.VISIBLE);

        // The scroll view and list references are kept in fields for later use by this fragment.
        scroll = view.findViewById(R.id.scroll);
        scroll.setOnClickListener(this);
        list = view.findViewById(R.id.list);
        list.setAdapter(scaledAdapter = new HomeScaledItemsAdapter(getContext()));
        list.setOnItemClickListener(this);


        ArrayList<CompanionItems> list1 = new ArrayList<>();
        CompanionDetailRealm companionDetail = RealmManager.getCompanionDetail(companionName != null ? companionName : Config.wsCompanion);
        if (companionDetail != null && companionDetail.getCompanionItemses() != null && companionDetail.getCompanionItemses().size() > 0) {
            list1 = companionDetail.getCompanionItemses();
            Collections.sort(list1, new Comparator<CompanionItems>() {
                @Override
                public int compare(CompanionItems entity, CompanionItems entity2) {
                    return entity.getOrder() < entity2.getOrder() ? -1 : 1;
                }
            });
        }
        for (int i = 0; i < list1.size(); i++) {
            if (list1.get(i).getCategory() != null)
                categories.add(list1.get(i).getCategory());
        }

        // The layout listener removes itself on the first global layout pass.
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout() {
                        // gets called after layout has been done but before display
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        scroll.setPadding(0, 0, 0, 0);

        scaledAdapter.refresh(list1, homeEntity);
    }


    /**
     * Clears pending hints and shows the "home_move" scroll hint once, and only while this
     * fragment is resumed, visible and attached. The hint text is placed at half the screen width
     * and 65% of its height, for example (540, 1248) on a 1080 x 1920 screen.
     */
    private void showHints(View view) {
        FragmentHelper.cleanHintEntry(this);
        if (view == null || !isResumed() || !isVisible() || isRemoving() || isDetached())
            return;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screen_width = metrics.widthPixels;
        int screen_height = metrics.heightPixels;
        if (!FragmentHelper.isHintShowed(this, "home_move"))
            addHintIfVisible("home_move", view.findViewById(R.id.list), R.string.scroll_down_hint, screen_width * 0.5f, screen_height * 0.65f, false);
        FragmentHelper.showHint(this);
    }

    /**
     * Registers a hint only for a visible view; the pointer sits 20 dp left of the view's right
     * edge and 50 dp below its top, and the entry is stored on the parent fragment with the text
     * position truncated to whole pixels.
     */
    private void addHintIfVisible(String key, View view, int stringResId, float x, float y, boolean isrtl) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        FragmentHelper.setHintEntry(getParentFragment(), key, view.getRight() - convertDpToPx(20), view.getTop() + convertDpToPx(50), getString(stringResId), (int) x, (int) y);
    }


    /**
     * Rebuilds the bottom menu from the home bottom items, skipping some, and tints each icon from
     * the branding. Each slot is the screen width divided by the full item count, taken before any
     * item is skipped: 1080 px and 4 items give 270 px slots, so with one skipped, three 270 px
     * icons are centred. The list must not be empty, since its size is the divisor.
     */
    private void setBottomMenu(final RealmList<HomeBottomItem> bottomItems, View view) {
        if (view != null) {
            mShouldShowSearchOnNavbar = true;
            final LinearLayout menuLayout = view.findViewById(R.id.bottom_menu);
            menuLayout.removeAllViews();
            view.findViewById(R.id.bottom_menu).setVisibility(View.VISIBLE);
            menuLayout.setGravity(Gravity.CENTER);
            int width = BaseActivity.screen_width / bottomItems.size();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, convertDpToPx(50));
            params.gravity = Gravity.CENTER;
            CompanionDetailRealm companionDetail = RealmManager.getCompanionDetail(companionName != null ? companionName : Config.wsCompanion);
            final BrandingCompanion brand = RealmManager.getBrandDetail(companionName != null ? companionName : Config.wsCompanion);
            for (int i = 0; i < bottomItems.size(); i++) {
                // My-list items are dropped when the companion hides login; AR items are dropped
                // when the device cannot start AR.
                if (bottomItems.get(i) != null && bottomItems.get(i).getDeep_link() != null && bottomItems.get(i).getDeep_link().contains("mylist") && companionDetail != null && companionDetail.isHide_tb_login()) {
                    continue;
                }
                if (bottomItems.get(i).getDeep_link() != null && bottomItems.get(i).getDeep_link().contains("melrorel://ar") && !ARActivity.canStartAR(getActivity())) {
                    continue;
                }
                // Offline, facilities, my-list and weather items are dropped, and ticketing too
                // when it would open an external ticket URL.
                if (OfflineUtils.isOffline(getContext()) && bottomItems.get(i).getDeep_link() != null
                        && (bottomItems.get(i).getDeep_link().contains("facilities")
                        || bottomItems.get(i).getDeep_link().contains("mylist")
                        || bottomItems.get(i).getDeep_link().contains("weather")
                        || (bottomItems.get(i).getDeep_link().contains("ticketing") && Companions.getCompanion().getHome_ticket_url() != null && Companions.getCompanion().getHome_ticket_url().length() > 0)))
                    continue;
                // A bottom search item makes the navbar search icon redundant, so the flag is
                // cleared and the icon hidden.
                if (bottomItems.get(i).getDeep_link() != null && bottomItems.get(i).getDeep_link().contains("search")) {
                    View buttonView = findExtraNavbarButton(R.id.search_icon);
                    mShouldShowSearchOnNavbar = false;
                    if (buttonView != null) {
                        buttonView.setVisibility(View.GONE);
                    }
                }
                ResourceImageView resourceImageView = new ResourceImageView(getActivity());
                resourceImageView.setScaleType(RESOURCE_RESIZE.CENTER_FIT);
                // Each icon carries its deep link as a tag, and its tap is handled by a
                // DeepLinkOnClickListener built from that link.
                resourceImageView.setTag(bottomItems.get(i).getDeep_link());
                resourceImageView.setPadding(convertDpToPx(5), convertDpToPx(5), convertDpToPx(5), convertDpToPx(5));
                Log.e("bottomIcon", bottomItems.get(i).getLargeIcon());
                resourceImageView.setImageUrl(bottomItems.get(i).getLargeIcon());
                resourceImageView.setOnClickListener(new DeepLinkOnClickListener(bottomItems.get(i).getDeep_link()));
                // Tint priority: a white-background branding uses its main color or the first
                // color; otherwise a branding main color applies except on the photo types;
                // otherwise a fixed color resource chosen by type.
                if (brand != null && brand.isUse_white_background()) {
                    resourceImageView.setColorFilter(brand.getMain_color() != null && brand.getMain_color().length() > 0 ? Color.parseColor("#" + brand.getMain_color()) : getFirstColor());
                } else if (brand != null && brand.getMain_color() != null && homeType != TWO_COLUMN_LARGE_BACKGROUND_PHOTO && homeType != PHOTO_HOME) {
                    resourceImageView.setColorFilter(Color.parseColor("#" + brand.getMain_color()));
                } else
                    resourceImageView.setColorFilter(ContextCompat.getColor(getActivity(), (homeType == TWO_COLUMN_LARGE_BACKGROUND_PHOTO || homeType == PHOTO_HOME ? R.color.home_bottom_icon_color : R.color.first_color)));
                menuLayout.addView(resourceImageView, params);

            }
            // Applies the search-icon decision made while building the menu.
            refresh();
        }
    }


    /**
     * Frames a top pager cell for the home type: ICON_PHOTO gets 10 dp rounded corners with no
     * border, LARGE_BACKGROUND a 3 dp border in the stroke color, PHOTO_HOME a 2 dp white border,
     * and the row types a plain frame. The image inside always loses its padding and background,
     * and the separate-app type is left untouched.
     */
    private void prepareTopItemsBg(RoundedFrameLayout itemView, ImageView logo) {
        switch (homeType) {
            case THIRD_APP_HOME:
                break;
            case TWO_COLUMN_ICON_PHOTO:
                if (itemView != null) {
                    itemView.setCornerRadius(convertDpToPx(10));
                    itemView.requestLayout();
                    itemView.setPadding(0, 0, 0, 0);
                    itemView.setBackgroundColor(0);
                }
                if (logo != null) {
                    logo.setPadding(0, 0, 0, 0);
                    logo.setBackgroundColor(0);
                }
                break;
            case TWO_COLUMN_LARGE_BACKGROUND_PHOTO:
                if (itemView != null) {
                    itemView.setCornerRadius(0);
                    itemView.setPadding(convertDpToPx(3), convertDpToPx(3), convertDpToPx(3), convertDpToPx(3));
                    itemView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.home_bg1_stroke));
                }
                if (logo != null) {
                    logo.setPadding(0, 0, 0, 0);
                    logo.setBackgroundColor(0);
                }
                break;

            case ROWS:
            case ROWS_ALL_SAME_SIZE:
                if (itemView != null) {
                    itemView.setCornerRadius(0);
                    itemView.setPadding(0, 0, 0, 0);
                    itemView.setBackgroundColor(0);
                }
                if (logo != null) {
                    logo.setPadding(0, 0, 0, 0);
                    logo.setBackgroundColor(0);
                }
                break;
            case PHOTO_HOME:
                if (itemView != null) {
                    itemView.setCornerRadius(0);
                    itemView.setPadding(convertDpToPx(2), convertDpToPx(2), convertDpToPx(2), convertDpToPx(2));
                    itemView.setBackgroundColor(Color.WHITE);
                }
                if (logo != null) {
                    logo.setPadding(0, 0, 0, 0);
                    logo.setBackgroundColor(0);
                }

                break;

        }

    }

    /**
     * Walks the view tree depth first, giving every text view the home cell color and font and
     * tinting plain image views with the same color; ResourceImageView instances are skipped so
     * loaded photos keep their colors.
     */
    private void changeFontAndColorInChildren(ViewGroup layout) {
        if (layout != null && layout.getChildCount() > 0) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                View view = layout.getChildAt(i);
                if (view instanceof ViewGroup) {
                    changeFontAndColorInChildren((ViewGroup) view);
                }
                if (view instanceof TextView) {
                    setTextColorAndFont((TextView) view);
                }
                if (view instanceof ImageView && !(view instanceof ResourceImageView)) {
                    ((ImageView) view).setColorFilter(ContextCompat.getColor(getActivity(), R.color.home_cell_text_color));
                }
            }
        }
    }

    /**
     * Sets the home cell text color, then applies the companion's remote font only when its
     * home_font id is above 0.
     */
    private void setTextColorAndFont(TextView textView) {
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.home_cell_text_color));

        CompanionDetailRealm companionDetail = RealmManager.getCompanionDetail(companionName != null ? companionName : Config.wsCompanion);
        if (companionDetail != null && companionDetail.getHome_font() > 0) {
            RemoteFontUtils.setRemoteFont(textView, companionDetail.getHome_font());
        }
    }

    @Override
    public void wsHomeResponse(final HomeEntity response) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (response != null) {
                        homeEntity = response;
                        mHomeLoaded = true;
                        finishRefresh();
                        updateHomeView(getView());
                    }
                }
            });
        }
    }

    @Override
    public void myListResponse(final ArrayList<DreamEntity> dreams, int users) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dreams != null && dreams.size() > 0) {
                        EventManager.getInstance(getActivity()).addDreams(dreams).performValidCheck(EventManager.REVIEW_DREAMS_TYPE);
                    }
                    finishRefresh();

                }
            });
        }
    }

    @Override
    public void responseWSCompanionDetails(final CompanionDetailRealm companionDetail) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finishRefresh();
                    RemoteFontUtils.downloadFontIfNeeded(getActivity(), companionDetail.getHome_font(), new RemoteFontUtils.RemoteFontDownloadListener() {
                        @Override
                        public void onFinish(boolean success) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        finishRefresh();
                                        mCompanionDetailsLoaded = true;
                                        if (companionDetail.getCode().equalsIgnoreCase(companionName != null ? companionName : Config.wsCompanion)) {
                                            homeType = companionDetail.getUi_type_on_home();
                                        } else if (companionDetail.getSubcompanionArray() != null) {
                                            // The loop does not stop at a match, so the last
                                            // sub-companion with a matching code sets the type.
                                            for (int i = 0; i < companionDetail.getSubcompanionArray().size(); i++) {
                                                if (companionDetail.getSubcompanionArray().get(i).getCode().equalsIgnoreCase(companionName != null ? companionName : Config.wsCompanion))
                                                    homeType = companionDetail.getSubcompanionArray().get(i).getUi_type_on_home();
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void responseWSCompanionDetailsError() {
        mCompanionDetailsLoaded = true;
        finishRefresh();
    }

    @Override
    public void myListError() {

    }

    @Override
    public void onLongItemClick(View view, int position) {

    }

    @Override
    public void responseWSCOmapnioenDetailsArray(ArrayList<CompanionDetailRealm> array) {

    }

    /**
     * Builds each top page on demand from the type of its item: an event, a dream or, while its
     * countdown flag is set, the home data. Any other or null item becomes an empty View that is
     * returned but not added to the container. Pages are the views themselves, which is why
     * isViewFromObject compares by identity.
     */
    class HomeTopViewPagerAdapter extends PagerAdapter {
        private ArrayList<Object> data;

        HomeTopViewPagerAdapter(ArrayList<Object> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With no data list there is no item, and the page falls back to the empty
            // placeholder.
            final Object item = data != null ? data.get(position) : null;
            View itemView = null;
            if (item instanceof EventRealmModel) {
                itemView = setNextEvent((EventRealmModel) item, container);
            }
            if (item instanceof DreamEntity) {
                itemView = setHighlightedDream(((DreamEntity) item), container);
            }
            if (item instanceof HomeEntity) {
                HomeEntity homeEntity = (HomeEntity) item;
                if (homeEntity.isCountdown_on_home()) {
                    itemView = prepareCountDownEvent(homeEntity, container);
                }
            }

            if (itemView != null)
                container.addView(itemView);

            return itemView != null ? itemView : new View(getContext());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object returned by instantiateItem is always a View, so the cast holds.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    @Override
    public boolean setExtraSpace() {
        return true;
    }

    /**
     * Lint-only constraint limiting homeType to the six listed values; with SOURCE retention it
     * has no effect at run time.
     */
    @IntDef({ROWS, THIRD_APP_HOME, TWO_COLUMN_ICON_PHOTO, TWO_COLUMN_LARGE_BACKGROUND_PHOTO, PHOTO_HOME, ROWS_ALL_SAME_SIZE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface HomeType {
    }
}
