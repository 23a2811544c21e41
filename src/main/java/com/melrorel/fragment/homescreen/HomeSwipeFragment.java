/*
 * Shows a companion and its sub-companions as pages of a ViewPager that repeats them in a cycle,
 * so the user can swipe through them in either direction. When the view is created, the companion
 * is read from Realm. If home data is already stored, the sub-companions are sorted and the
 * adapter is built at once; otherwise a WSHome request runs first and wsHomeResponse builds the
 * adapter. Each page selection maps the position to a companion code, stores it in
 * Config.wsCompanion and BaseActivity.homePosition, and refreshes the activity's menu and progress
 * graphic. movePagerToCompanion and setHomePage let callers jump to a named companion through the
 * same static state.
 */
package com.melrorel.fragment.homescreen;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melrorel.activity.BaseActivity;
import com.melrorel.activity.MainActivity;
import com.melrorel.component.CompanionSwitchView;
import com.melrorel.config.Config;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.HomeEntity;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.utils.EventManager;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSCompanionDetails;
import com.melrorel.ws.WSHome;
import com.melrorel.ws.WSMyList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

/**
 * Receives the callbacks of the dream list, companion details and home web services, and the
 * companion switch view's home-page change, so each result is handled here.
 */
public class HomeSwipeFragment extends BaseFragment implements WSMyList.WSMyListResponse, WSCompanionDetails.WSCompanionDetailsRespones, WSHome.wsHome, CompanionSwitchView.changeHomePage {

    private float lastOffset = 0;
    private boolean firstmove = true;

    private View view;

    private ViewPager homeViewpager;

    private int count = 0;
    private boolean stop = false;

    protected Hashtable<Integer, WeakReference<Fragment>> fragmentReferences;

    /**
     * Main companion whose sub-companion list sets the page cycle; it is reloaded from Realm in
     * onViewCreated, reinitHomeAdapter and responseWSCompanionDetails.
     */
    private CompanionDetailRealm companion;
    /**
     * Stays null until an adapter is built; movePagerToCompanion reads it inside its posted task.
     */
    private HomeSwipeAdapter adapter;
    /**
     * Argument key for the companion to show first; it is read once the pager has an adapter and
     * then cleared.
     */
    private static final String KEY_COMPANION_KEY = "COMPANION_KEY";
    public static HomeSwipeFragment newInstance(){
        return new HomeSwipeFragment();
    }
    private HomeScreen m1stFragment ;
    public static HomeSwipeFragment newInstance(String companionKey) {
        Bundle args = new Bundle();
        args.putString(KEY_COMPANION_KEY, companionKey);
        HomeSwipeFragment fragment = new HomeSwipeFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns beacon handling back on when home is created; the check skips other host
        // activities and a missing beacons helper.
        if (getContext() instanceof MainActivity && ((MainActivity) getContext()).getBeaconsHelper() != null) {
            ((MainActivity) getContext()).getBeaconsHelper().blockBeacons = false;
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_swipe_fragment, container, false);
        return view;
    }

    /**
     * Page 0 of each cycle is the main companion and the other pages index the sub-companion list.
     * For example, with 3 sub-companions the cycle is 4 pages, so position 9 gives 9 % 4 = 1,
     * which is sub-companion index 0.
     */
    private void changeView(int position) {
        if (companion == null)
            return;
        if ((position % (companion.getSubcompanionArray().size() + 1)) == 0) {

            // Makes the main companion the active one again on returning to its page.
            if (BaseActivity.mainCompanion != null)
                Config.wsCompanion = BaseActivity.mainCompanion;

            BaseActivity.homePosition = position;

            // Uses Config.wsCompanion, or mainCompanion when it is null; a third-party-app
            // companion keeps the menu closed.
            if(RealmManager.getCompanionDetail(Config.wsCompanion==null?BaseActivity.mainCompanion:Config.wsCompanion).isThirdApp())
                ((MainActivity) getActivity()).menuKeepClose(true);
            else
                ((MainActivity) getActivity()).menuKeepClose(false);

            FragmentHelper.reinitMenu(this);
            ((MainActivity) getActivity()).reinitProgreesGraphic();
        } else {
            Config.wsCompanion = companion.getSubcompanionArray().get((position % (companion.getSubcompanionArray().size() + 1)) - 1).getCode();
            BaseActivity.homePosition = position;
            FragmentHelper.reinitMenu(this);
            if(RealmManager.getCompanionDetail(Config.wsCompanion).isThirdApp())
                ((MainActivity) getActivity()).menuKeepClose(true);
            else
                ((MainActivity) getActivity()).menuKeepClose(false);
            ((MainActivity) getActivity()).reinitProgreesGraphic();
            // Sub-companions with UI type 2 trigger the scroll hint; showHints only displays it
            // while the fragment is resumed and visible.
            if (RealmManager.getCompanionDetail(Config.wsCompanion).getUi_type_on_home() == 2) {
               showHints(homeViewpager);
                Log.e("show_hint", "true");
            }
        }
    }


