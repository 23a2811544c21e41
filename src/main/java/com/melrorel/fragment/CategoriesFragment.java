/*
 * Builds a bare ListView in code, starts WSCategoriesList through WSAsync with a progress
 * indicator, and fills the list when responseWSCategoriesList delivers. The categories field holds
 * the models in the same order as the adapter's names, so onItemClick maps a row position straight
 * back to its category.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melrorel.entities.realm.CategoryRealmModel;
import com.melrorel.fragment.newview.MapWithListFragment;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSCategoriesFull;
import com.melrorel.ws.WSCategoriesList;

import java.util.ArrayList;

/**
 * The companion's categories by name; a tap opens the category's places on the map with list,
 * as the "category/{id}" menu link does.
 */
public class CategoriesFragment extends BaseFragment implements WSCategoriesFull.WSCategoriesListRespones,
        AdapterView.OnItemClickListener {

    private ListView list;
    /**
     * Kept in step with the adapter rows: index i here is row i on screen.
     */
    private final ArrayList<CategoryRealmModel> categories = new ArrayList<>();

    @Override
    public String getTitle(Resources res) {
        return getString(R.string.categories_title);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(getActivity());
        list.setBackgroundResource(R.color.list_bg_color);
        list.setOnItemClickListener(this);
        FragmentHelper.analytic(this, "categories.screen");
        // A fresh request is started each time the view is created.
        new WSAsync(FragmentHelper.getProgress(this), new WSCategoriesList(getActivity(), this)).execute();
        return list;
    }

    @Override
    public void responseWSCategoriesList(final ArrayList<CategoryRealmModel> r) {
        // A null result or a detached fragment is ignored, and the list keeps what it showed
        // before.
        if (getActivity() != null && r != null) {
            getActivity().runOnUiThread(() -> {
                // Cleared before adding, so a second response replaces the first instead of
                // doubling the rows.
                categories.clear();
                categories.addAll(r);
                ArrayList<String> names = new ArrayList<>();
                for (CategoryRealmModel category : categories) {
                    names.add(category.getName());
                }
                // A new adapter built from the name list; only names are shown, the models stay in
                // categories.
                list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
            });
        }
    }

    /**
     * On an error the list simply stays empty.
     */
    @Override
    public void responseWSCategoriesListError() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes categories directly, which holds because the adapter was built from it
        // in the same order.
        CategoryRealmModel category = categories.get(position);
        // The category id and name are passed so the map screen can load and title that category.
        addPage(MapWithListFragment.newInstance(R.id.app_category, category.getId(), category.getName()));
    }
}
