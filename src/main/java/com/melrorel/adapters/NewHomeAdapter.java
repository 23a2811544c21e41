/*
 * Shows home-screen containers in a RecyclerView, each bound by a RowHolder that is built from
 * home_recycler_vertical_item with the shared context and click listener. refresh swaps in the
 * given list and redraws every row; until the first refresh the adapter reports no items.
 */
package com.melrorel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.entities.HomeConteinerEntity;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class NewHomeAdapter extends RecyclerView.Adapter<RowHolder> {

    private Context mContext;
    private ArrayList<HomeConteinerEntity> arrayList;
    private View.OnClickListener clickListener;

    public NewHomeAdapter(Context mContext, View.OnClickListener clickListener) {
        this.mContext = mContext;
        this.clickListener = clickListener;
    }

    public void refresh(ArrayList<HomeConteinerEntity> arrayList) {
        if (this.arrayList == null) {
            this.arrayList = new ArrayList<>();

        }

        // Keeps the caller's list itself; a null argument leaves the adapter with no items.
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new RowHolder(LayoutInflater.from(mContext).inflate(R.layout.home_recycler_vertical_item, parent, false), mContext, clickListener);
    }


    /**
     * Returns null past the end instead of throwing; with a null list the count is 0, so every
     * position returns null.
     */
    public HomeConteinerEntity getItem(int position) {
        return getItemCount() > position ? arrayList.get(position) : null;
    }

    @Override
    public int getItemCount() {

        return arrayList != null ? arrayList.size() : 0;
    }
}
