/*
 * Supplies ActionItemViewHolder rows for a horizontal list of quick actions. Each list entry is an
 * R.id action value, passed straight to the holder's bind. The same click listener is given to
 * every holder.
 */
package com.melrorel.adapters.dreamviewadapter.dreamviewviewholders.basicsection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class BasicSectionHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<Integer> actionList;
    private View.OnClickListener actionClick;
    public BasicSectionHorizontalAdapter(Context context,ArrayList<Integer> arrayList,View.OnClickListener _actionClick) {
        mContext = context;
        actionList = arrayList;
        actionClick = _actionClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActionItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dream_action_item,parent,false),mContext,actionClick);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ActionItemViewHolder)holder).bind(actionList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows nothing.
        return actionList!=null?actionList.size():0;
    }
}
