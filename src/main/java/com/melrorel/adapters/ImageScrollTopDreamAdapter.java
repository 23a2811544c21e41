/*
 * Shows a list of image addresses as square cells, each centre-cropped and loaded by Picasso with
 * noimage160 as placeholder. setData swaps the list only when a different list object is given,
 * while refresh always swaps and redraws. getPosition reports the most recently bound position.
 */
package com.melrorel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.melrorel.component.SquareAppCompatImageView;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class ImageScrollTopDreamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<String> mDataList;
    private int mRowIndex = -1;
    private int position = 0;

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private SquareAppCompatImageView image;

        public ItemViewHolder(View view) {
            super(view);

            image = (SquareAppCompatImageView) view.findViewById(R.id.image);
        }
    }

    public ImageScrollTopDreamAdapter() {
        super();
    }

    public void setData(ArrayList<String> mDataList) {
        // Reference comparison: passing the same list after changing its contents does not redraw;
        // refresh does.
        if (this.mDataList != mDataList) {
            this.mDataList = mDataList;
            notifyDataSetChanged();
        }
    }

    public void refresh(ArrayList<String> data) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList = data;
        notifyDataSetChanged();
    }

    public void setRowIndex(int index) {
        mRowIndex = index;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_scroll_top, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // Overwritten on each bind, so it tracks the last position bound, not a user selection.
        this.position = position;

        viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.get()
                .load(mDataList.get(position))
                .placeholder(R.drawable.noimage160)
                .into(viewHolder.image);

    }

    public int getPosition() {
        return this.position;
    }

    @Override
    public int getItemCount() {
        // setData or refresh must have supplied a list before the RecyclerView asks for the count.
        return mDataList.size();
    }
}
