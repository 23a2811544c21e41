/*
 * Runs a search screen that shows dream, news, deal and event results as stacked sections in one
 * RecyclerView. When a query is submitted, four web service tasks start, one per section, and
 * every section is put into a loading state with its old list removed. Each task answers through
 * its own callback on the UI thread. The callback fills only the section whose type matches, or
 * empties it if the result is null, empty or the search view was closed. Taps on items, companion
 * apps and "show all" buttons are routed through onClick by the type of the tapped view's tag.
 */
package com.melrorel.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.activity.BaseActivity;
import com.melrorel.activity.MainActivity;
import com.melrorel.adapters.NewHomeAdapter;
import com.melrorel.config.Companions;
import com.melrorel.config.Config;
import com.melrorel.dialog.SwitchAppDialog;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.HomeConteinerEntity;
import com.melrorel.entities.TBAppEntity;
import com.melrorel.entities.realm.DreamPackageRealmModel;
import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.entities.realm.NewsRealmModel;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.fragment.homescreen.HomeSwipeFragment;
import com.melrorel.fragment.newview.MapWithListFragment;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSBase;
import com.melrorel.ws.WSNews;
import com.melrorel.ws.WSPackages;
import com.melrorel.ws.WSSearch;
import com.melrorel.ws.WSUpcomingEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the answers of all four search services through the implemented callback interfaces. It
 * also passes itself to the adapter, and onClick below dispatches on the tag of whichever view was
 * tapped.
 */