    /**
     * Shows the extra search button in the navbar, if that button exists.
     */
    public void showNavbarIcon() {
        View button = findExtraNavbarButton(R.id.search_icon);
        if (button != null) button.setVisibility(View.VISIBLE);

    }

    /**
     * Hides the extra search button in the navbar, if that button exists.
     */
    public void hideNavbarIcon() {
        View button = findExtraNavbarButton(R.id.search_icon);
        if (button != null) button.setVisibility(View.GONE);
    }


    /**
     * Rebuilds the adapter for the current main companion and restores the pager position; it does
     * nothing before onViewCreated has assigned homeViewpager.
     */
    public void reinitHomeAdapter() {
        if (homeViewpager != null) {
            companion = RealmManager.getCompanionDetail((BaseActivity.mainCompanion != null && BaseActivity.mainCompanion.length() > 0) ? BaseActivity.mainCompanion : Config.wsCompanion);
            // The adapter constructor needs getChildFragmentManager, so a new adapter is only
            // built while the fragment is attached; otherwise any previous adapter stays in place.
            if(isAdded()) {
                adapter = new HomeSwipeAdapter();
                homeViewpager.setAdapter(adapter);
            }

            // Cycle length: the main companion plus one page per sub-companion.
            int pageCountPerLoop = 1 + ((companion != null && companion.getSubcompanionArray() != null) ? companion.getSubcompanionArray().size() : 0);

            // With no stored position, the pager starts on a main-companion page near the middle.
            // With 3 sub-companions, getCount is 32760, 32760 / 2 / 4 = 4095, and 4095 * 4 =
            // 16380, which is 0 mod 4.
            if (adapter != null)
                homeViewpager.setCurrentItem(BaseActivity.homePosition > -1 ? BaseActivity.homePosition :
                        pageCountPerLoop * (adapter.getCount() / 2 / pageCountPerLoop));
            // The argument is cleared after use, so a later rebuild does not jump to the companion
            // again.
            if (getArguments() != null && getArguments().containsKey(KEY_COMPANION_KEY)) {
                movePagerToCompanion(getArguments().getString(KEY_COMPANION_KEY));
                getArguments().clear();
            }
        }
    }

