/*
 * Shows the companion apps grouped into categories: it fetches the apps through WSCompanionApps,
 * folds the result into one entry per category group with a count, and lists those entries in a
 * searchable RecyclerView. The full app list is kept in a field so that tapping a category can
 * later pick out that group's apps and open them in a MasterAppManager page. The search box only
 * filters the adapter's current entries, and refresh is empty, so the fetch started in
 * createContentView is the only load here.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.adapters.TBAppsCategoryAdapter;
import com.melrorel.entities.TBAppEntity;
import com.melrorel.entities.TBAppsCategoryEntity;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSCompanionApps;

import java.util.ArrayList;

public class TBAppsCategoryFragment extends BaseFragment implements WSCompanionApps.wsCompanionApps,View.OnClickListener {

    private RecyclerView list;
    private SearchView searchView;

    private TBAppsCategoryAdapter adapter;

    /**
     * Every app from the last web service response; it is null until that arrives, and a category
     * tap before then opens a page with an empty list.
     */
    private ArrayList<TBAppEntity> arrayList;

    public static TBAppsCategoryFragment newInstance() {
        return new TBAppsCategoryFragment();
    }

    @Override
    public void refresh() {

    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tb_apps_categoy_fragment, null);
        list =  view.findViewById(R.id.apps_cat);
        list.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
        searchView = view.findViewById(R.id.search);
        view.findViewById(R.id.search_card_view).setBackgroundColor(getFirstColor());
        // The fragment itself is handed to the adapter, and onClick expects category rows tagged
        // with their TBAppsCategoryEntity.
        adapter = new TBAppsCategoryAdapter(inflater, this);
        list.setAdapter(adapter);
        // Tapping anywhere on the collapsed search view expands it, not only its icon.
        searchView.setOnClickListener(view1 -> searchView.setIconified(false));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Submitting and typing filter the same way, so results update on each keystroke;
            // returning false leaves SearchView to run its default handling.
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return false;
            }
        });

        new WSAsync(FragmentHelper.getProgress(this), new WSCompanionApps(this.getContext(), this)).execute();
        FragmentHelper.analytic(this, "articles.list.screen");
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
            // Only views tagged with a category react; apps are matched by group id, so they match
            // even when their category objects are different instances.
            if(v.getTag() instanceof TBAppsCategoryEntity){
                TBAppsCategoryEntity entity = (TBAppsCategoryEntity) v.getTag();
                ArrayList<TBAppEntity> arrayList1 = new ArrayList<>();
                if(arrayList != null) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        // Apps without a category are skipped.
                        if (arrayList.get(i).getCategoryEntity() != null && arrayList.get(i).getCategoryEntity().getGroupId() == entity.getGroupId()) {
                            arrayList1.add(arrayList.get(i));
                        }
                    }
                }
                addPage(MasterAppManager.newInstance(arrayList1));
            }
    }

    @Override
    public String getTitle(Resources res) {
        return "Apps";
    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public boolean setExtraSpace() {
        return false;
    }

    @Override
    public boolean showMenuButton() {
        return true;
    }

    @Override
    public boolean hideBackButton() {
        return false;
    }

    @Override
    public int[] getExtraImgButtonIds() {
        return new int[0];
    }

    @Override
    public void wsCompanionAppsResponse(ArrayList<TBAppEntity> tbAppsCats) {
        if(getActivity() != null){
            getActivity().runOnUiThread(() -> {
                arrayList = new ArrayList<>();
                // Writes the field, since the local list of the same name is declared just below,
                // so onClick later sees the raw apps.
                arrayList = tbAppsCats;
                // group the apps by category and count the apps in each one
                ArrayList<TBAppsCategoryEntity> arrayList = new ArrayList<>();
                // Seeds the category list with the first app's category, so the loop below finds
                // it and counts it instead of appending it again.
                if (!tbAppsCats.isEmpty() && tbAppsCats.get(0).getCategoryEntity() != null) {
                    arrayList.add(tbAppsCats.get(0).getCategoryEntity());
                }
                // For each app, raise the count of the entry with the same group id, or append the
                // app's own category with count 1 when none matches; group ids in the list stay
                // unique, so at most one entry is raised. For groups A, A, B the result is [A, B],
                // with B at 1 and A raised by 2 from its starting count.
                for (int i = 0; i < tbAppsCats.size(); i++) {
                    boolean isAdded = true;
                    for (int ii = 0; ii < arrayList.size(); ii++) {
                        if (tbAppsCats.get(i).getCategoryEntity() != null && arrayList.get(ii).getGroupId() == tbAppsCats.get(i).getCategoryEntity().getGroupId()) {
                            arrayList.get(ii).setCount(arrayList.get(ii).getCount()+1);
                            isAdded = false;
                        }
                    }
                    if(isAdded && tbAppsCats.get(i).getCategoryEntity() != null) {
                        arrayList.add(tbAppsCats.get(i).getCategoryEntity());
                        arrayList.get(arrayList.size()-1).setCount(1);
                    }
                }
                Log.e("before", tbAppsCats.size()+" "+arrayList.size()+"");
                adapter.refresh(arrayList);
            });
        }
    }

    @Override
    public void wsCompanionSingleAppResponse(TBAppEntity tbApps) {

    }

}
