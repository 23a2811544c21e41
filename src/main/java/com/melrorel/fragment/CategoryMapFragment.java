/*
 * Shows the dreams of one category as pins on a map, with a list panel that slides up over the
 * lower half of the screen. When a category id was passed in, createContentView starts an async
 * WSCategoryDreams request. Its callback, responseWSCategoryDreams, fills the list adapter and
 * places the map pins on the UI thread. The smaller_map and larger_map buttons call showList and
 * hideList, which slide list_content by list_h and call the base class collapse or expand by the
 * same distance. Tapping a row opens NewDreamFragment for the DreamEntity stored in that row's
 * tag.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melrorel.component.CustomListView;
import com.melrorel.component.ObservableScrollView;
import com.melrorel.component.ResourceExtImageView;
import com.melrorel.config.Companions;
import com.melrorel.config.Target;
import com.melrorel.entities.DreamEntity;
import com.melrorel.events.AnimationEvent;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.utils.RESOURCE_RESIZE;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSCategoryDreams;

import java.util.ArrayList;
import java.util.List;

public class CategoryMapFragment extends MapBaseFragment implements WSCategoryDreams.WSCategoryDreamsRespones, CustomListView.OnItemClickListener {
    /**
     * -1 means no category. onCreate replaces it from the arguments, and createContentView sends
     * the request only when the id is above -1.
     */
    private int catId = -1;
    private MyListAdapter adapter;
    private View no_result;
    private boolean canRefresh = true;
    private String name;
    private CustomListView list;
    private View list_content;
    /**
     * Half the display height in pixels, set in createContentView. It is used as the scroll view
     * height, the collapse margin and the slide distance, so a 1920 px tall screen gives 960 for
     * all three.
     */
    private int list_h;
    private ObservableScrollView scrollView;
    private View smaller_map, larger_map;

    /**
     * Returns a fresh fragment whose arguments hold "catid" and "catname", the keys onCreate reads
     * back.
     */
    public CategoryMapFragment newInstance(int catId, String catName) {
        Bundle bundle = new Bundle();
        bundle.putInt("catid", catId);
        bundle.putString("catname", catName);
        CategoryMapFragment f = new CategoryMapFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        list_content = null;
        if (smaller_map != null)
            smaller_map.setOnClickListener(null);
        smaller_map = null;
        if (larger_map != null)
            larger_map.setOnClickListener(null);
        larger_map = null;
        scrollView = null;
    }

    @Override
    public String getTitle(Resources resources) {
        // The title is the menu_map_of string, one space, then the category name read from the
        // arguments.
        return getActivity().getString(R.string.menu_map_of) + " " + name;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            catId = getArguments().getInt("catid");
            name = getArguments().getString("catname");
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_map, null);
        list_h = inflater.getContext().getResources().getDisplayMetrics().heightPixels / 2;
        // Passes the same half-screen height to the base class so its collapse margin matches the
        // list panel.
        setCollapseMargin(list_h);
        no_result = view.findViewById(R.id.no_result);
        FrameLayout mapContainer = view.findViewById(R.id.map_fragment);
        setupMap(mapContainer, inflater, container, savedInstanceState, true);

        list_content = view.findViewById(R.id.list_content);
        smaller_map = list_content.findViewById(R.id.smaller_map);
        smaller_map.setOnClickListener(this);
        larger_map = list_content.findViewById(R.id.larger_map);
        larger_map.setOnClickListener(this);
        list = list_content.findViewById(R.id.list);
        list.setAdapter(adapter = new MyListAdapter());
        list.setOnItemClickListener(this);
        scrollView = list_content.findViewById(R.id.observer);
        // The panel is fixed at half the screen and starts hidden, so only the smaller_map button
        // shows at first.
        scrollView.getLayoutParams().height = list_h;
        larger_map.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        if (catId > -1) {
            // The progress view comes from FragmentHelper, and the result is delivered to
            // responseWSCategoryDreams through the last argument.
            WSAsync async = new WSAsync(FragmentHelper.getProgress(this), new WSCategoryDreams(getActivity(), catId, "", this));
            async.execute();
        }
        return view;
    }

    private void showList() {
        // Slides the panel up from list_h below to its resting place while the base class collapse
        // runs with the same distance.
        TranslateAnimation anim3 = new TranslateAnimation(0, 0, list_h, 0);
        anim3.setDuration(300);
        collapse(true, list_h);
        anim3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The adapter is notified again once the panel has finished sliding in, because
                // scrollView is made visible only as the slide starts.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        list_content.startAnimation(anim3);
        scrollView.setVisibility(View.VISIBLE);
        AlphaAnimation anim0 = new AlphaAnimation(1, 0);
        anim0.setDuration(300);
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(300);
        // Cross-fades the two buttons: smaller_map fades out and is gone, larger_map fades in;
        // hideList does the reverse.
        smaller_map.startAnimation(anim0);
        smaller_map.setVisibility(View.GONE);
        larger_map.startAnimation(anim);
        larger_map.setVisibility(View.VISIBLE);
    }

    private void hideList() {
        // The scroll view is hidden only when the slide-down ends, so the panel stays visible
        // while it moves out.
        TranslateAnimation anim3 = new TranslateAnimation(0, 0, 0, list_h);
        anim3.setDuration(300);
        anim3.setAnimationListener(new AnimationEvent() {
            @Override
            public void onAnimationEnd(Animation animation) {
                scrollView.setVisibility(View.GONE);
            }
        });
        list_content.startAnimation(anim3);
        expand(true, list_h);
        AlphaAnimation anim0 = new AlphaAnimation(1, 0);
        anim0.setDuration(300);
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(300);
        smaller_map.startAnimation(anim);
        smaller_map.setVisibility(View.VISIBLE);
        larger_map.startAnimation(anim0);
        larger_map.setVisibility(View.GONE);
    }

    @Override
    public void responseWSCategoryDreams(final ArrayList<DreamEntity> response, int type, boolean success) {
        // The response can arrive after the fragment has left its activity; in that case it is
        // dropped.
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // View updates run on the UI thread. The pins are cleared before the new list and
                // pins are set; the type and success parameters are not read.
                no_result.setVisibility(View.GONE);
                clear();
                adapter.refresh(response);
                setPinForMap(response, null, Companions.getCompanion().getMap_clustering().contains(10), true);
            }
        });
    }

    @Override
    public void responseWSCategoryDreamsError() {
    }

    @Override
    public boolean showMenuButton() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the two map buttons are handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.smaller_map:
                showList();
                break;
            case R.id.larger_map:
                hideList();
                break;
        }
    }

    @Override
    public void onItemClicked(View v) {
        if (v == null)
            return;
        // getView tags each row with its DreamEntity, so rows without such a tag are ignored.
        // Companions.getOrLoad is called before the dream page is added.
        if (v.getTag() instanceof DreamEntity) {
            Companions.getOrLoad(getActivity());
            addPage(NewDreamFragment.newInstance(((DreamEntity) v.getTag()).getId()));
        }
    }

    /**
     * The count is 0 until refresh supplies a list. Rows are not looked up through getItem;
     * instead each row view carries its DreamEntity as its tag.
     */
    private class MyListAdapter extends CustomListView.ListBaseAdapter {
        @Override
        public void resizeItem(View view, int position, int width) {

        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        private List<DreamEntity> mData;

        public void refresh(List<DreamEntity> data) {
            mData = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            // A recycled row view is reused, so every field below is set again for each position.
            if (view == null)
                view = LayoutInflater.from(getActivity()).inflate(R.layout.dream_item, parent, false);
            DreamEntity dream = mData.get(i);

            ResourceExtImageView iv = view.findViewById(R.id.image);
            TextView titleLabel = view.findViewById(R.id.titleLabel);
            TextView actionLabel = view.findViewById(R.id.actionLabel);
            iv.resizeAfterLoading(RESOURCE_RESIZE.CENTER_CROP);
            Companions.getCompanion();
            actionLabel.setText(dream.getCompanyActionVerb());
            // With an image URL, noimage160 serves as the default while the image loads; without
            // one, it is set directly.
            if (dream.getImageUrl() != null) {
                iv.setDefaultImage(0, R.drawable.noimage160);
                iv.setImageUrl(dream.getImageUrl());
            } else {
                iv.setImageResource(R.drawable.noimage160);
            }
            // The Target flag decides whether the title shows the brew name or the company name.
            if (Target.showBrewNameWithoutActionVerb())
                titleLabel.setText(dream.getBrewNameWithoutActionVerb());
            else
                titleLabel.setText(dream.getCompanyNameWithoutActionVerb());
            view.setTag(dream);
            return view;
        }
    }
}
