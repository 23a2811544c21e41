/*
 * Shows map groups as one-line rows reading "Level <str> (<map name>)", e.g. "Level 2 (Annex)".
 * The constructor's click listener is attached once to each row view when it is created. Each bind
 * stores the row's MapGroupE as the view tag, so the listener can find the group from the clicked
 * view.
 */
package com.melrorel.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.component.TypefacedTextView;
import com.melrorel.entities.MapGroupE;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class MapGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<MapGroupE> mapsGroupList;
    private View.OnClickListener onClickListener;

    public MapGroupAdapter(ArrayList<MapGroupE> mapsGroupList, View.OnClickListener onClickListener) {
        // The list is held by reference; a caller that changes it must notify the adapter itself.
        this.mapsGroupList = mapsGroupList;
        this.onClickListener = onClickListener;
    }

    public class LevelViewHolder extends RecyclerView.ViewHolder {

        private TypefacedTextView name;

        public LevelViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.map_group_level);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.map_group_level_adapter, parent, false);
        view.setOnClickListener(onClickListener);
        return new LevelViewHolder(view);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MapGroupE mapi = mapsGroupList.get(position);
        LevelViewHolder levelHolder = (LevelViewHolder) holder;
        levelHolder.itemView.setTag(mapi);
        levelHolder.name.setText("Level " + mapi.getStr() + " (" + mapi.getMapName() + ")");
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mapsGroupList != null ? mapsGroupList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Every row has the same type, so all holders are LevelViewHolder and the cast in
        // onBindViewHolder holds.
        return 1;
    }
}
