/*
 * Lists companion apps and lets the user open, install, add or remove them. The apps come from a
 * list passed in the fragment arguments or are fetched with WSCompanionApps. They are shown either
 * grouped under category headings or as one row per category with a count. Search text filters the
 * adapter. Adding a companion that is not stored yet fetches its details and hands the collected
 * image URLs to BrandingAssetsDownloadService. The ProgressListener callback and a broadcast
 * receiver then refresh the list. Both prepare methods replace the shared arrayList, and onClick
 * later reads it to filter by category.
 */
package com.melrorel.fragment;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.activity.BaseActivity;
import com.melrorel.activity.MainActivity;
import com.melrorel.activity.ProgressListener;
import com.melrorel.adapters.DownloadCompanionAdapter;
import com.melrorel.config.Config;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.TBAppEntity;
import com.melrorel.entities.TBAppsCategoryEntity;
import com.melrorel.fragment.homescreen.HomeSwipeFragment;
import com.melrorel.services.BrandingAssetsDownloadService;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSBase;
import com.melrorel.ws.WSCompanionApps;
import com.melrorel.ws.WSCompanionDetails;

import java.util.ArrayList;
import java.util.Collections;

public class MasterAppManager extends BaseFragment implements WSCompanionApps.wsCompanionApps, ProgressListener,View.OnClickListener, WSCompanionDetails.WSCompanionDetailsRespones {
    private RecyclerView recyclerView;
    private DownloadCompanionAdapter adapter;
    private SearchView search;
    /**
     * True only when the arguments carry "categoryList" set to true. It then shows category rows
     * instead of app rows and always forces a fresh fetch.
     */
    private boolean categoryList = false;
    /**
     * The list last passed through a prepare method. For grouped mode it is sorted in place.
     * onClick reads it to pick the apps of a tapped category.
     */
    private ArrayList<TBAppEntity> arrayList;
    /**
     * Built anew on each companion-details response. getProgress compares reported progress
     * against its size.
     */
    private ArrayList<String> urlsToDownload;
    /**
     * Last state received from the download service broadcast. It starts as Stopped.
     */
    private BrandingAssetsDownloadService.State mServiceState =
            BrandingAssetsDownloadService.State.Stopped;


    /**
     * Mixed list for the adapter: a String group name precedes the first TBAppEntity of each
     * group.
     */
    private ArrayList<Object> arrayToSHow;

    public static MasterAppManager newInstance() {
        return new MasterAppManager();
    }

