/*
 * Shows the articles attached to one dream as a vertical list and opens an article detail page
 * when a row is clicked. newInstance puts only the dream's id into the arguments, onCreate loads
 * the dream again through RealmManager with that id, and createContentView hands its article list
 * to the adapter. So onCreate has to run before createContentView, which reads dream_entity.
 * Clicks come back to onClick, which takes the article from the clicked view's tag.
 */
package com.melrorel.fragment.dream;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.adapters.DreamArticlesListAdapter;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.ArticleRealmModel;
import com.melrorel.fragment.ArticleDetailFragment;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

public class DreamArticlesList extends BaseFragment implements View.OnClickListener {
    private DreamArticlesListAdapter adapter;
    private RecyclerView items;
    /**
     * Dream loaded in onCreate from the id argument and read by createContentView.
     */
    private DreamEntity dream_entity;

    @Override
    public String getTitle(Resources res) {
        // The title is read through the activity's resources rather than the res argument.
        return getActivity().getResources().getString(R.string.articles);
    }

    @Override
    public View createContentView(LayoutInflater inflater,
                                  ViewGroup container,
                                  Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dream_articles_list, null);
        FragmentHelper.analytic(this, "dream.articles.screen");
        // The fragment is given to the adapter as its click listener, which is how row clicks
        // reach onClick below.
        adapter = new DreamArticlesListAdapter(getContext(), this);
        items = (RecyclerView) v.findViewById(R.id.items);
        items.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        items.setAdapter(adapter);
        // The list is handed over only when it is non-null and non-empty; otherwise the adapter
        // keeps its starting contents.
        if (dream_entity.getArticles_sites() != null) {
            if (dream_entity.getArticles_sites().size() > 0) {
                adapter.refresh(dream_entity.getArticles_sites());
            }
        }
        return v;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public DreamArticlesList() {
        super();
    }

    @Override
    public boolean showMenuButton() {
        return false;
    }

    /**
     * newInstance method used for create fragment instance
     *
     * @param dream_entity dream whose id is passed to the fragment as argument
     * @return instance of dream articles list fragment
     */
    public static DreamArticlesList newInstance(DreamEntity dream_entity) {
        Bundle args = new Bundle();
        // Only the id goes into the bundle, so the fragment can be rebuilt from its arguments and
        // still find the dream.
        args.putInt("dream_entity_id", dream_entity.getId());
        DreamArticlesList fragment = new DreamArticlesList();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent.
            int article_id = getArguments().getInt("dream_entity_id");
            dream_entity = RealmManager.getDreamItem(article_id);
        }
    }

    @Override
    public void onClick(View view) {
        Log.e("onclick", String.valueOf(view.getTag()));
        super.onClick(view);
        // The base class sees every click first. Only tags holding an ArticleRealmModel open a
        // page, and that article's id is passed under "article_id".
        if (view.getTag() != null && view.getTag() instanceof ArticleRealmModel) {
            ArticleDetailFragment fragment = new ArticleDetailFragment();
            FragmentHelper.addPage(this, fragment, "article_id", ((ArticleRealmModel) view.getTag()).getId());
        }
    }
}