public class NewSearchFragment extends BaseFragment  implements WSSearch.WSSearchRespones, WSNews.WSNewsRespones, WSPackages.WSPackagesSearchResponse, WSUpcomingEvents.WSUpcomingEventsReponse {
    public NewSearchFragment() {
        // Required empty public constructor
    }
    private RecyclerView homeRecycler;
    private NewHomeAdapter recyclerAdapter;
    /**
     * Holds one entry per section in display order. It is a field, so it outlives the view: a
     * recreated view gets back the same entries and whatever lists they held.
     */
    private ArrayList<HomeConteinerEntity> homeConteinerEntities;
    private SearchView searchView;
    public static NewSearchFragment newInstance() {
        return new NewSearchFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both backgrounds take the colour from getFirstColor so the header matches the rest of
        // the app.
        View view = inflater.inflate(R.layout.new_search_view, container, false);
        view.findViewById(R.id.card_view).setBackgroundColor(getFirstColor());
        view.findViewById(R.id.blueview).setBackgroundColor(getFirstColor());
        homeRecycler = (RecyclerView) view.findViewById(R.id.home_recycler);
        recyclerAdapter = new NewHomeAdapter(getContext(), this);
        LinearLayoutManager layoutManager  = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        homeRecycler.setLayoutManager(layoutManager);
        homeRecycler.setAdapter(recyclerAdapter);
        // Section types: 1 dreams, 2 news, 3 deals, 5 events
        boolean firstView = homeConteinerEntities == null;
        if (homeConteinerEntities == null) {
            homeConteinerEntities = new ArrayList<>();
        }
        // Sections are appended only when the list did not exist before this call, so recreating
        // the view does not duplicate them. The add order fixes the display order as Dreams, News,
        // Deals, Events.
        if (firstView) homeConteinerEntities.add(new HomeConteinerEntity(1, "Dreams", null, false));

        // Each refresh hands the adapter the same list object, so after the last add the adapter
        // holds all four entries.
        recyclerAdapter.refresh(homeConteinerEntities);
        if (homeConteinerEntities == null) {
            homeConteinerEntities = new ArrayList<>();
        }
        if (firstView) homeConteinerEntities.add(new HomeConteinerEntity(2, "News", null, false));

        recyclerAdapter.refresh(homeConteinerEntities);
        if (homeConteinerEntities == null) {
            homeConteinerEntities = new ArrayList<>();
        }
        if (firstView) homeConteinerEntities.add(new HomeConteinerEntity(3, "Deals", null, false));
        recyclerAdapter.refresh(homeConteinerEntities);
        if (homeConteinerEntities == null) {
            homeConteinerEntities = new ArrayList<>();
        }
        if (firstView) homeConteinerEntities.add(new HomeConteinerEntity(5, "Events", null, false));
        recyclerAdapter.refresh(homeConteinerEntities);
        searchView = view.findViewById(R.id.search);
        // Tapping the collapsed search view expands it and opens the query field.
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.setIconified(false);
            }
        });
        // On close the query is blanked and forceClear is raised, so answers still in flight empty
        // their sections instead of filling them. Returning false leaves SearchView's default
        // close handling in place.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchView.setQuery("", false);
                forceClear = true;
                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Hides the soft keyboard before searching; the getView check skips this when the
                // fragment has no view.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getView() != null)
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // forceClear is lowered before the search starts, so the answers to this query are
                // shown even if an earlier close set it.
                forceClear = false;
                search(query);
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Typing alone starts no request; only a submitted query reaches search.
                return false;
            }
        });
        return view;
    }
    /**
     * Starts four independent WSAsync tasks, each wrapping a single service, so their answers may
     * arrive in any order. Afterwards every section is marked as loading and its list is set to
     * null, so earlier results disappear until the matching callback arrives.
     */
    private void search(String query) {
        new WSAsync(new WSBase[]{new WSSearch(getActivity(), query, this, "search.screen")}).execute();
        new WSAsync(new WSBase[]{new WSNews(getActivity(), query, this)}).execute();
        new WSAsync(new WSBase[]{new WSPackages(getActivity(), query, this)}).execute();
        // WSUpcomingEvents takes the listener before the query, unlike the other three
        // constructors.
        new WSAsync(new WSBase[]{new WSUpcomingEvents(getActivity(), this, query)}).execute();
        for (int i = 0 ; i < homeConteinerEntities.size(); i++) {
            homeConteinerEntities.get(i).setShowProgress(true);
            homeConteinerEntities.get(i).setList(null);
        }
        recyclerAdapter.refresh(homeConteinerEntities);
    }

    /**
     * Shared by all four callbacks, which read it on the UI thread. It is set true by closing the
     * search view and false by submitting a query.
     */
    private boolean forceClear = false;
    @Override
    public void responseWSSearch(ArrayList<DreamEntity> dreams) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // Example: 3 dreams arrive with forceClear false, so the type 1 entry gets those
                // 3. If the user closed the search first, forceClear is true, so the entry gets a
                // null list and its progress indicator is turned off.
                if (dreams != null && dreams.size() > 0 && !forceClear) {
                    if (homeConteinerEntities != null) {
                        for (int i = 0; i < homeConteinerEntities.size(); i++) {
                            if (homeConteinerEntities.get(i).getType() == 1) {
                                // A new ArrayList is stored, so the section holds its own list
                                // rather than the one passed in.
                                homeConteinerEntities.get(i).setList(new ArrayList<>(dreams));
                            }
                        }
                    } else {
                        // If no section list exists yet, a list holding only the Dreams section is
                        // created.
                        homeConteinerEntities = new ArrayList<>();
                        homeConteinerEntities.add(new HomeConteinerEntity(1, "Dreams", new ArrayList<>(dreams)));
                    }
                    recyclerAdapter.refresh(homeConteinerEntities);
                } else {
                    if (homeConteinerEntities != null) {
                        for (int i = 0; i < homeConteinerEntities.size(); i++) {
                            if (homeConteinerEntities.get(i).getType() == 1) {
                                homeConteinerEntities.get(i).setList(null);
                                homeConteinerEntities.get(i).setShowProgress(false);
                            }
                        }
                    } else {
                        homeConteinerEntities = new ArrayList<>();
                        homeConteinerEntities.add(new HomeConteinerEntity(1, "Dreams", null));
                    }
                }
                recyclerAdapter.refresh(homeConteinerEntities);
            });
        }
    }

    /**
     * A failed search is handled like an empty result: the Dreams section is cleared and its
     * progress indicator stops.
     */
    @Override
    public void responseWSSearchError() {
        responseWSSearch(null);
    }

    @Override
    public void responseWSNews(List<NewsRealmModel> news, boolean hasMore) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (news != null && news.size() > 0 && !forceClear) {
                    if (homeConteinerEntities != null) {
                        for (int i = 0; i < homeConteinerEntities.size(); i++) {
                            if (homeConteinerEntities.get(i).getType() == 2) {
                                // The incoming List of news models is copied into a new ArrayList
                                // before being stored.
                                homeConteinerEntities.get(i).setList(new ArrayList<>(news));
                            }
                        }
                    } else {
                        homeConteinerEntities = new ArrayList<>();
                        homeConteinerEntities.add(new HomeConteinerEntity(2, "News", new ArrayList<>(news)));
                    }

                } else {
                    if (homeConteinerEntities != null) {
                        for (int i = 0; i < homeConteinerEntities.size(); i++) {
                            if (homeConteinerEntities.get(i).getType() == 2) {
                                homeConteinerEntities.get(i).setList(null);
                                homeConteinerEntities.get(i).setShowProgress(false);
                            }
                        }
                    } else {
                        homeConteinerEntities = new ArrayList<>();
                        homeConteinerEntities.add(new HomeConteinerEntity(2, "News", null));
                    }

                }
                recyclerAdapter.refresh(homeConteinerEntities);
            });
        }
    }

    /**
     * A news error is handled like an empty answer, which clears the News section and stops its
     * progress indicator.
     */
    @Override
    public void responseWSNewsError() {
        responseWSNews(null, false);
    }

    /**
     * Fills or clears the Deals section, type 3, with package models, using the same rules as the
     * other callbacks.
     */
    @Override
    public void responseWSSearchPackages(ArrayList<DreamPackageRealmModel> packages) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // An empty or null package list, or a closed search, takes the else branch below.
                if (packages != null && packages.size() > 0 && !forceClear) {
                    if (homeConteinerEntities != null) {
                        for (int i = 0; i < homeConteinerEntities.size(); i++) {
                            if (homeConteinerEntities.get(i).getType() == 3) {
                                homeConteinerEntities.get(i).setList(new ArrayList<>(packages));
                            }
                        }
                    } else {
                        homeConteinerEntities = new ArrayList<>();
                        homeConteinerEntities.add(new HomeConteinerEntity(3, "Deals", new ArrayList<>(packages)));
                    }
                } else {
                    if (homeConteinerEntities != null) {
                        for (int i = 0; i < homeConteinerEntities.size(); i++) {
                            if (homeConteinerEntities.get(i).getType() == 3) {
                                homeConteinerEntities.get(i).setList(null);
                                homeConteinerEntities.get(i).setShowProgress(false);
                            }
                        }
                    } else {
                        homeConteinerEntities = new ArrayList<>();
                        homeConteinerEntities.add(new HomeConteinerEntity(3, "Deals", null));
                    }

                }
                recyclerAdapter.refresh(homeConteinerEntities);
            });
        }
    }

    /**
     * A package error is handled as a null result, emptying the Deals section.
     */
    @Override
    public void responseWSPackagesError() {
        responseWSSearchPackages(null);
    }

    /**
     * Fills or clears the Events section, type 5. hasMore is not read.
     */
    @Override
    public void upcomingEventsResponse(ArrayList<EventRealmModel> events, boolean hasMore) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // Events are shown only when the list is non-empty and the search view has not
                // been closed since the last submit.
                if (events != null && events.size() > 0 && !forceClear) {
                    if (homeConteinerEntities != null) {
                        for (int i = 0; i < homeConteinerEntities.size(); i++) {
                            if (homeConteinerEntities.get(i).getType() == 5) {
                                homeConteinerEntities.get(i).setList(new ArrayList<>(events));
                            }
                        }
                    } else {
                        homeConteinerEntities = new ArrayList<>();
                        homeConteinerEntities.add(new HomeConteinerEntity(5, "Events", new ArrayList<>(events)));
                    }
                } else {
                    if (homeConteinerEntities != null) {
                        for (int i = 0; i < homeConteinerEntities.size(); i++) {
                            if (homeConteinerEntities.get(i).getType() == 5) {
                                homeConteinerEntities.get(i).setList(null);
                                homeConteinerEntities.get(i).setShowProgress(false);
                            }
                        }
                    } else {
                        homeConteinerEntities = new ArrayList<>();
                        homeConteinerEntities.add(new HomeConteinerEntity(5, "Events", null));
                    }

                }
                recyclerAdapter.refresh(homeConteinerEntities);
            });
        }
    }

    /**
     * The error text is not read; the Events section is just cleared like an empty answer.
     */
    @Override
    public void upcomingEventsError(String error) {
        upcomingEventsResponse(null, false);
    }

    /**
     * Each if tests the tag's class on its own, so a tag is handled by whichever checks it
     * matches. The final check also needs the view to be the show-all button.
     */
    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof DreamEntity) {
            // Dreams and news open their detail pages by id only. An event passes its whole model
            // together with this fragment.
            addPage(NewDreamFragment.newInstance(((DreamEntity)view.getTag()).getId()));
        }
        if (view.getTag() instanceof NewsRealmModel) {
            addPage(NewsFragment.newInstance(((NewsRealmModel)view.getTag()).getId()));
        }
        if (view.getTag() instanceof EventRealmModel) {
            addPage(EventDetailFragment.newInstance((EventRealmModel) view.getTag(), this));
        }
        if (view.getTag() instanceof DreamPackageRealmModel) {
            // Packages are opened through FragmentHelper.addPage with this fragment rather than
            // the inherited addPage.
            FragmentHelper.addPage(this, PackageFragment.newInstance(((DreamPackageRealmModel)view.getTag()).getId()));
        }
        if (view.getTag() instanceof TBAppEntity) {
            TBAppEntity model = (TBAppEntity) view.getTag();
            if (model != null) {
                // A companion whose detail RealmManager returns is switched to or launched
                // directly. Any other companion brings up SwitchAppDialog.
                if (RealmManager.getCompanionDetail(model.getCode()) != null) {
                    // A third-party app is handled only when both its scheme name and its store
                    // URL are non-empty. The scheme name is then used as the package name for the
                    // launch intent.
                    if (model.isThirdApp() && model.getThirdPartApp() != null && model.getThirdPartApp().getThird_party_droid_scheme_name() != null && model.getThirdPartApp().getThird_party_droid_scheme_name().length() > 0 && model.getThirdPartApp().getDroid_store_url() != null && model.getThirdPartApp().getDroid_store_url().length() > 0) {
                        if (appInstalledOrNot(model.getThirdPartApp().getThird_party_droid_scheme_name())) {
                            try {
                                // Any exception while launching is caught and dropped, which
                                // includes the case of getLaunchIntentForPackage returning null.
                                startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(model.getThirdPartApp().getThird_party_droid_scheme_name()));
                            } catch (Exception e) {
                                // launch failures are ignored
                            }
                        } else {
                            try {
                                // The store URL is opened with ACTION_VIEW. If no activity can
                                // handle it, the ActivityNotFoundException is swallowed.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.getThirdPartApp().getDroid_store_url())));
                            } catch (ActivityNotFoundException anfe) {
                                // no store app available; ignored
                            }
                        }
                    } else if (model.getCode().equalsIgnoreCase("melrorel")) {
                        // The "melrorel" code, matched ignoring case, sets only mainCompanion and
                        // shows NewFancyHomeView. Other codes also set Config.wsCompanion and show
                        // HomeSwipeFragment. Both branches cast the host activity to MainActivity.
                        BaseActivity.mainCompanion = model.getCode();
                        ((MainActivity)getActivity()).reinitMenu(model.getCode());
                        ((MainActivity)getActivity()).reinitProgreesGraphic();
                        setPage(NewFancyHomeView.newInstance());
                    } else {
                        BaseActivity.mainCompanion = model.getCode();
                        Config.wsCompanion = model.getCode();
                        ((MainActivity)getActivity()).reinitMenu(model.getCode());
                        ((MainActivity)getActivity()).reinitProgreesGraphic();
                        setPage(HomeSwipeFragment.newInstance());
                    }
                } else {
                    // This runs when RealmManager returns no detail for the companion code.
                    new SwitchAppDialog(getContext(), model, this).show();
                }
            }
        }
        // The show-all button carries its section entity as its tag, and the section's type picks
        // the page to open.
        if ((view.getId() == R.id.show_all_btn) && view.getTag() instanceof HomeConteinerEntity) {
            HomeConteinerEntity item = (HomeConteinerEntity) view.getTag();
            switch (item.getType()) {
                // Type 4 is not one of the sections this screen builds. Here each list element is
                // cast to TBAppEntity, the count is logged, and the apps category page opens.
                case 4:
                    ArrayList<TBAppEntity> recomendedApps = new ArrayList<>();
                    for (int i = 0; i < item.getList().size(); i++) {
                        recomendedApps.add((TBAppEntity)item.getList().get(i));
                    }
                    Log.e("ar", recomendedApps.size() + " a");
                    addPage(TBAppsCategoryFragment.newInstance());
                    break;
                case 5:
                    // A non-empty event list URL from the companion opens in the internet dialog
                    // titled "Events". Otherwise the calendar or the plain events page opens,
                    // depending on isShow_calendar_event.
                    if (Companions.getCompanion() != null && Companions.getCompanion().getEvent_list_url() != null && !Companions.getCompanion().getEvent_list_url().equals("")) {
                        FragmentHelper.showInternetDialog(getActivity(), Companions.getCompanion().getEvent_list_url(), "Events");
                    } else {
                        if (Companions.getCompanion() != null && Companions.getCompanion().isShow_calendar_event()) {
                            addPage(new UpcomingCalendarEventsFragment());
                        } else {
                            addPage(new UpcomingEventsFragment());
                        }
                    }
                    break;
                case 3:
                    // Deals and Dreams open the same map-with-list page, told apart only by the
                    // resource id passed in.
                    addPage(MapWithListFragment.newInstance(R.id.app_tour_packages));
                    break;
                case 1:
                    addPage(MapWithListFragment.newInstance(R.id.app_popular_dream));
                    break;
                case 2:
                    // News opens the latest-news page, which takes no arguments.
                    addPage(new LatestNews());
                    break;
            }
        }
    }
}
