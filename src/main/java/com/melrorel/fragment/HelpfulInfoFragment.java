/*
 * Shows a searchable list of helpful-info records fetched by a web-service task, optionally
 * limited to a category id taken from the arguments. createContentView sets up the ListView with a
 * HelpfulAdapter, sends search text to the adapter's filter, and starts WSHelpfulInfo through
 * WSAsync. Results come back through responseWSHelpfulInfo, which refreshes the adapter on the UI
 * thread. Tapping a record goes through onClick, which opens HelpfulInfoDetailFragment with that
 * record's id.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import com.melrorel.adapters.HelpfulAdapter;
import com.melrorel.entities.realm.HelpfulInfoRealmModel;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSHelpfulInfo;

import java.util.ArrayList;

public class HelpfulInfoFragment extends BaseFragment implements  WSHelpfulInfo.WSHelpfulInfoRespones {

    private ListView list;
    private SearchView searchView;
    private HelpfulAdapter adapter;
    /**
     * -1 means no category; any value not above zero, including 0 from the arguments, selects the
     * unfiltered request.
     */
    private int catId =-1;

    /**
     * Stores the category under "cat", the key createContentView reads back.
     */
    public static HelpfulInfoFragment newInstance(int cat){
        HelpfulInfoFragment helpfulInfoFragment = new HelpfulInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cat",cat);
        helpfulInfoFragment.setArguments(bundle);
        return helpfulInfoFragment;
    }

    @Override
    public String getTitle(Resources resources) {
            return getActivity().getString(R.string.more_information);
    }

    @Override
    public int[] getExtraImgButtonIds() {
        return new int[0];
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.helpfull_info_fragment,container,false);
        list = view.findViewById(R.id.list);
        FragmentHelper.analytic(this,"helpful.info.screen");
        list.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background));
        list.setDivider(new ColorDrawable(ContextCompat.getColor(getActivity(), android.R.color.transparent)));
        list.setDividerHeight(convertDpToPx(0));
        // The adapter is given this fragment; onClick below acts only on views tagged with a
        // HelpfulInfoRealmModel.
        list.setAdapter(adapter = new HelpfulAdapter(inflater, this));
        searchView = view.findViewById(R.id.search);
        view.findViewById(R.id.search_card_view).setBackgroundColor(getFirstColor());
        // Tapping the collapsed search view expands it for typing.
        searchView.setOnClickListener(view1 -> searchView.setIconified(false));

        // Filtering runs on submit and on every text change; returning false leaves SearchView's
        // default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                adapter.getFilter().filter(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                adapter.getFilter().filter(s);
                return false;
            }
        });

        if(getArguments()!=null){
            if(getArguments().containsKey("cat")){
                catId = getArguments().getInt("cat",-1);
            }
        }
        // A positive id uses the category constructor; for example, newInstance(0) loads the full
        // list.
        if(catId > 0){
           new WSAsync(getProgress(),new WSHelpfulInfo(getActivity(),catId,this)).execute();
        }
        else{
            new WSAsync(getProgress(),new WSHelpfulInfo(getActivity(),this)).execute();
        }

        return view;
    }

    @Override
    public void responseWSHelpfulInfo(final ArrayList<HelpfulInfoRealmModel> response) {
       // Skipped when the fragment has no activity or the response is null; otherwise the adapter
       // update is posted to the UI thread.
       if(getActivity()!=null && response!=null){
           getActivity().runOnUiThread(new Runnable() {
               @Override
               public void run() {
                   Log.e("rrrr", response.size() + "");
                   adapter.refresh(response);
               }
           });
       }
    }

    @Override
    public void responseWSHelpfulInfoError() {

    }
    @Override
    public void onClick(View view) {
        if(view.getTag()!=null && view.getTag() instanceof HelpfulInfoRealmModel){
            // Passes the record id under "helpEntity", the key HelpfulInfoDetailFragment looks up
            // in its arguments.
            FragmentHelper.addPage(this, new HelpfulInfoDetailFragment(), "helpEntity", ((HelpfulInfoRealmModel) view.getTag()).getId());
        }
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
    public boolean onBack() {
        return false;
    }
}
