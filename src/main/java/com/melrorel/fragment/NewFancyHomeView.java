/*
 * Shows the home screen as a vertical list of sections, each tagged with an integer type: 1
 * popular dreams, 2 latest news, 3 deals and 4 nearby apps. createContentView builds the sections
 * from ids cached in the stored home config when that config is under 24 hours old, or else as
 * empty progress placeholders, and then starts web service requests. Each response callback moves
 * to the UI thread, appends the returned ids to the home config, saves it with Realm, fills the
 * section of its type in the shared homeConteinerEntities list and refreshes the adapter. When GPS
 * is available, the first location fix from MainActivity starts the deals and nearby apps
 * requests. Taps open other pages or switch the active companion through the static
 * BaseActivity.mainCompanion and Config.wsCompanion.
 */
package com.melrorel.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;

import com.melrorel.activity.BaseActivity;
import com.melrorel.activity.MainActivity;
import com.melrorel.adapters.NewHomeAdapter;
import com.melrorel.component.CompanionSwitchView;
import com.melrorel.config.Companions;
import com.melrorel.config.Config;
import com.melrorel.dialog.SwitchAppDialog;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.HomeConteinerEntity;
import com.melrorel.entities.HomeSaveConfigEntity;
import com.melrorel.entities.TBAppEntity;
import com.melrorel.entities.realm.DreamPackageRealmModel;
import com.melrorel.entities.realm.NewsRealmModel;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.fragment.homescreen.HomeSwipeFragment;
import com.melrorel.fragment.nearMe.NearbyBeaconsBaseFragment;
import com.melrorel.fragment.newview.MapWithListFragment;
import com.melrorel.fragment.profile.NewProfileFragment;
import com.melrorel.utils.DetailsTransition;
import com.melrorel.utils.EventManager;
import com.melrorel.utils.MapOfTbHelper;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSCompanionApps;
import com.melrorel.ws.WSMostPopular;
import com.melrorel.ws.WSMyList;
import com.melrorel.ws.WSNews;
import com.melrorel.ws.WSPackages;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class NewFancyHomeView extends BaseFragment implements View.OnClickListener, WSCompanionApps.wsCompanionApps, WSMostPopular.WSMostPopularRespones, WSNews.WSNewsRespones, WSPackages.WSPackagesRespones, CompanionSwitchView.changeHomePage, MainActivity.locationInterface, WSMyList.WSMyListResponse {

    /**
     * Used as the log tag for profile taps in onClick.
     */
    private String TAG = NewFancyHomeView.class.getSimpleName();
    private CompanionSwitchView switchApp;
    private RecyclerView homeRecycler;
    private NewHomeAdapter recyclerAdapter;
    private AppCompatImageView image;
    /**
     * Section list shared by createContentView, every response callback and onClick, and handed to
     * the adapter on each refresh. A section's position in this list follows the order in which it
     * was added, and callbacks find their section by type, not by position.
     */
    private ArrayList<HomeConteinerEntity> homeConteinerEntities;
    private SearchView searchView;
    private CardView cardView;
    /**
     * Set by the first non-null location in locationChange, so the location-based requests run
     * once per fragment instance. A new instance made by setPage starts again at false.
     */
    private boolean dataLoaded = false;
    /**
     * Starts true and becomes false when MainActivity.checkgps fails or the user is far from the
     * companion. When false, createContentView adds no Nearby Apps section and deals sections get
     * the title "Deals" instead of "Nearby Deals".
     */
    private boolean nearbyDeals = true;
    /**
     * Backdrop view that gets the first color and becomes visible just before it is passed as a
     * shared element into the search page transition.
     */
    private View blue;

    public static NewFancyHomeView newInstance() {
        return new NewFancyHomeView();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("onPause", "onPsuseHome");
    }

    /**
     * The adapter exists only after createContentView has run, hence the null check. The rows
     * redraw when the user comes back to this page.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume", "onResumeHome");
        if (recyclerAdapter != null
                )
            recyclerAdapter.notifyDataSetChanged();
    }

    /**
     * The switch button is offered in two cases. For the "melrorel" service, more than one
     * companion must be stored. For another companion, its cached details must list at least one
     * subcompanion. Otherwise no extra button is returned.
     */
    @Override
    public int[] getExtraImgButtonIds() {
        if(Config.wsCompanion.equalsIgnoreCase("melrorel")){
            if(RealmManager.getCompanionArray() != null && RealmManager.getCompanionArray().size() > 1)
                return new int[]{R.id.switch_companion};
        }else{
            // For a companion other than "melrorel", the lookup uses BaseActivity.mainCompanion,
            // which may differ from Config.wsCompanion.
            CompanionDetailRealm cdr=RealmManager.getCompanionDetail(BaseActivity.mainCompanion);
            if(cdr != null && cdr.getSubcompanionArray() != null && cdr.getSubcompanionArray().size() > 0)
                return new int[]{R.id.switch_companion};
        }
        // With no id returned, findExtraNavbarButton in onViewCreated finds no switch button, and
        // its exception is ignored there.
        return null;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container supplies no layout parameters to the root
        // view.
        View view = inflater.inflate(R.layout.home_page_new, null);
        Log.e("createContentView", "createContentView");
        // The app rating check runs 1.5 s after the view is built, on the main thread, through the
        // EventManager singleton.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            EventManager.getInstance(getActivity()).performValidCheck(EventManager.APP_RATING_TYPE);
        }, 1500);
        homeRecycler = (RecyclerView) view.findViewById(R.id.home_recycler);
        // The adapter also gets this fragment. onClick handles views tagged with dreams, news,
        // packages, apps or a whole section, and the show_all_btn tap.
        recyclerAdapter = new NewHomeAdapter(getContext(), this);
        homeRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        homeRecycler.setAdapter(recyclerAdapter);


        // Each of these taps reaches the id switch at the end of onClick, which pairs text and
        // image ids so both open the same page.
        view.findViewById(R.id.profile_img).setOnClickListener(this);
        view.findViewById(R.id.profile_txt).setOnClickListener(this);
        view.findViewById(R.id.map_img).setOnClickListener(this);
        view.findViewById(R.id.category_btn).setOnClickListener(this);
        view.findViewById(R.id.cat_img).setOnClickListener(this);
        view.findViewById(R.id.nearby_btn).setOnClickListener(this);
        view.findViewById(R.id.nearby_img).setOnClickListener(this);
        view.findViewById(R.id.event_btn).setOnClickListener(this);
        view.findViewById(R.id.event_img).setOnClickListener(this);
        switchApp = (CompanionSwitchView) view.findViewById(R.id.CompanionSwitchView);
        // The switch view starts with the "melrorel" logo whatever companion is active.
        switchApp.setLogoImage("melrorel", 0);
        // The switcher shows only when more than one companion is stored, the same rule
        // getExtraImgButtonIds uses for the "melrorel" service.
        if (RealmManager.getCompanionArray() != null && RealmManager.getCompanionArray().size() > 1) {
            switchApp.setVisibility(View.VISIBLE);
            // A View holds a single click listener, so the lambda set two lines below replaces
            // this one.
            switchApp.setOnClickListener(this);
            switchApp.setListener(this);
            // cardView is assigned further down. This lambda reads it only when tapped, after
            // createContentView has returned.
            switchApp.setOnClickListener(view1 -> {
                Log.e("clic", "c");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Each tap toggles the card between flat and a 5 dp shadow. The same toggle
                    // appears in onViewCreated, onClick and setHomePage.
                    if (cardView.getElevation() > 0)
                        cardView.setElevation(0f);
                    else
                        cardView.setElevation(convertDpToPx(5f));
                }
                // Opens or closes the companion list for the current web service companion.
                switchApp.manageList(Config.wsCompanion);
            });


        } else
            switchApp.setVisibility(View.GONE);


        searchView = (SearchView) view.findViewById(R.id.search);
        // The card and the search view both send taps to onClick, where only R.id.search has a
        // case.
        cardView = (CardView) view.findViewById(R.id.card_view);
        cardView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        blue = view.findViewById(R.id.blueview);
        image = (AppCompatImageView) view.findViewById(com.facebook.R.id.image);
        // The section list object is kept across view recreation, and its sections are rebuilt
        // each time.
        if (homeConteinerEntities == null)
            homeConteinerEntities = new ArrayList<>();
        // Clearing matters because the same list object may still hold the sections of an earlier
        // view. Without it every section would appear twice.
        homeConteinerEntities.clear();

        // When GPS is unavailable, the Nearby Apps section is skipped below and the deals section
        // takes the plain "Deals" title.
        if (!(((MainActivity) getActivity()).checkgps()))
            nearbyDeals = false;


        // The user's own dream list is fetched only for a logged-in user whose review-dreams block
        // passes validation. Its result reaches myListResponse.
        if (TBSession.getInstance(getActivity()).isLoggedIn()) {
            if (EventManager.getInstance(getActivity()).setType(EventManager.REVIEW_DREAMS_TYPE).validateBlock(getContext())) {
                new WSAsync(getProgress(), new WSMyList(getActivity(), 1, this, 0)).execute();
            }
        }

        // Cached sections are reused based on the cache age in whole hours
        HomeSaveConfigEntity homeSaveConfigEntity = RealmManager.getHomeConfig();
        // The cache age is the time since the home config was last stamped. It is converted to
        // whole hours, and that count feeds the `< 24` checks below that decide whether each
        // cached section is reused.
        long diff = System.currentTimeMillis() - homeSaveConfigEntity.getData();
        // Integer division truncates to whole hours. For example, 90,000,000 ms / 3,600,000 gives
        // "25", which fails every `< 24` check, so all sections start as placeholders. 86,399,999
        // ms gives 23, so cached ids are reused.
        String day = String.valueOf(diff / (60L * 60L * 1000L));
        if (nearbyDeals) {
            if (homeConteinerEntities == null)
                homeConteinerEntities = new ArrayList<>();
            // With a fresh cache, the stored nearby app ids are turned into app objects through
            // RealmManager and shown at once, with no progress flag.
            if (Integer.parseInt(day) < 24 && homeSaveConfigEntity.getNearbyapps() != null && homeSaveConfigEntity.getNearbyapps().size() > 0) {
                ArrayList<Object> arrayList = new ArrayList<Object>(RealmManager.getNeearbyApps(homeSaveConfigEntity.getNearbyapps()));
                homeConteinerEntities.add(new HomeConteinerEntity(4, "Nearby Apps", arrayList, false));
                recyclerAdapter.refresh(homeConteinerEntities);
            } else {
                // A null list with the progress flag true makes a placeholder that the companion
                // apps response later fills by type 4.
                homeConteinerEntities.add(new HomeConteinerEntity(4, "Nearby Apps", null, true));
                recyclerAdapter.refresh(homeConteinerEntities);
            }
        }


        if (homeConteinerEntities == null)
            homeConteinerEntities = new ArrayList<>();
        // News, dreams and deals follow the same pattern as nearby apps: cached items when the
        // config is fresh and holds ids, a progress placeholder otherwise. The add order fixes the
        // on-screen order.
        if (Integer.parseInt(day) < 24 && homeSaveConfigEntity.getNews() != null && homeSaveConfigEntity.getNews().size() > 0) {
            ArrayList<Object> arrayList = new ArrayList<Object>(RealmManager.getNewsItems(homeSaveConfigEntity.getNews()));
            homeConteinerEntities.add(new HomeConteinerEntity(2, "Latest News", arrayList, false));
            recyclerAdapter.refresh(homeConteinerEntities);
        } else {
            homeConteinerEntities.add(new HomeConteinerEntity(2, "Latest News", null, true));
            recyclerAdapter.refresh(homeConteinerEntities);
        }
        if (Integer.parseInt(day) < 24 && homeSaveConfigEntity.getDreams() != null && homeSaveConfigEntity.getDreams().size() > 0) {
            ArrayList<Object> arrayList = new ArrayList<Object>(RealmManager.getDreamItems(homeSaveConfigEntity.getDreams()));
            homeConteinerEntities.add(new HomeConteinerEntity(1, "Popular Dreams", arrayList, false));
            recyclerAdapter.refresh(homeConteinerEntities);
        } else {
            homeConteinerEntities.add(new HomeConteinerEntity(1, "Popular Dreams", null, true));
            recyclerAdapter.refresh(homeConteinerEntities);
        }
        // The deals title depends on nearbyDeals as it stands now. locationChange may change that
        // flag later without renaming this section.
        if (Integer.parseInt(day) < 24 && homeSaveConfigEntity.getDeals() != null && homeSaveConfigEntity.getDeals().size() > 0) {
            ArrayList<Object> arrayList = new ArrayList<Object>(RealmManager.getDreamPackageItems(homeSaveConfigEntity.getDeals()));
            homeConteinerEntities.add(new HomeConteinerEntity(3, nearbyDeals ? "Nearby Deals" : "Deals", arrayList, false));
            recyclerAdapter.refresh(homeConteinerEntities);
        } else {
            homeConteinerEntities.add(new HomeConteinerEntity(3, nearbyDeals ? "Nearby Deals" : "Deals", null, true));
            recyclerAdapter.refresh(homeConteinerEntities);
        }
        // News and popular dreams are requested on every view creation, even when cached items are
        // shown. The popular dreams request carries a "&sort=order" query suffix.
        new WSAsync(new WSNews(getActivity(), 25, 0, this)).execute();
        new WSAsync(new WSMostPopular(getActivity(), 0, 25, this, "&sort=order", true)).execute();
        // Without GPS, deals are fetched with no coordinates right away. With GPS, deals are
        // fetched only in locationChange.
        if (!(((MainActivity) getActivity()).checkgps())) {
            nearbyDeals = false;
            new WSAsync(new WSPackages(getActivity(), 0, 25, this)).execute();
        }
        // A launch intent may carry "open_app_redirect_to" with a companion code that the home
        // page should switch to.
        if (getActivity() != null && getActivity() instanceof MainActivity && getActivity().getIntent() != null && getActivity().getIntent().hasExtra("open_app_redirect_to")) {
            final String code = getActivity().getIntent().getStringExtra("open_app_redirect_to");
            // With cached details, both globals switch to the code and the page is replaced by
            // HomeSwipeFragment. Otherwise the companion is requested from the web service by that
            // code.
            if (RealmManager.getCompanionDetail(code) != null) {
                BaseActivity.mainCompanion = code;
                Config.wsCompanion = code;
                ((MainActivity) getActivity()).reinitMenu(code);
                ((MainActivity) getActivity()).reinitProgreesGraphic();
                setPage(HomeSwipeFragment.newInstance());
            } else {
                new WSAsync(new WSCompanionApps(getActivity(), code, this)).execute();
            }
        }


        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).setLocationInterface(this);
        View nav = getNavbar();
        if (nav != null) {
            // Tapping the navbar does what tapping the switcher does, but only when the switcher
            // was found in the layout.
            nav.setOnClickListener(view1 -> {
                if (switchApp != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (cardView.getElevation() > 0)
                            cardView.setElevation(0f);
                        else
                            cardView.setElevation(convertDpToPx(5f));
                    }
                    switchApp.manageList(Config.wsCompanion);
                }
            });
        }
        try{
            // The extra navbar button exists only when getExtraImgButtonIds returned its id. Any
            // exception from a missing button is ignored.
            findExtraNavbarButton(R.id.switch_companion).setOnClickListener(this);
        }catch(Exception e){
            
        }
    }

    @Override
    protected int getTopPaddingFragment() {
        return 0;
    }

    @Override
    public void responseWSMostPopular(ArrayList<DreamEntity> dataList, int pageCount) {
        // Responses may arrive after the fragment has detached, so nothing runs without an
        // activity. The work is posted to the UI thread because it touches Realm and the adapter.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                HomeSaveConfigEntity homeSaveConfigEntity = RealmManager.getHomeConfig();
                for (int i = 0; i < dataList.size(); i++) {
                    // The returned ids are appended to the cached home config. Only the save below
                    // makes them available to createContentView next time.
                    homeSaveConfigEntity.addDream(dataList.get(i).getId());
                }
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    // The Realm instance is closed in finally whether or not the transaction
                    // succeeds. A failed save is only logged, and the section update below still
                    // runs.
                    realm.executeTransaction((realm1 -> {
                        realm1.insertOrUpdate(homeSaveConfigEntity);
                    }));
                } catch (Exception e) {
                    Log.e("crashonsave", e.toString());
                } finally {
                    if (realm != null)
                        realm.close();
                }
                // An empty result clears the popular dreams section and stops its spinner, leaving
                // an empty section rather than a spinning one.
                if (dataList.size() == 0 && homeConteinerEntities != null) {
                    for (int i = 0; i < homeConteinerEntities.size(); i++) {
                        if (homeConteinerEntities.get(i).getType() == 1) {
                            homeConteinerEntities.get(i).setList(null);
                            homeConteinerEntities.get(i).setShowProgress(false);
                            recyclerAdapter.refresh(homeConteinerEntities);
                        }
                    }
                } else {
                    if (homeConteinerEntities != null) {
                        for (int i = 0; i < homeConteinerEntities.size(); i++) {
                            if (homeConteinerEntities.get(i).getType() == 1) {
                                // Copied into a raw list because the section holds objects of any
                                // item type. Refresh runs once per matching section.
                                ArrayList list = new ArrayList(dataList);
                                homeConteinerEntities.get(i).setList(list);
                                homeConteinerEntities.get(i).setShowProgress(false);
                                recyclerAdapter.refresh(homeConteinerEntities);
                            }
                        }
                    } else {
                        // Reached only when the list is null, so the check here always succeeds.
                        // The new section has a null list and no progress flag.
                        if (homeConteinerEntities == null)
                            homeConteinerEntities = new ArrayList<>();
                        homeConteinerEntities.add(new HomeConteinerEntity(1, "Popular Dreams", null, false));
                        recyclerAdapter.refresh(homeConteinerEntities);
                    }
                }
            });
        }

    }

    /**
     * Errors are ignored, so the dreams section keeps the state createContentView gave it, which
     * may be a spinner.
     */
    @Override
    public void responseWSMostPopularError() {

    }

    @Override
    public void responseWSNews(List<NewsRealmModel> dataList, boolean noMoreData) {
        if (getActivity() != null) {
            // Same flow as responseWSMostPopular: append ids to the home config, save with Realm,
            // then update sections of type 2.
            getActivity().runOnUiThread(() -> {
                HomeSaveConfigEntity homeSaveConfigEntity = RealmManager.getHomeConfig();
                for (int i = 0; i < dataList.size(); i++) {
                    homeSaveConfigEntity.addNews(dataList.get(i).getId());
                }
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransaction((realm1 -> {
                        realm1.insertOrUpdate(homeSaveConfigEntity);
                    }));
                } catch (Exception e) {
                    Log.e("crashonsave", e.toString());
                } finally {
                    if (realm != null)
                        realm.close();
                }
                // An empty news result clears the section's list and stops its progress indicator.
                if (dataList.size() == 0 && homeConteinerEntities != null) {
                    for (int i = 0; i < homeConteinerEntities.size(); i++) {
                        if (homeConteinerEntities.get(i).getType() == 2) {
                            homeConteinerEntities.get(i).setList(null);
                            homeConteinerEntities.get(i).setShowProgress(false);
                            recyclerAdapter.refresh(homeConteinerEntities);
                        }
                    }
                } else {
                    if (homeConteinerEntities != null) {
                        for (int i = 0; i < homeConteinerEntities.size(); i++) {
                            if (homeConteinerEntities.get(i).getType() == 2) {
                                ArrayList list = new ArrayList(dataList);
                                homeConteinerEntities.get(i).setList(list);
                                homeConteinerEntities.get(i).setShowProgress(false);
                                recyclerAdapter.refresh(homeConteinerEntities);
                            }
                        }
                    } else {
                        if (homeConteinerEntities == null)
                            homeConteinerEntities = new ArrayList<>();
                        homeConteinerEntities.add(new HomeConteinerEntity(2, "Latest News", null, false));
                        recyclerAdapter.refresh(homeConteinerEntities);
                    }
                }
            });
        }
    }

    /**
     * News errors are ignored, leaving the news section as createContentView set it.
     */
    @Override
    public void responseWSNewsError() {
    }

    @Override
    public void responseWSPackages(ArrayList<DreamPackageRealmModel> dataList, int pageCount) {
        if (getActivity() != null) {
            // Same flow as the other responses, storing the ids as deals and updating sections of
            // type 3.
            getActivity().runOnUiThread(() -> {
                HomeSaveConfigEntity homeSaveConfigEntity = RealmManager.getHomeConfig();
                for (int i = 0; i < dataList.size(); i++) {
                    homeSaveConfigEntity.addDeals(dataList.get(i).getId());
                }
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransaction((realm1 -> {
                        realm1.insertOrUpdate(homeSaveConfigEntity);
                    }));
                } catch (Exception e) {
                    Log.e("crashonsave", e.toString());
                } finally {
                    if (realm != null)
                        realm.close();
                }
                if (dataList.size() == 0 && homeConteinerEntities != null) {
                    for (int i = 0; i < homeConteinerEntities.size(); i++) {
                        if (homeConteinerEntities.get(i).getType() == 3) {
                            homeConteinerEntities.get(i).setList(null);
                            homeConteinerEntities.get(i).setShowProgress(false);
                            recyclerAdapter.refresh(homeConteinerEntities);
                        }
                    }
                } else {
                    if (homeConteinerEntities != null) {
                        for (int i = 0; i < homeConteinerEntities.size(); i++) {
                            if (homeConteinerEntities.get(i).getType() == 3) {
                                ArrayList list = new ArrayList(dataList);

                                homeConteinerEntities.get(i).setList(list);
                                homeConteinerEntities.get(i).setShowProgress(false);
                                recyclerAdapter.refresh(homeConteinerEntities);
                            }
                        }
                    } else {
                        if (homeConteinerEntities == null)
                            homeConteinerEntities = new ArrayList<>();
                        // The title uses nearbyDeals at the time of the response, which
                        // locationChange may have set before requesting.
                        homeConteinerEntities.add(new HomeConteinerEntity(3, nearbyDeals ? "Nearby Deals" : "Deals", null, false));
                        recyclerAdapter.refresh(homeConteinerEntities);
                    }
                }
            });
        }
    }

    /**
     * Deals errors are ignored, so the deals section keeps its earlier state.
     */
    @Override
    public void responseWSPackagesError() {

    }

    @Override
    public void wsCompanionAppsResponse(ArrayList<TBAppEntity> list) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // Unlike the other responses, this one saves no ids to the home config and also
                // handles an empty list as ordinary data.
                if (homeConteinerEntities != null) {
                    boolean notFound = false;

                    for (int i = 0; i < homeConteinerEntities.size(); i++) {
                        if (homeConteinerEntities.get(i).getType() == 4) {
                            ArrayList arrayList = new ArrayList(list);
                            homeConteinerEntities.get(i).setList(arrayList);
                            homeConteinerEntities.get(i).setShowProgress(false);
                            recyclerAdapter.refresh(homeConteinerEntities);
                            // Despite its name, notFound becomes true once any type 4 section has
                            // been filled.
                            notFound = true;
                        }
                    }
                    // With no Nearby Apps section, one is built and placed at the front by copying
                    // it and then the old sections into a temporary list. This happens, for
                    // example, when GPS failed at creation time.
                    if (!notFound) {
                        if (homeConteinerEntities.size() > 0) {

                            ArrayList<HomeConteinerEntity> listTmp = new ArrayList<>();
                            listTmp.add(new HomeConteinerEntity(4, "Nearby Apps", new ArrayList(list)));
                            for (HomeConteinerEntity entity : homeConteinerEntities
                            ) {
                                listTmp.add(entity);
                            }
                            homeConteinerEntities.clear();
                            homeConteinerEntities.addAll(listTmp);
                        } else
                            homeConteinerEntities.add(new HomeConteinerEntity(4, "Nearby Apps", new ArrayList(list)));
                        recyclerAdapter.refresh(homeConteinerEntities);
                    }
                } else {
                    if (homeConteinerEntities == null)
                        homeConteinerEntities = new ArrayList<>();
                    if (homeConteinerEntities.size() > 0) {


                        ArrayList<HomeConteinerEntity> listTmp = new ArrayList<>();
                        listTmp.add(new HomeConteinerEntity(4, "Nearby Apps", new ArrayList(list)));
                        for (HomeConteinerEntity entity : homeConteinerEntities
                        ) {
                            listTmp.add(entity);
                        }
                        homeConteinerEntities.clear();
                        homeConteinerEntities.addAll(listTmp);
                    } else
                        homeConteinerEntities.set(0, new HomeConteinerEntity(4, "Nearby Apps", new ArrayList(list)));
                    recyclerAdapter.refresh(homeConteinerEntities);
                }
            });
        }
    }

    @Override
    public void wsCompanionSingleAppResponse(TBAppEntity app) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {

                new SwitchAppDialog(getContext(), app, this).show();
            });
        }
    }

    @Override
    public void onClick(View view) {
        // The navbar switch button toggles the card shadow like the switcher, but opens the list
        // with a null code.
        if(view.getId() == R.id.switch_companion && switchApp != null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (cardView.getElevation() > 0)
                    cardView.setElevation(0f);
                else
                    cardView.setElevation(convertDpToPx(5f));
            }
            switchApp.manageList(null);
        }
        // The checks below are separate ifs, not else-ifs, so a tagged view is still checked
        // against the id switch at the end.
        if (view.getTag() instanceof DreamEntity) {
            addPage(NewDreamFragment.newInstance(((DreamEntity) view.getTag()).getId()));
        }
        if (view.getTag() instanceof NewsRealmModel) {
            addPage(NewsFragment.newInstance(((NewsRealmModel) view.getTag()).getId()));

        }
        if (view.getTag() instanceof DreamPackageRealmModel) {
            FragmentHelper.addPage(this, PackageFragment.newInstance(((DreamPackageRealmModel) view.getTag()).getId()));
        }
        if (view.getTag() instanceof TBAppEntity) {
            TBAppEntity tbAppEntity = (TBAppEntity) view.getTag();
            if (tbAppEntity != null) {
                // Cached companion details decide between acting directly and showing
                // SwitchAppDialog. Third-party apps need both a package name and a store URL to be
                // launched or sent to the store.
                if (RealmManager.getCompanionDetail(tbAppEntity.getCode()) != null) {
                    if (tbAppEntity.isThirdApp() && tbAppEntity.getThirdPartApp() != null && tbAppEntity.getThirdPartApp().getThird_party_droid_scheme_name() != null && tbAppEntity.getThirdPartApp().getThird_party_droid_scheme_name().length() > 0 && tbAppEntity.getThirdPartApp().getDroid_store_url() != null && tbAppEntity.getThirdPartApp().getDroid_store_url().length() > 0) {
                        // The scheme name is used as the package name both for the install check
                        // and for getLaunchIntentForPackage.
                        if (appInstalledOrNot(tbAppEntity.getThirdPartApp().getThird_party_droid_scheme_name())) {
                            try {
                                Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(tbAppEntity.getThirdPartApp().getThird_party_droid_scheme_name());
                                // If no launch intent is found, startActivity fails and the
                                // exception is ignored, so the tap does nothing.
                                startActivity(launchIntent);
                            } catch (Exception e) {

                            }
                        } else {
                            try {
                                // Opens the store URL with a view intent. If no activity can
                                // handle it, the tap does nothing.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(tbAppEntity.getThirdPartApp().getDroid_store_url())));
                            } catch (ActivityNotFoundException anfe) {

                            }


                        }
                    } else {
                        // Selecting "melrorel" reloads this home view. Any other companion
                        // switches Config.wsCompanion as well and opens HomeSwipeFragment.
                        if (tbAppEntity.getCode().equalsIgnoreCase("melrorel")) {
                            BaseActivity.mainCompanion = tbAppEntity.getCode();
                            ((MainActivity) getActivity()).reinitMenu(tbAppEntity.getCode());
                            ((MainActivity) getActivity()).reinitProgreesGraphic();
                            // A fresh instance rebuilds the home page from the cache and repeats
                            // all requests.
                            setPage(newInstance());
                        } else {
                            BaseActivity.mainCompanion = tbAppEntity.getCode();
                            Config.wsCompanion = BaseActivity.mainCompanion;

                            ((MainActivity) getActivity()).reinitMenu(tbAppEntity.getCode());
                            ((MainActivity) getActivity()).reinitProgreesGraphic();
                            // Switching away from "melrorel" replaces this page with
                            // HomeSwipeFragment after the menu and progress graphics are rebuilt
                            // for the new code.
                            setPage(HomeSwipeFragment.newInstance());
                        }
                    }
                } else {
                    // With no cached details for the code, the dialog takes over and this fragment
                    // is its changeHomePage listener.
                    new SwitchAppDialog(getContext(), tbAppEntity, this).show();
                }
            }
        }
        switch (view.getId()) {
            case R.id.show_all_btn:
                // The show-all button carries its section as the tag, and the section type picks
                // the full list page.
                if (view.getTag() instanceof HomeConteinerEntity) {
                    HomeConteinerEntity homeConteinerEntity = (HomeConteinerEntity) view.getTag();
                    switch (homeConteinerEntity.getType()) {
                        case 1:
                            addPage(MapWithListFragment.newInstance(R.id.app_popular_dream));
                            break;
                        case 2:
                            addPage(new LatestNews());
                            break;
                        case 3:
                            addPage(MapWithListFragment.newInstance(R.id.app_tour_packages));
                            break;
                        case 4:
                            // The apps are copied only for the logged count. The category page
                            // opens without them.
                            ArrayList<TBAppEntity> arrayList = new ArrayList();
                            for (int i = 0; i < homeConteinerEntity.getList().size(); i++) {
                                arrayList.add((TBAppEntity) homeConteinerEntity.getList().get(i));
                            }
                            Log.e("ar", arrayList.size() + " a");
                            addPage(TBAppsCategoryFragment.newInstance());
                            break;
                        case 5:
                            // An events list URL opens in an internet dialog. Otherwise the
                            // companion's calendar flag picks the calendar or the plain upcoming
                            // list.
                            if (Companions.getCompanion() != null && Companions.getCompanion().getEvent_list_url() != null && !Companions.getCompanion().getEvent_list_url().equals("")) {
                                FragmentHelper.showInternetDialog(getActivity(), Companions.getCompanion().getEvent_list_url(), "Events");
                            } else {
                                if (Companions.getCompanion().isShow_calendar_event())
                                    addPage(new UpcomingCalendarEventsFragment());
                                else
                                    addPage(new UpcomingEventsFragment());
                            }
                            break;
                    }

                }

                break;
            case R.id.search:

                // Below Lollipop the search tap does nothing. On newer versions, the search view
                // and card hide, a 300 ms fade is used both for the search page's entry and for
                // this page's exit, and the search view and blue backdrop carry over as shared
                // elements by transition name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    NewSearchFragment fragment = NewSearchFragment.newInstance();
                    searchView.setVisibility(View.INVISIBLE);
                    cardView.setVisibility(View.INVISIBLE);
                    Fade ft = new Fade();
                    ft.setDuration(300);
                    fragment.setEnterTransition(ft);
                    setExitTransition(ft);
                    blue.setBackgroundColor(getFirstColor());
                    fragment.setSharedElementEnterTransition(new DetailsTransition(getActivity()));
                    blue.setVisibility(View.VISIBLE);
                    addPageWithElement(fragment, searchView, searchView.getTransitionName(), blue, blue.getTransitionName());
                }
                break;
            case R.id.nearby_btn:
            case R.id.nearby_img:

                // Companions with beacons for nearby get the beacon page. Others get the nearby
                // map list.
                if (Companions.getCompanion() != null && Companions.getCompanion().isUse_beacons_for_nearby()) {
                    addPage(NearbyBeaconsBaseFragment.newInstance());
                } else {
                    addPage(MapWithListFragment.newInstance(R.id.app_whats_nearby));
                }

                break;
            case R.id.cat_img:
            case R.id.category_btn:
                addPage(new CategoriesFragment());
                break;
            case R.id.profile_img:
            case R.id.profile_txt:
                Log.e(TAG, "onclick");
                // Logged-in users see their profile. Others are sent to sign-up.
                if (TBSession.getInstance(getActivity()).isLoggedIn())
                    addPage(NewProfileFragment.newInstance());
                else
                    addPage(new SignUpInfoFragment());

                break;
            case R.id.map_img:
            case R.id.map_btn:
                // setPage replaces the current page rather than stacking on it. If the map helper
                // returns no fragment, nothing happens.
                if (Companions.getCompanion().isDisplay_map_list_page())
                    setPage(new MapListFragment());
                else {
                    Fragment f = MapOfTbHelper.getMapFragment();
                    if (f != null)
                        setPage(f);
                }
                break;
            case R.id.event_btn:
            case R.id.event_img:
                // FragmentHelper chooses and opens the events page for this fragment.
                FragmentHelper.openEvents(NewFancyHomeView.this);
                break;

        }
    }

    @Override
    public void setHomePage(String code) {
        // The card may be absent when the view was never built, hence the extra null check before
        // toggling the shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (cardView != null) {
                if (cardView.getElevation() > 0)
                    cardView.setElevation(0f);
                else
                    cardView.setElevation(convertDpToPx(5f));
            }
        }
        // "melrorel" reloads this home view with both globals set to it. Any other code switches
        // only when its details are cached, and otherwise nothing happens.
        if (code.equalsIgnoreCase("melrorel")) {
            BaseActivity.mainCompanion = code;
            Config.wsCompanion = BaseActivity.mainCompanion;

            ((MainActivity) getActivity()).reinitMenu(code);
            setPage(newInstance());
        } else {
            if (RealmManager.getCompanionDetail(code) != null) {

                BaseActivity.mainCompanion = code;
                Config.wsCompanion = BaseActivity.mainCompanion;

                ((MainActivity) getActivity()).reinitMenu(code);
                setPage(HomeSwipeFragment.newInstance());
            }
        }

    }

    @Override
    public void locationChange(Location location) {
        Log.e("locationChange", String.valueOf(location));
        // Only the first non-null fix is used. Later fixes are ignored until a new instance is
        // made.
        if (location != null && !dataLoaded) {
            dataLoaded = true;
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            Location l = new Location("");
            l.setLatitude(Companions.getCompanion().getLat());
            l.setLongitude(Companions.getCompanion().getLon());
            // meters to miles
            float distance = (float) ((location.distanceTo(l)) * 0.000621371192);
            // A stored user location only feeds the logged distance. The new fix is stored only
            // when none existed, so the stored value is not updated later.
            if (TBSession.getInstance(getActivity()).getLastKnownUserLocation() != null) {
                float distance1 = (float) ((location.distanceTo(TBSession.getInstance(getActivity()).getLastKnownUserLocation())) * 0.000621371192);
                Log.e("distance", distance1 + "");
            } else {
                TBSession.getInstance(getActivity()).setLastKnownUserLocation(location);
            }

            // The user counts as near when within 1.25 times the companion's zoom distance, e.g. a
            // zoom distance of 20 gives a 25 mile limit. Near users get deals for their
            // coordinates, others the general deals list.
            if (distance < (Companions.getCompanion().getZoom_distance() * 1.25)) {
                nearbyDeals = true;
                new WSAsync(new WSPackages(getActivity(), latitude, longitude, 0, 25, this)).execute();
            } else {
                nearbyDeals = false;
                new WSAsync(new WSPackages(getActivity(), 0, 25, this)).execute();
            }
            // Nearby companion apps are requested for the user's coordinates whether or not the
            // user is near, and fill the type 4 section.
            new WSAsync(new WSCompanionApps(getActivity(), latitude, longitude, this)).execute();

            // Stops further location callbacks. Any failure while unregistering is ignored.
            try {
                ((MainActivity) getActivity()).removeLocationInterface();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean setExtraSpace() {
        return true;
    }

    @Override
    public void myListResponse(ArrayList<DreamEntity> arrayList, int myId) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // Non-empty lists of the user's dreams are handed to EventManager, which then
                // checks whether the review-dreams event should fire.
                if (arrayList != null && arrayList.size() > 0) {
                    EventManager.getInstance(getActivity()).addDreams(arrayList).performValidCheck(EventManager.REVIEW_DREAMS_TYPE);
                }
            });
        }
    }

    @Override
    public void myListError() {

    }
}
