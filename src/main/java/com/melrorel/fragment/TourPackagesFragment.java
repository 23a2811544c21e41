/*
 * Shows a paged, pull-to-refresh list of tour packages in one of three modes: all packages,
 * packages near the device location, or a free-text search. The mode lives in the fields
 * searchText and showNearUser, and refresh() reads them to pick which WSPackages request to start
 * through WSAsync. Load-more asks for the next block of 25 starting at itemCount. Results arrive
 * through the WSPackages callbacks, which post to the UI thread, fill the adapter and compare
 * itemCount with reading to decide whether more pages may exist. The two tag buttons switch modes
 * and dim the inactive one, and the activity's location-permission answer can also switch to the
 * nearby mode.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.activity.MainActivity;
import com.melrorel.adapters.PackagesAdapter;
import com.melrorel.component.LoadMoreListView;
import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.realm.DreamPackageRealmModel;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSPackages;

import java.util.ArrayList;

public class TourPackagesFragment extends BaseFragment implements WSPackages.WSPackagesRespones, MainActivity.AskLocationPermissionInterface, WSPackages.WSPackagesSearchResponse {

    private View content;
    private SwipeRefreshLayout swipe;
    private LoadMoreListView list;
    private EditText search;
    /**
     * Item count the adapter reports after the last response. It doubles as the offset of the next
     * load-more request and is reset to 0 on every mode switch.
     */
    private int itemCount = 0;
    /**
     * Items requested so far (offset plus page size 25). A response that leaves itemCount at least
     * this large means the page came back full, so another page may follow.
     */
    private int reading = 0;
    /**
     * View id of the highlighted tag button. It starts at 0 and is set to show_all_btn in
     * createContentView; the mode switches in onClick and enableLocation do nothing while it is 0.
     */
    private int lastSelected = 0;
    private boolean showNearUser = false;
    /**
     * Location from the last nearby refresh or click; load-more reuses it instead of fetching a
     * new one.
     */
    private Location loc;

    private PackagesAdapter adapter;
    private AlphaInAnimationAdapter mAnimAdapter;

    /**
     * A non-empty value puts the fragment in search mode, which takes priority over both list
     * modes in refresh().
     */
    private String searchText = null;

    @Override
    public String getTitle(Resources res) {
        return getString(R.string.menu_deals);
    }

    @Override
    public void refresh() {
        // Search is checked first. The search request carries no offset or page size, so reading
        // is left unchanged here.
        if (searchText != null && searchText.length() > 0) {
            new WSAsync(getProgress(), new WSPackages(getActivity(), searchText, this)).execute();

        } else {
            if (showNearUser) {
                loc = FragmentHelper.getlocation(this);
                // A latitude or longitude of exactly 0 counts as no fix; then only the spinner is
                // stopped and no request is sent.
                if (loc != null && loc.getLongitude() != 0 && loc.getLatitude() != 0) {
                    new WSAsync(FragmentHelper.getProgress(this), new WSPackages(getActivity(), loc.getLatitude(), loc.getLongitude(), 0, 25, this)).execute();
                    // reading is set to one page right after the first page is requested. For
                    // example, 25 returned items give itemCount 25 >= 25, so load-more stays
                    // enabled.
                    reading = 25;
                } else {
                    swipe.setRefreshing(false);
                }
            } else {
                new WSAsync(FragmentHelper.getProgress(this), new WSPackages(getActivity(), 0, 25, this)).execute();
                reading = 25;
            }
        }
    }

    @Override
    public boolean setExtraSpace() {
        return FragmentHelper.showTransparentNavbarOnListPages(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BrandingCompanion bc = RealmManager.getBrandDetail(Config.wsCompanion);

        // With white-background branding, the tag buttons are tinted with getFirstColor and the
        // search frame with a fixed colour. mutate() gives each view its own drawable state, so
        // the tint does not spread to other users of the same resource.
        if (bc != null && bc.isUse_white_background()) {
            // Get the drawable for the custom tag button
            Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.customtagbutton);
            if (d != null) {
                d = d.mutate();
                // Apply color filter to the drawable with the desired color
                d.setColorFilter(getFirstColor(), PorterDuff.Mode.SRC_ATOP);
            }
            Drawable download = ContextCompat.getDrawable(getActivity(), R.drawable.frame_build);
            if (download != null) {
                download = download.mutate();
                // Apply color filter to the drawable with the desired color
                download.setColorFilter(getResources().getColor(R.color.bg_search_for_white_bg), PorterDuff.Mode.SRC_ATOP);
            }
            // Repeats the tinting done in createContentView and, in addition, sets both button
            // labels to white.
            content.findViewById(R.id.search).setBackground(download);
            content.findViewById(R.id.show_all_btn).setBackground(d);
            content.findViewById(R.id.what_nearby_btn).setBackground(tintedTagButton());
            ((TextView) content.findViewById(R.id.show_all_btn)).setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            ((TextView) content.findViewById(R.id.what_nearby_btn)).setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        // content, list, swipe and search are assigned first because refresh() and the response
        // callbacks use them.
        content = inflater.inflate(R.layout.refresh_load_more, container, false);
        list = content.findViewById(R.id.list);
        swipe = content.findViewById(R.id.swipe);
        // Initialize and set up UI components
        search = content.findViewById(R.id.search);

        BrandingCompanion bc = RealmManager.getBrandDetail(Config.wsCompanion);

        if (bc != null && bc.isUse_white_background()) {
            // Get the drawable for the custom tag button
            Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.customtagbutton);
            if (d != null) {
                d = d.mutate();
                // Apply color filter to the drawable with the desired color
                d.setColorFilter(getFirstColor(), PorterDuff.Mode.SRC_ATOP);
            }
            Drawable download = ContextCompat.getDrawable(getActivity(), R.drawable.frame_build);
            if (download != null) {
                download = download.mutate();
                // Apply color filter to the drawable with the desired color
                download.setColorFilter(getResources().getColor(R.color.bg_search_for_white_bg), PorterDuff.Mode.SRC_ATOP);
            }
            search.setBackground(download);
            content.findViewById(R.id.show_all_btn).setBackground(d);
            content.findViewById(R.id.what_nearby_btn).setBackground(tintedTagButton());
        }

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns whatever mode is current, read from the fields at that
                // moment.
                refresh();
            }
        });


        list.setDividerHeight(0);
        list.setSelector(android.R.color.transparent);
        adapter = new PackagesAdapter(inflater, this);
        // The list shows the animated wrapper, while data updates go straight to adapter in the
        // callbacks.
        mAnimAdapter = new AlphaInAnimationAdapter(adapter);
        mAnimAdapter.setAbsListView(list);
        list.setAdapter(mAnimAdapter);

        // The first page is requested while the view is being built; its callback needs list,
        // swipe and content, which are already set.
        refresh();

        list.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored in search mode, because search results come back as one
                // unpaged block.
                if (searchText == null || searchText.length() == 0) {
                    if (showNearUser) {
                        if (loc != null) {
                            new WSAsync(new WSPackages(getActivity(), loc.getLatitude(), loc.getLongitude(), itemCount, 25, TourPackagesFragment.this)).execute();
                        }
                    } else {
                        new WSAsync(new WSPackages(getActivity(), itemCount, 25, TourPackagesFragment.this)).execute();
                    }
                    // reading becomes the offset plus one page. For example, itemCount 25 gives
                    // reading 50, and only a second full page (itemCount 50) keeps load-more
                    // enabled.
                    reading = itemCount + 25;
                }
            }
        });

        // Track the view
        FragmentHelper.analytic(this, "tour.packages.screen");

        // Set click listeners
        View showAllBtn = content.findViewById(R.id.show_all_btn);
        View whatNearbyBtn = content.findViewById(R.id.what_nearby_btn);
        // Show-all starts as the selected mode, matching showNearUser being false.
        lastSelected = R.id.show_all_btn;
        if (showAllBtn != null) {
            showAllBtn.setOnClickListener(this);

        }
        if (whatNearbyBtn != null) {
            whatNearbyBtn.setOnClickListener(this);
        }

        // Set up search listener
        if (search != null) {
            search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search action runs a query; returning false lets other
                    // actions keep their default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        hideKeyboard();
                        search(search.getText().toString());
                        return true;
                    }
                    return false;
                }
            });
        }

        return content;
    }

    @Override
    public void onClick(View view) {
        // Handle "Show All" button click
        if (view.getId() == R.id.show_all_btn) {
            Log.e("onClick", "show_all");
            // Inactive buttons are dimmed to 0.5, so an alpha below 0.6 means dimmed.
            if (view.getAlpha() < 0.6f) {
                view.setAlpha(1f);
            }
            // Acts only when switching from the nearby mode or leaving a search. A second tap on
            // show-all in plain list mode changes nothing.
            if (lastSelected != 0 && (lastSelected != view.getId() || searchText != null)) {
                if (searchText != null) {
                    // Leaving a search resets reading, which the search request never updated.
                    reading = 25;
                }
                searchText = null;
                if (search != null) {
                    search.setText("");
                }
                if (lastSelected != view.getId()) {
                    // Dims the button that was active before.
                    getView().findViewById(lastSelected).setAlpha(0.5f);
                }
                lastSelected = view.getId();
                showNearUser = false;
                itemCount = 0;
                refresh();
            }
        }

        // Handle "What's Near Me" button click
        if (view.getId() == R.id.what_nearby_btn) {
            // The search state is saved before it is cleared, so leaving a search counts as a
            // switch even while nearby is already the selected button.
            boolean wasSearching = searchText != null;
            searchText = null;
            if (search != null) {
                search.setText("");
            }
            loc = FragmentHelper.getlocation(this);

            // A usable fix is required to switch. Without one, the mode stays as it was, but the
            // search text has already been cleared.
            if (loc != null && loc.getLongitude() != 0 && loc.getLatitude() != 0) {

                if (view.getAlpha() < 0.6f) {
                    view.setAlpha(1f);
                }
                if (lastSelected != 0 && (lastSelected != view.getId() || wasSearching)) {
                    if (lastSelected != view.getId()) {
                        getView().findViewById(lastSelected).setAlpha(0.5f);
                    }
                    lastSelected = view.getId();
                    showNearUser = true;
                    itemCount = 0;
                    refresh();
                }
            } else {
                // When checkgps() returns false, the activity is asked through
                // checkLocationPermission, with this fragment as the interface whose
                // enableLocation gets the answer. When it returns true, the location is reported
                // as wrong in an error dialog.
                if (getActivity() instanceof MainActivity) {
                    if (!((MainActivity) getActivity()).checkgps()) {
                        turnOnLocation();
                    } else {
                        // Location error dialog
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText(getString(R.string.Wrong_Location))
                                .setContentText(getString(R.string.your_location_is_incorrect))
                                .setConfirmText(getString(R.string.ok))
                                .show();
                    }

                } else {
                    // Location error dialog
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(getString(R.string.Wrong_Location))
                            .setContentText(getString(R.string.your_location_is_incorrect))
                            .setConfirmText(getString(R.string.ok))
                            .show();
                }
            }
        }

        // Handle package row click
        if (view.getId() == R.id.package_row && view.getTag() != null && view.getTag() instanceof DreamPackageRealmModel) {
            // Rows carry their package as the view tag. A URL containing one particular host opens
            // through showInternetDialog with that URL; any other package opens PackageFragment by
            // id.
            DreamPackageRealmModel dpm = (DreamPackageRealmModel) view.getTag();
            if (dpm.getPackage_url().contains("viator.com")) {
                FragmentHelper.showInternetDialog(getActivity(), ((DreamPackageRealmModel) view.getTag()).getPackage_url());
            } else {
                FragmentHelper.addPage(this, PackageFragment.newInstance(dpm.getId()));
            }
        }
    }

    /**
     * Request location permission via the MainActivity
     */
    private void turnOnLocation() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).checkLocationPermission(this);
        }
    }

    /**
     * Builds a separate tinted tag-button drawable so the nearby button does not share drawable
     * state with the show-all button.
     */
    private Drawable tintedTagButton() {
        Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.customtagbutton);
        if (d != null) {
            d = d.mutate();
            d.setColorFilter(getFirstColor(), PorterDuff.Mode.SRC_ATOP);
        }
        return d;
    }

    /**
     * Perform a search based on the given query
     *
     * @param search The search query
     */
    private void search(String search) {
        // An empty query leaves search mode, because refresh() treats a zero-length searchText
        // like null.
        this.searchText = search;
        refresh();
    }

    @Override
    public void responseWSPackages(final ArrayList<DreamPackageRealmModel> packages, final int offset) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (packages.size() > 0) {
                        content.findViewById(R.id.no_content).setVisibility(View.GONE);
                        list.setVisibility(View.VISIBLE);
                        if (offset > 0) {
                            itemCount = adapter.add(packages);
                            list.onLoadMoreComplete();
                        } else {
                            itemCount = adapter.refresh(packages);
                            swipe.setRefreshing(false);
                        }
                        // For example, if the second request sets reading to 50 and only 40 items
                        // are listed, paging is switched off.
                        list.setMoreResult(itemCount >= reading);
                    } else {
                        swipe.setRefreshing(false);
                        // An empty page turns paging off. The empty view appears only when nothing
                        // is listed yet, so an empty later page keeps the existing rows visible.
                        if (offset > 0) {
                            list.onLoadMoreComplete();
                        }
                        list.setMoreResult(false);
                        if (itemCount == 0) {
                            content.findViewById(R.id.no_content).setVisibility(View.VISIBLE);
                            list.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void responseWSSearchPackages(final ArrayList<DreamPackageRealmModel> packages) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (packages.size() > 0) {
                        content.findViewById(R.id.no_content).setVisibility(View.GONE);
                        list.setVisibility(View.VISIBLE);
                        itemCount = adapter.refresh(packages);
                        swipe.setRefreshing(false);
                        // Search results are not paged, so load-more is disabled through
                        // setMoreResultAndSaveState.
                        list.setMoreResultAndSaveState(false);
                    } else {
                        swipe.setRefreshing(false);
                        content.findViewById(R.id.no_content).setVisibility(View.VISIBLE);
                        list.setVisibility(View.GONE);
                    }
                }
            });
        }

    }

    @Override
    public void responseWSPackagesError() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Ends both indicators whichever request failed, since the error callback does
                    // not say which one it was.
                    swipe.setRefreshing(false);
                    list.onLoadMoreComplete();
                }
            });
        }
    }

    @Override
    public void enableLocation(boolean status) {
        // Follows the nearby-click path, but without the location check, and only when the other
        // button was selected. refresh() then fetches the location itself; if searchText is still
        // set, it runs the search instead.
        if (status) {
            if (getView() != null) {
                View whatNearbyBtn = getView().findViewById(R.id.what_nearby_btn);
                if (whatNearbyBtn != null) {
                    if (whatNearbyBtn.getAlpha() < 0.6f) {
                        whatNearbyBtn.setAlpha(1f);
                    }
                    if (lastSelected != 0 && lastSelected != whatNearbyBtn.getId()) {
                        getView().findViewById(lastSelected).setAlpha(0.5f);
                        lastSelected = whatNearbyBtn.getId();
                        showNearUser = true;
                        itemCount = 0;
                        refresh();
                    }
                }
            }
        }
    }

}
