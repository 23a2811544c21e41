/*
 * Lists the news items of one dream. onCreate looks up the dream through RealmManager using the
 * int stored under DREAM_ID_KEY and keeps its news list. createContentView hands that list to
 * DreamNewsAdapter, and a tap opens a NewsFragment for the item's id.
 */
package com.melrorel.fragment.dream;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.melrorel.adapters.DreamNewsAdapter;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.NewsRealmModel;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.NewsFragment;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class DreamNewsList extends BaseFragment implements AdapterView.OnItemClickListener {

    private ArrayList<NewsRealmModel> news;
    public static final String DREAM_ID_KEY = "Dream_id_key";

    public static DreamNewsList newInstance(int dream_id){
        Bundle b = new Bundle();
        b.putInt(DREAM_ID_KEY, dream_id);
        DreamNewsList fragment = new DreamNewsList();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public String getTitle(Resources resources) {
        return getActivity().getResources().getString(R.string.news_dream_header);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If getDreamItem returns null, calling getNews throws a NullPointerException that the
            // catch absorbs, and news stays null.
            if (getArguments() != null && getArguments().containsKey(DREAM_ID_KEY)){
                DreamEntity dream =  RealmManager.getDreamItem(getArguments().getInt(DREAM_ID_KEY));
                news = dream.getNews();
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.dream_news_list, container, false);
        ListView list = content.findViewById(R.id.list_news);
        // The adapter and onItemClick read the same list, so a row's position indexes directly
        // into news.
        list.setAdapter(new DreamNewsAdapter(news, inflater));
        list.setOnItemClickListener(this);
        return content;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The null and bounds checks stop a tap from indexing outside the list; for position 2 in
        // a five-item list, the third item's id goes to NewsFragment.
        if (news!=null && position >= 0 && position < news.size())
            addPage(NewsFragment.newInstance(news.get(position).getId()));
    }
}
