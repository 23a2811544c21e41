/*
 * Supplies square, rounded image tiles for a grid of apps. Each tile is a ResourceImageView of
 * itemSize by itemSize that loads the app icon from its URL or shows a default image. refresh
 * copies the given list and allocates a views array of the same length. getView records each tile
 * it returns in that array, so getViewFromPosition can hand back the last view bound to a
 * position.
 */
package com.melrorel.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.melrorel.component.ResourceImageView;
import com.melrorel.entities.TBAppEntity;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class TBAppAdapter extends BaseAdapter {
    private int itemSize;
    private Context mContext;
    private ArrayList<TBAppEntity> data = new ArrayList<>();
    /**
     * Indexed by position and sized to the data in the constructor and in refresh; entries stay
     * null until getView fills them.
     */
    private View[] views;

    public TBAppAdapter(Context context, int itemSize) {
        this.itemSize = itemSize;
        this.mContext = context;
        data = new ArrayList<>();
        views = new View[data.size()];
    }

    public void refresh(ArrayList<TBAppEntity> entityArrayList) {
        // Copies the list, so later changes to the caller's list do not reach the adapter; null
        // gives an empty list.
        if (entityArrayList != null)
            data = new ArrayList<>(entityArrayList);
        else data = new ArrayList<>();
        views = new View[data.size()];
        notifyDataSetInvalidated();
    }

    public void ereaseList() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new ResourceImageView(mContext);
        }
        // Keeps the tile's existing params when it has them and forces both sides to itemSize
        // either way, since a recycled view may carry other sizes.
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) (convertView.getLayoutParams() != null ? convertView.getLayoutParams() : new AbsListView.LayoutParams(itemSize, itemSize));
        layoutParams.width = layoutParams.height = itemSize;
        convertView.setLayoutParams(layoutParams);
        TBAppEntity item = data.get(position);
        ResourceImageView imageView = (ResourceImageView) convertView;
        imageView.setRoundRectRadius(5);
        imageView.setDefaultImage(R.drawable.no_content);
        // A null icon clears the image instead of leaving a recycled tile's picture.
        if (item.getIcon() != null) {
            imageView.setImageUrl(item.getIcon());
        } else {
            imageView.clear();
        }
        convertView.setTag(item);
        views[position] = convertView;
        return convertView;
    }

    /**
     * Returns null for a position getView has not filled since the last refresh.
     */
    public View getViewFromPosition(int position) {
        return views != null ? views[position] : null;
    }
}
