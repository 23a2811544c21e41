/*
 * Lists FAQ categories, or the questions of one category when "entity_id" names a stored category.
 * The data comes from a web service run through WSAsync with the fragment's progress indicator,
 * and each result arrives through a response callback that replaces the list adapter on the UI
 * thread. Tapping a row opens another instance of this fragment for a category or
 * FaqDetailsFragment for a question.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.melrorel.adapters.FaqAdapter;
import com.melrorel.entities.realm.FaqItemRealmModel;
import com.melrorel.entities.realm.FaqRealmModel;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSFaqCategories;
import com.melrorel.ws.WSFaqList;

import java.util.ArrayList;

public class FaqCategoriesFragment extends BaseFragment implements WSFaqCategories.WSFaqCategoriesResponse, AdapterView.OnItemClickListener,WSFaqList.WSFaqListResponse {

    private ListView list;
    /**
     * Null means the top level; it is read once in onCreate.
     */
    private FaqRealmModel category;

    @Override
    public String getTitle(Resources res) {
        return getActivity().getString(R.string.more_faq);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null && getArguments().containsKey("entity_id")) {
            category = RealmManager.getFaqCategory(getArguments().getInt("entity_id"));
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(getActivity());
        list.setBackgroundResource(R.color.list_bg_color);
        // Zero times the density is still 0, so the rows have no divider.
        list.setDividerHeight((int) (0 * getResources().getDisplayMetrics().density));
        list.setOnItemClickListener(this);
        FragmentHelper.analytic(this,"faq.screen");
        // If the id found no stored category, the top-level categories are fetched instead.
        if(category != null) {
            new WSAsync(FragmentHelper.getProgress(this),new WSFaqList(getActivity(),category,this)).execute();
        } else {
            new WSAsync(FragmentHelper.getProgress(this),new WSFaqCategories(getActivity(),this)).execute();
        }

        return list;
    }

    @Override
    public void responseWSFaqCategories(final ArrayList<FaqRealmModel> r) {
        // Skipped when the fragment is detached or the result is null; the adapter is set through
        // runOnUiThread because views may only be changed on the UI thread.
        if(getActivity() != null && r != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    list.setAdapter(new FaqAdapter(getActivity().getLayoutInflater(), r));
                }
            });
        }
    }

    @Override
    public void responseWSFaqCategoriesError() {

    }

    @Override
    public void responseWSFaqList(final ArrayList<FaqItemRealmModel> r) {
        if(getActivity() != null && r != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    list.setAdapter(new FaqAdapter(getActivity().getLayoutInflater(), r));
                }
            });
        }
    }

    @Override
    public void responseWSFaqListError() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's tag decides the next screen; a row whose tag is neither type does nothing.
        if(view.getTag() instanceof FaqRealmModel) {
        FragmentHelper.addPage(this,new FaqCategoriesFragment(),
                "entity_id",((FaqRealmModel)view.getTag()).getId());

        } else if(view.getTag() instanceof FaqItemRealmModel) {
            FragmentHelper.addPage(this,new FaqDetailsFragment(),


                    "entity_id",((FaqItemRealmModel)view.getTag()).getId());
        }


    }
}
