/*
 * createContentView creates the ListView in code and starts a WSVideoList request. Each response
 * replaces the shared videos list and installs a fresh ArrayAdapter of captions built from it. The
 * videos list and the adapter's captions are kept in the same order, which is what lets
 * onItemClick map a row position straight back to its video.
 */
package com.melrorel.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melrorel.activity.VideoActivity;
import com.melrorel.entities.realm.VideoRealmModel;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSVideoList;

import java.util.ArrayList;

/**
 * The companion's videos by caption; a tap plays the video in VideoActivity.
 */
public class VideoListFragment extends BaseFragment implements WSVideoList.wsVideoList, AdapterView.OnItemClickListener {

    private ListView list;
    /**
     * Kept in step with the adapter rows, and changed only inside the UI-thread callback.
     */
    private final ArrayList<VideoRealmModel> videos = new ArrayList<>();

    @Override
    public String getTitle(Resources res) {
        return getString(R.string.videos_title);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(getActivity());
        list.setBackgroundResource(R.color.list_bg_color);
        list.setOnItemClickListener(this);
        FragmentHelper.analytic(this, "videos.screen");
        new WSAsync(FragmentHelper.getProgress(this), new WSVideoList(getActivity(), this)).execute();
        return list;
    }

    /**
     * Called with the cached videos first and again with the server's list.
     */
    @Override
    public void wsVideoListResponse(final ArrayList<VideoRealmModel> r) {
        // A null list is skipped, so the rows already shown stay in place.
        if (getActivity() != null && r != null) {
            getActivity().runOnUiThread(() -> {
                videos.clear();
                videos.addAll(r);
                // Captions are copied in list order, so row n shows the caption of videos element
                // n.
                ArrayList<String> captions = new ArrayList<>();
                for (VideoRealmModel video : videos) {
                    captions.add(video.getCaption());
                }
                // Each response sets a new adapter rather than updating the old one.
                list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, captions));
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), VideoActivity.class);
        // VideoActivity receives the video's id under the entity_id key, not the video object.
        intent.putExtra("entity_id", videos.get(position).getId());
        startActivity(intent);
    }
}
