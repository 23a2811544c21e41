/*
 * Lists the latest articles, with a search filter and pull-to-refresh. The first load runs
 * WSLatestArticle through WSAsync with a progress view, and a swipe reloads it the same way.
 * Results go into an ArticlesAdapter wrapped in an AlphaInAnimationAdapter, and the swipe spinner
 * is reset on both success and error. Tapping an article opens ArticleDetailFragment with its id
 * under "article_id".
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.melrorel.adapters.ArticlesAdapter;
import com.melrorel.entities.realm.ArticleRealmModel;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSLatestArticle;

import java.util.ArrayList;

public class LatestArticlesFragment extends BaseFragment implements View.OnClickListener,
        WSLatestArticle.WSLatestArticleResponse {

    private ArticlesAdapter adapter;
    private ListView list;
    private SearchView searchView;
    private SwipeRefreshLayout swipe;
    private AlphaInAnimationAdapter mAnimAdapter;

    @Override
    public String getTitle(Resources resources) {
        return getString(R.string.menu_articles);
    }

    @Override
    public int[] getExtraImgButtonIds() {
        return new int[0];
    }
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_* attributes are not measured against a
        // container.
        View view = inflater.inflate(R.layout.refresh_list,null);
        list = view.findViewById(R.id.list);
        searchView = view.findViewById(R.id.search);
        swipe = view.findViewById(R.id.swipe);
        // Uses the navbar beam drawable when there is one, otherwise a solid fill with the first
        // color.
        if(getNavbarBeam() != null)
        view.findViewById(R.id.search_card_view).setBackground(getNavbarBeam());
        else view.findViewById(R.id.search_card_view).setBackgroundColor(getFirstColor());
        // A pull-to-refresh reload runs without the progress view. The swipe spinner is stopped in
        // the success and error callbacks.
        swipe.setOnRefreshListener(() -> new WSAsync(new WSLatestArticle(getActivity(), LatestArticlesFragment.this)).execute());
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.setIconified(false);
            }
        });

        // Filtering runs on submit and on every keystroke; adapter is assigned further down,
        // before the view is returned and before the user can type.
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
        adapter = new ArticlesAdapter(inflater,this, null);
        mAnimAdapter = new AlphaInAnimationAdapter(adapter);
        // The animation wrapper is given the list it animates before being set as that list's
        // adapter.
        mAnimAdapter.setAbsListView(list);
        list.setAdapter(mAnimAdapter);
        WSAsync wsAsync = new WSAsync(FragmentHelper.getProgress(this),
                new WSLatestArticle(getActivity(),this));
        wsAsync.execute();
        FragmentHelper.analytic(this,"articles.list.screen");
        return view;
    }

    @Override
    public void responseWSLatestArticle(ArrayList<ArticleRealmModel> articles, boolean lastPage) {
        // The result is applied only when an activity is present, and on the UI thread; clearing
        // the spinner here also ends a swipe refresh.
        if(getActivity()!=null)
            getActivity().runOnUiThread(() -> {
                adapter.refresh(articles);
                swipe.setRefreshing(false);
            });
    }

    @Override
    public void refresh() {

    }

    @Override
    public void responseWSLatestArticleError() {
        if(getActivity()!=null)
            getActivity().runOnUiThread(() -> swipe.setRefreshing(false));
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; then a view tagged with an ArticleRealmModel
        // opens that article's detail page.
        super.onClick(view);
        if(view.getTag()!=null && view.getTag() instanceof ArticleRealmModel){
            FragmentHelper.addPage(this,new ArticleDetailFragment(), "article_id", ((ArticleRealmModel)view.getTag()).getId());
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
    public boolean hideBackButton() {return false;}
    @Override
    public boolean onBack() {
        return false;
    }
}
