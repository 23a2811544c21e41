/*
 * Holds one titled section of a dream detail screen: a header, a "show all" button, a horizontal
 * list and an empty-state message. bind chooses the section by type, using the same 1 to 4 codes
 * as DreamHorizontalViewAdapter. When the section has items, it builds a fresh adapter for the
 * inner list and shows the button. When it has none, it detaches the adapter and shows a
 * section-specific message. The two click listeners are passed down unchanged: one goes to the
 * button, the other to each item in the strip.
 */
package com.melrorel.adapters.dreamviewadapter.dreamviewviewholders.linehorizontaiItem;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.component.ProgressBarWithBall;
import com.melrorel.entities.DreamEntity;
import com.melrorel.washingtondc.R;

public class LineWithHorizontalList extends RecyclerView.ViewHolder {

    private RecyclerView list;
    private Context mContext;
    /**
     * showAll and noContent swap visibility, so in a handled section only one of the two is
     * visible after bind.
     */
    private AppCompatTextView header,showAll,noContent;

    private ProgressBarWithBall ball;
    /**
     * Replaced on every bind that has content, so it always reflects the entity most recently
     * bound.
     */
    private DreamHorizontalViewAdapter horizontalViewAdapter;
    private View.OnClickListener seeAllClick;
    private View.OnClickListener singleItemClick;
    public LineWithHorizontalList(@NonNull View itemView, Context context,View.OnClickListener _seeAllClick, View.OnClickListener _singleItemClick) {
        super(itemView);
        this.mContext = context;
        list = itemView.findViewById(R.id.recycler);
        header = itemView.findViewById(R.id.header);
        noContent = itemView.findViewById(R.id.no_content);
        showAll = itemView.findViewById(R.id.show_all_btn);
        seeAllClick = _seeAllClick;
        singleItemClick = _singleItemClick;
    }

    /**
     * For a type outside 1 to 4, nothing changes, and the views keep whatever the previous bind
     * left. Each branch sets every view it uses, in both its content and its empty path, so a
     * recycled holder does not show another section's state.
     */
    public void bind(DreamEntity entity,int    type){
        switch (type){
            case 1:
                // The count in the header comes from the entity's count field, not the list size,
                // so it can differ from the number of items shown.
                header.setText("Things To Do ("+entity.getThings_to_do_count()+")");
                if (entity.getThings_to_do()!= null && entity.getThings_to_do().size()!=0){
                    showAll.setVisibility(View.VISIBLE);
                    // The button's tag is an R.id constant naming the section, which lets the
                    // shared seeAllClick listener tell sections apart.
                    showAll.setTag(R.id.dream_detail_all_item_things_to_do);
                    showAll.setOnClickListener(seeAllClick);
                    noContent.setVisibility(View.GONE);
                    horizontalViewAdapter = new DreamHorizontalViewAdapter(mContext,entity,1,singleItemClick);
                    // A new horizontal layout manager is set on each bind, together with the new
                    // adapter.
                    list.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));
                    list.setAdapter(horizontalViewAdapter);
                }else {
                    showAll.setVisibility(View.GONE);
                    // Detaching the adapter clears any items left from a previous bind of this
                    // recycled holder.
                    list.setAdapter(null);
                    noContent.setText("No Things To Do currently available.");
                    noContent.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                header.setText("Gallery");
                if (entity.getPhotoAndVideoArray()!= null && entity.getPhotoAndVideoArray().size()>0){
                    showAll.setVisibility(View.VISIBLE);
                    noContent.setVisibility(View.GONE);
                    showAll.setOnClickListener(seeAllClick);
                    // The gallery's tag is dream_detail_all_item_photo, and its inner adapter uses
                    // type 2, which merges the 360 photos and the photos and videos.
                    showAll.setTag(R.id.dream_detail_all_item_photo);
                    horizontalViewAdapter = new DreamHorizontalViewAdapter(mContext,entity,2,singleItemClick);
                    list.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));
                    list.setAdapter(horizontalViewAdapter);
                }else {
                    showAll.setVisibility(View.GONE);
                    list.setAdapter(null);
                    noContent.setText("No Photos or Videos currently available.");
                    noContent.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                header.setText("Deals");
                if (entity.getDream_packages()!= null && entity.getDream_packages().size()!=0){
                    showAll.setVisibility(View.VISIBLE);
                    noContent.setVisibility(View.GONE);
                    // Deals use the dream_detail_all_item_tours tag, and their inner adapter lists
                    // dream packages.
                    showAll.setTag(R.id.dream_detail_all_item_tours);
                    showAll.setOnClickListener(seeAllClick);
                    horizontalViewAdapter = new DreamHorizontalViewAdapter(mContext,entity,3,singleItemClick);
                    list.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));
                    list.setAdapter(horizontalViewAdapter);
                }else {
                    showAll.setVisibility(View.GONE);
                    list.setAdapter(null);
                    noContent.setText("No Deals currently available.");
                    noContent.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                header.setText("Tours & Trails");
                if (entity.getTrails()!= null && entity.getTrails().size()!=0){
                    showAll.setVisibility(View.VISIBLE);
                    noContent.setVisibility(View.GONE);
                    // Tours & Trails use dream_detail_all_item_trail, and their inner adapter
                    // lists the entity's trails.
                    showAll.setTag(R.id.dream_detail_all_item_trail);
                    showAll.setOnClickListener(seeAllClick);
                    horizontalViewAdapter = new DreamHorizontalViewAdapter(mContext,entity,4,singleItemClick);
                    list.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));
                    list.setAdapter(horizontalViewAdapter);
                }else {
                    showAll.setVisibility(View.GONE);
                    list.setAdapter(null);
                    noContent.setText("No Tours & Trails currently available.");
                    noContent.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