    @Override
    public void onClick(View v) {
        Log.e("oncli", "n");
        // The warning close button hides the included weather block before the base click handling
        // runs.
        if(v.getId() == R.id.warning_close)
            rootView.findViewById(R.id.weather_include).setVisibility(View.GONE);
        super.onClick(v);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs the app-rating check on the main looper 1.5 seconds after the view is created.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                EventManager.getInstance(getActivity()).performValidCheck(EventManager.APP_RATING_TYPE);
            }
        }, 1500);

        // For a logged-in user whose review-dreams block validates, fetches the dream list;
        // myListResponse passes it to EventManager.
        if (TBSession.getInstance(getActivity()).isLoggedIn()) {
            if (EventManager.getInstance(getActivity()).setType(EventManager.REVIEW_DREAMS_TYPE).validateBlock(getContext()))
                new WSAsync(getProgress(), new WSMyList(
                        getActivity(), 1, this, 0)).execute();
        }
        makeNavbarClickable(false);

        FragmentHelper.showHintOverly(this);
        // The first home view takes the current service companion as the main companion.
        if (BaseActivity.mainCompanion == null) {
            BaseActivity.mainCompanion = Config.wsCompanion;
        }
        companion = RealmManager.getCompanionDetail((BaseActivity.mainCompanion != null && BaseActivity.mainCompanion.length() > 0) ? BaseActivity.mainCompanion : Config.wsCompanion);
        homeViewpager = (ViewPager) view.findViewById(R.id.viewpager);
        // Keeps one page on each side of the current page alive.
        homeViewpager.setOffscreenPageLimit(1);

        // Stored home data means the pages can be built now; otherwise WSHome fetches the data and
        // wsHomeResponse builds them.
        if (RealmManager.getHomeDetail((BaseActivity.mainCompanion != null && BaseActivity.mainCompanion.length() > 0) ? BaseActivity.mainCompanion : Config.wsCompanion) != null &&
                companion != null) {
            // Sorts sub-companions by ascending order, which fixes their page order within each
            // cycle.
            Collections.sort(companion.getSubcompanionArray(), (realm, t1) -> {
                return realm.getOrder() > t1.getOrder() ? 1 : (realm.getOrder() < t1.getOrder() ? -1 : 0);
            });
            reinitHomeAdapter();
        } else {
            //show progress on get data
            WSAsync wsAsync = new WSAsync(FragmentHelper.getProgress(HomeSwipeFragment.this), new WSHome(
                    getActivity(), BaseActivity.mainCompanion, this));
            wsAsync.execute();
        }

        homeViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // Resets the per-page swipe state, then applies the companion of the selected page.
            @Override
            public void onPageSelected(int position) {

                changeNavbar();

                firstmove = true;
                lastOffset = 0;
                stop = false;
                changeView(position);
            }

        });

    }


    @Override
    public void myListResponse(ArrayList<DreamEntity> result, int type) {
        // The result is handled on the UI thread; a null or empty list changes nothing.
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                if (result != null && result.size() > 0) {
                    EventManager.getInstance(getActivity()).addDreams(result).performValidCheck(EventManager.REVIEW_DREAMS_TYPE);
                }
            });
    }

    @Override
    public void myListError() {

    }

    /**
     * The search is posted to the main looper, so it runs after a pending adapter setup. It checks
     * i pages ahead before i pages back, for i up to the sub-companion count. For example, with 3
     * sub-companions, starting at 16380 and looking for sub index 2: at i = 1, page 16381 is sub 0
     * and page 16379 (16379 % 4 = 3) is sub 2, so the pager moves back one page.
     */
    public void movePagerToCompanion(String key) {
        new Handler(Looper.getMainLooper()).post(() -> {
            int currentItem = homeViewpager.getCurrentItem();
            // Nothing moves if the current page already shows the key.
            if(!key.contentEquals(adapter.getCompanion(currentItem))) {
                for (int i=1; i <= adapter.getSubCompanionCount(); i++) {
                    Log.e("companionPager", adapter.getCompanion(currentItem + i));
                    if (key.contentEquals(adapter.getCompanion(currentItem + i))) {
                        homeViewpager.setCurrentItem(currentItem + i, true);
                        break;
                    }
                    if (key.contentEquals(adapter.getCompanion(currentItem - i))) {
                        homeViewpager.setCurrentItem(currentItem - i, true);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void responseWSCOmapnioenDetailsArray(ArrayList<CompanionDetailRealm> result) {

    }

    @Override
    public void responseWSCompanionDetails(CompanionDetailRealm result) {
        if(getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // Reloads and re-sorts the companion only; the adapter is not rebuilt here.
                companion = RealmManager.getCompanionDetail((BaseActivity.mainCompanion != null && BaseActivity.mainCompanion.length() > 0) ? BaseActivity.mainCompanion : Config.wsCompanion);
                if (companion != null)
                    Collections.sort(companion.getSubcompanionArray(), (realm, t1) -> {
                        return realm.getOrder() > t1.getOrder() ? 1 : (realm.getOrder() < t1.getOrder() ? -1 : 0);
                    });
            });
        }
    }

    @Override
    public void responseWSCompanionDetailsError() {

    }

    /**
     * Maps pager positions to companions through size, the cycle length.
     */
    private class HomeSwipeAdapter extends FragmentStatePagerAdapter {
        int size = 0;

        public HomeSwipeAdapter() {
            super(HomeSwipeFragment.this.getChildFragmentManager());
            // Cycle length is the sub-companion count plus one, or 1 when there are no
            // sub-companions, giving a single page.
            size = (companion != null && companion.getSubcompanionArray() != null && companion.getSubcompanionArray().size() > 0 ? companion.getSubcompanionArray().size() + 1 : 1);
        }

        /**
         * The count is twice the largest multiple of size up to 16383, so it is a multiple of size
         * and its midpoint falls on a main page. With size 4: 16383 / 4 = 4095, 4095 * 4 = 16380,
         * and 16380 * 2 = 32760.
         */
        @Override
        public int getCount() {
            // a large multiple of size lets the pager wrap around the companions
            return size==1?1:((size > 0 ? ((16383 / size) * size) * 2 : 0) );
        }

        @Override
        public Fragment getItem(int arg0) {
               // If no Realm detail exists for the page's code, the page gets a null code and is
               // not flagged as a third-party app.
               CompanionDetailRealm companionDetail = RealmManager.getCompanionDetail(getCompanion(arg0));
                return HomeScreen.newInstance(companionDetail != null?companionDetail.getCode():null,companionDetail != null && companionDetail.isThirdApp(), HomeSwipeFragment.this);
        }


        /**
         * Main-cycle positions return mainCompanion when it is non-empty, else Config.wsCompanion;
         * other positions index the sorted sub-companion list.
         */
        public String getCompanion(int arg0) {
            String companionCode = null;
            if ((arg0 % size) == 0) {
                companionCode = (BaseActivity.mainCompanion != null && BaseActivity.mainCompanion.length() > 0) ? BaseActivity.mainCompanion : Config.wsCompanion;
            } else
                companionCode = companion.getSubcompanionArray().get((arg0 % (companion.getSubcompanionArray().size() + 1)) - 1).getCode();
            return companionCode;
        }

        /**
         * Unlike getCompanion, the main-companion page yields null here rather than a code.
         */
        public CompanionDetailRealm getCompanionEntity(int position) {
            if ((position % size) == 0) {
                return null;
            } else {
                return companion.getSubcompanionArray().get((position % (companion.getSubcompanionArray().size() + 1)) - 1);
            }
        }

        /**
         * Returns 0 when there is no companion or no sub-companion list; this bounds the search in
         * movePagerToCompanion.
         */
        public int getSubCompanionCount(){
            return companion != null && companion.getSubcompanionArray() != null ?
                    companion.getSubcompanionArray().size():0;
        }

    }



    /**
     * Clears any hint entry and registers the home_move hint only if it has not been shown, then
     * shows hints while the fragment is visible. The anchor point is 50dp right of and 150dp below
     * the view's top-left corner.
     */
    private void showHints(View arrowButton) {
        FragmentHelper.cleanHintEntry(this);
        if (arrowButton != null) {
            if (isResumed() && isVisible() && !isRemoving() && !isDetached()) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int width = metrics.widthPixels;
                int height = metrics.heightPixels;
                if (!FragmentHelper.isHintShowed(this, "home_move")) {
                    // The hint is skipped entirely when the anchor view is not visible.
                    if (arrowButton.getVisibility() != View.VISIBLE)
                        return;
                    // The hint box is sized from half of MainActivity.screen_height, scaled to 50%
                    // and 65%.
                    int wid = MainActivity.screen_height/2;
                    int hei = MainActivity.screen_height/2;

                    int size[] = {wid, hei};
                    FragmentHelper.setHintEntry(this, "home_move", arrowButton.getLeft() + (int) (50 * metrics.density)
                            , arrowButton.getTop() + (int) (150 * metrics.density), getString(R.string.scroll_down_hint), (int) (wid * 0.5f), (int) (hei * 0.65f));

                }
                FragmentHelper.showHint(this);
            }
        }
    }


    /**
     * After the home request, this runs on the UI thread and only while attached: it sorts, builds
     * the adapter, positions the pager as reinitHomeAdapter does, then applies the companion
     * argument.
     */
    @Override
    public void wsHomeResponse(HomeEntity result) {
        if(getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (isAdded()) {
                    if (companion != null)
                        Collections.sort(companion.getSubcompanionArray(), (realm, t1) -> {
                            return realm.getOrder() > t1.getOrder() ? 1 : (realm.getOrder() < t1.getOrder() ? -1 : 0);
                        });
                    adapter = new HomeSwipeAdapter();
                    homeViewpager.setAdapter(adapter);
                    int pageCountPerLoop = 1 + ((companion != null && companion.getSubcompanionArray() != null) ? companion.getSubcompanionArray().size() : 0);

                    homeViewpager.setCurrentItem(BaseActivity.homePosition > -1 ? BaseActivity.homePosition :
                            pageCountPerLoop * (adapter.getCount() / 2 / pageCountPerLoop));

                    if (getArguments() != null && getArguments().containsKey(KEY_COMPANION_KEY)) {
                        movePagerToCompanion(getArguments().getString(KEY_COMPANION_KEY));
                        getArguments().clear();
                    }
                }
            });
        }
    }

    /**
     * Home content starts at the top with no padding.
     */
    @Override
    protected int getTopPaddingFragment() {
        return 0;
    }

    /**
     * The menu button is hidden on this screen.
     */
    @Override
    public boolean showMenuButton() {
        return false;
    }

    /**
     * Reports that the extra space is needed.
     */
    @Override
    public boolean setExtraSpace() {
        return true;
    }

    /**
     * Moves the pager to the key first, then updates the shared companion state and refreshes the
     * menu and progress graphic.
     */
    @Override
    public void setHomePage(String companionKey) {
        movePagerToCompanion(companionKey);
        // A sub-area is one of this pager's pages; the main companion stays its page 0.
        boolean subArea = companion != null && companion.getSubcompanionArray().stream().anyMatch(sub -> companionKey.equalsIgnoreCase(sub.getCode()));
        if (!subArea) BaseActivity.mainCompanion = companionKey;
        // The chosen key becomes the active service companion, whether it is a sub-area or a new
        // main companion.
        Config.wsCompanion = companionKey;
        FragmentHelper.reinitMenu(this);
        ((MainActivity) getActivity()).reinitProgreesGraphic();
        // Another app is none of this pager's pages, so its own home replaces this one.
        if (companion != null && !companionKey.equalsIgnoreCase(companion.getCode()) && !subArea)
            setPage(HomeSwipeFragment.newInstance());
    }
}