    /**
     * No apps list is stored, so createContentView fetches the apps from the web service.
     */
    public static MasterAppManager newInstanceCategory() {
        MasterAppManager fragment = new MasterAppManager();
        Bundle bundle = new Bundle();
        bundle.putBoolean("categoryList",true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A non-empty list is shown directly without a web call. A null or empty list falls back to
     * fetching.
     */
    public static MasterAppManager newInstance(ArrayList<TBAppEntity> arrayList) {
        MasterAppManager fragment = new MasterAppManager();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("appsList",arrayList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The presence of "show_button" alone, whatever its value, makes createContentView show the
     * show-all button.
     */
    public static MasterAppManager newInstanceNearbyApps(ArrayList<TBAppEntity> arrayList) {
        MasterAppManager fragment = new MasterAppManager();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("appsList",arrayList);
        bundle.putBoolean("show_button",true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void  onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens for the download service's state broadcast from creation until onDestroy.
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to it. Any failure is only
        // logged.
        if(mServiceReceiver != null) {
            try {
                getActivity().registerReceiver(mServiceReceiver,
                        new IntentFilter("com.melrorel.services.BrandingAssetsDownloadService.SERVICE_STATE"), Context.RECEIVER_NOT_EXPORTED);
            }catch (Exception e){
                Log.e("onCreante",e.toString());
            }
        }
    }

    @Override
    public void onDestroy() {
        if(mServiceReceiver != null) {
            try {
                // If registration failed in onCreate, unregistering throws
                // IllegalArgumentException. It is caught and logged here.
                getActivity().unregisterReceiver(mServiceReceiver);
            }catch (Exception e){
                Log.e("onDestroy",e.toString());
            }
        }
        super.onDestroy();
    }

    @Override
    public View createContentView(LayoutInflater container, ViewGroup parent, Bundle savedInstanceState) {
        View view = container.inflate(R.layout.maste_app_manager, parent, false);
        if(getArguments()!= null && getArguments().getBoolean("categoryList")) {
            categoryList = getArguments().getBoolean("categoryList");
        }
        if(getArguments()!= null && getArguments().containsKey("appsList")) {
            arrayList = getArguments().getParcelableArrayList("appsList");
        }
        if(getArguments()!= null && getArguments().containsKey("show_button")) {
            Drawable roundedDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.solid_rounded_rectangle_18dp);
            if (roundedDrawable != null) {
                Drawable coloredDrawable;
                // mutate() gives this view its own drawable state. Without it, the colour filter
                // could tint every other user of the same drawable resource.
                coloredDrawable = roundedDrawable.mutate();
                coloredDrawable.setColorFilter(getFirstColor(), PorterDuff.Mode.SRC_ATOP);

                view.findViewById(R.id.show_all_btn).setBackground(coloredDrawable);
            }
            view.findViewById(R.id.show_all_layout).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.show_all_layout).setVisibility(View.GONE);
        }
        // The click listener is attached only when the show-all layout is visible, which means
        // only in the show_button case.
        if (view.findViewById(R.id.show_all_layout).getVisibility()==View.VISIBLE) {
            view.findViewById(R.id.show_all_btn).setOnClickListener(this);
        }
        view.findViewById(R.id.search_card_view).setBackgroundColor(getFirstColor());
        search = (SearchView) view.findViewById(R.id.search);
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view when query submitted
                adapter.getFilter().filter(query);
                // Returning false leaves SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // filter recycler view when text is changed
                adapter.getFilter().filter(query);
                return false;
            }
        });
        search.setOnClickListener(v -> search.setIconified(false));
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler);
        // The adapter is created before any refresh or fetch. Both the search listener and the
        // web-service callback dereference this field.
        recyclerView.setAdapter(adapter= new DownloadCompanionAdapter(getActivity(),this,categoryList));
        // Category mode always fetches, even when an apps list was passed.
        if(arrayList!= null && arrayList.size()>0 && !categoryList) {
            adapter.refresh(preperListForAdapter(arrayList));
        } else {
            new WSAsync(FragmentHelper.getProgress(this), new WSCompanionApps(getContext(), this)).execute();
        }
        return view;
    }

    /**
     * Sorts the given list in place by group name, ignoring case, and keeps it as arrayList. It
     * then inserts a header at each group change. For groups b, A, a the stable sort gives A, a, b
     * and the output is "A", app2, app3, "b", app1. Because A and a compare equal, they share one
     * header spelled like the first of them.
     */
    private ArrayList<Object> preperListForAdapter(ArrayList<TBAppEntity> arrayList) {
        arrayToSHow = new ArrayList<>();
        this.arrayList = arrayList;
        Collections.sort(this.arrayList, (p1, p2) ->
                p1.getCategoryEntity().getGroupName().compareToIgnoreCase(p2.getCategoryEntity().getGroupName()));
        for(int i = 0 ; i < this.arrayList.size();i++){
            if(i==0) {
                arrayToSHow.add(this.arrayList.get(i).getCategoryEntity().getGroupName());
                arrayToSHow.add(this.arrayList.get(i));
            } else {
                if (!this.arrayList.get(i).getCategoryEntity().getGroupName().equalsIgnoreCase(this.arrayList.get(i-1).getCategoryEntity().getGroupName())) {
                    arrayToSHow.add(this.arrayList.get(i).getCategoryEntity().getGroupName());
                    arrayToSHow.add(this.arrayList.get(i));
                } else {
                    arrayToSHow.add(this.arrayList.get(i));
                }
            }
        }
        return arrayToSHow;
    }

    /**
     * Returns one category per group id, in first-seen order. An empty list gives an empty result;
     * otherwise element 0 is read directly. Apps with no category entity are skipped. Counts are written
     * onto the category entities themselves through setCount.
     */
    private ArrayList<TBAppsCategoryEntity> preperCategoryListForAdapter(ArrayList<TBAppEntity> arrayList) {
        this.arrayList = new ArrayList<>();
        this.arrayList = arrayList;
        ArrayList<TBAppsCategoryEntity> categoryList = new ArrayList<>();
        if(arrayList.isEmpty()) {
            return categoryList;
        }
        // The seeded entry is the first app's category object. The loop below starts at index 0,
        // so that entry is also matched by app 0 and incremented from whatever count it already
        // held, rather than reset to 1.
        categoryList.add(arrayList.get(0).getCategoryEntity());

        // For group ids 5, 5, 7, the seeded entry for 5 gains 2 on its existing count. Then 7 is
        // appended with count 1. Later apps with a known group increment the first-seen entity,
        // not their own.
        for(int i = 0 ; i < arrayList.size() ;i++){
            boolean add = true;
            for(int j = 0 ; j < categoryList.size();j++) {
                if(arrayList.get(i).getCategoryEntity() != null && categoryList.get(j).getGroupId()== arrayList.get(i).getCategoryEntity().getGroupId()) {
                    categoryList.get(j).setCount(categoryList.get(j).getCount()+1);
                    add = false;
                }
            }
            if(add && arrayList.get(i).getCategoryEntity()!= null) {
                categoryList.add(arrayList.get(i).getCategoryEntity());
                categoryList.get(categoryList.size()-1).setCount(1);
            }
        }
        return categoryList;
    }

    @Override
    public void wsCompanionAppsResponse(ArrayList<TBAppEntity> dataReturn) {
        // The response is applied on the UI thread because the adapter is touched. In category
        // mode, Java evaluates arguments left to right. The category list is therefore built from
        // the unsorted response before preperListForAdapter sorts that same list in place.
        getActivity().runOnUiThread(()-> {
            if (categoryList) {
                adapter.refreshCat(preperCategoryListForAdapter(dataReturn),preperListForAdapter(dataReturn));
            } else {
                adapter.refresh(preperListForAdapter(dataReturn));
            }
        });
    }

    @Override
    public void wsCompanionSingleAppResponse(TBAppEntity dataReturn) {
    }

    /**
     * Receives clicks from adapter rows, since the fragment is passed to the adapter, and from the
     * show-all button. Each row view carries its entity in the view tag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The tag is the tapped category. Matching apps are taken by group id from the last
            // prepared list and opened in a new page of this fragment.
            case R.id.click:
                TBAppsCategoryEntity catEntity = (TBAppsCategoryEntity)v.getTag();
                ArrayList<TBAppEntity> catArrayList = new ArrayList<>();
                if(arrayList!= null) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (arrayList.get(i).getCategoryEntity().getGroupId() == catEntity.getGroupId()) {
                            catArrayList.add(arrayList.get(i));
                        }
                    }
                }
                addPage(newInstance(catArrayList));
                break;
            case R.id.show_all_btn:
                addPage(TBAppsCategoryFragment.newInstance());
                break;
            case R.id.add:
                if(v.getTag() instanceof TBAppEntity) {
                    TBAppEntity entity = (TBAppEntity)v.getTag();
                    // third-party app: launch it when installed, otherwise open its store page
                    if( entity.isThirdApp() && entity.getThirdPartApp()!= null && entity.getThirdPartApp().getThird_party_droid_scheme_name()!= null && entity.getThirdPartApp().getThird_party_droid_scheme_name().length()>0
                    && entity.getThirdPartApp().getDroid_store_url()!= null && entity.getThirdPartApp().getDroid_store_url().length()>0){
                            if(appInstalledOrNot(entity.getThirdPartApp().getThird_party_droid_scheme_name())){
                                try{
                                    Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(entity.getThirdPartApp().getThird_party_droid_scheme_name());
                                    if (launchIntent != null) {
                                        startActivity(launchIntent);
                                    }
                                }catch (Exception e){

                                }
                            }else {
                                try {
                                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getThirdPartApp().getDroid_store_url()));
                                    startActivity(myAppLinkToMarket);
                                } catch (ActivityNotFoundException e) {
                                }
                            }
                        // A third-party app never goes through the companion switch or detail
                        // fetch below.
                        return;
                    }
                    // A companion whose details are already stored becomes the main one. The menu
                    // and progress graphic are rebuilt for it, then the home screen replaces this
                    // page.
                    if(RealmManager.getCompanionDetail(entity.getCode())!=null) {
                        BaseActivity.mainCompanion = entity.getCode();
                        Config.wsCompanion = entity.getCode();
                        ((MainActivity) getActivity()).reinitMenu(entity.getCode());
                        ((MainActivity)getActivity()).reinitProgreesGraphic();
                        setPage(HomeSwipeFragment.newInstance());
                    } else {
                        // Marks the row as in progress. The details fetch reports back through
                        // responseWSCompanionDetails.
                        adapter.refreshSingleElement(entity.getCode(), true);
                        ArrayList<WSBase> asyncArray = new ArrayList<>();
                        asyncArray.add(new WSCompanionDetails(getContext(),entity.getCode(), this,"masterapp"));
                        if (asyncArray.size() > 0) {
                            new WSAsync(asyncArray.toArray(new WSBase[0])).execute();
                        } else {
                            new WSAsync(new WSCompanionDetails(getContext(),entity.getCode(), this,"masterapp")).execute();
                        }
                    }
                }
                break;
            case R.id.remove:
                if(v.getTag() instanceof TBAppEntity) {
                    TBAppEntity entity = (TBAppEntity)v.getTag();
                    // The row and list are refreshed only when the stored details were actually
                    // removed.
                    if(RealmManager.removeCompanionDetail(entity.getCode())){
                        adapter.refreshSingleElement(entity.getCode(),false);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void responseWSCompanionDetails(CompanionDetailRealm parentComp) {
        // Collects image URLs from each subcompanion's branding, then the parent branding, then
        // the navigation items. If any exist, the download service is started with them. If none
        // exist, the progress view is hidden and the list redrawn at once.
        getActivity().runOnUiThread(()-> {
            urlsToDownload = new ArrayList<>();
            for (int q = 0; q < parentComp.getSubcompanionArray().size(); q++) {
                if (parentComp.getSubcompanionArray().get(q).getBranding() != null && parentComp.getSubcompanionArray().get(q).getBranding().getStaffToDownload() != null  && parentComp.getSubcompanionArray().get(q).getBranding().getStaffToDownload().size() > 0) {
                    urlsToDownload.addAll(parentComp.getSubcompanionArray().get(q).getBranding().getStaffToDownload());
                }
            }
            if (parentComp.getBranding() != null && parentComp.getBranding().getStaffToDownload() != null && parentComp.getBranding().getStaffToDownload().size() > 0) {
                urlsToDownload.addAll(parentComp.getBranding().getStaffToDownload());
            }
            if (parentComp.getNavigationItems() != null) {
                urlsToDownload.addAll(parentComp.getNavigationItems().getImagesToDownload());
            }
            if (urlsToDownload != null && urlsToDownload.size() > 0) {
                Log.e("url", urlsToDownload.size() + "b");
                Intent serviceIntent = new Intent(getContext(), BrandingAssetsDownloadService.class);
                serviceIntent.putExtra("urlArray", urlsToDownload);
                getActivity().startService(serviceIntent);
            } else {
                FragmentHelper.getProgress(this).setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void responseWSCOmapnioenDetailsArray(ArrayList<CompanionDetailRealm> array) {

    }

    @Override
    public void responseWSCompanionDetailsError() {

    }

    /**
     * Hides the progress view and redraws the list once reported progress reaches the number of
     * queued URLs. With 12 URLs, it happens when progress is 12 or more. A detached fragment
     * ignores the callback.
     */
    @Override
    public void getProgress(int progress) {
        if(getActivity()!= null) {
            getActivity().runOnUiThread(() -> {
                Log.e("getProgress", progress + " " + urlsToDownload.size());
                if (urlsToDownload != null && progress >= urlsToDownload.size()) {
                    FragmentHelper.getProgress(MasterAppManager.this).setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }

            });
        }
    }

    /**
     * The service sends its State as a serializable "STATE" extra. The list is redrawn only when
     * "STATE_CHANGED" is true and that state is Stopped or absent.
     */
    private BroadcastReceiver mServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            Log.e("mServiceReceiver","mServiceReceiver");
            if (intent == null) {
                return;
            }
            mServiceState = (BrandingAssetsDownloadService.State) intent
                    .getSerializableExtra("STATE");
            if (intent.getBooleanExtra("STATE_CHANGED", false)) {
                // refresh the list once the download service has stopped
                if( (mServiceState == null || mServiceState == BrandingAssetsDownloadService.State.Stopped) && adapter!= null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };
}
