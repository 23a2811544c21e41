/*
 * Shows MapEntity names in rows with a tinted arrow. Each MapViewHolder sets the shared click
 * listener and the arrow tint once, when it is created. bind only changes the name and stores the
 * MapEntity as the row tag, for the listener to read. refreshData replaces the whole list.
 */
package com.melrorel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.entities.MapEntity;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class MapListAdapter extends RecyclerView.Adapter<MapListAdapter.MapViewHolder> {

    private ArrayList<MapEntity> data;
    private LayoutInflater inflater;
    private View.OnClickListener onClickListener;
    private int tintColor;

    public MapListAdapter(LayoutInflater inflater, View.OnClickListener onClickListener, int tintColor){
        this.inflater = inflater;
        this.onClickListener = onClickListener;
        this.tintColor = tintColor;
    }

    @NonNull
    @Override
    public MapViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.map_list_fragment_item, parent, false);

        return new MapViewHolder(view, onClickListener, tintColor);
    }

    @Override
    public void onBindViewHolder(@NonNull MapViewHolder holder, int position) {
        MapEntity e = data.get(position);
        holder.bind(e);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public void refreshData(ArrayList<MapEntity> data){
        // Old rows are announced as removed and new ones as inserted, so the RecyclerView sees a
        // full swap. For example, 3 old and 5 new items give notifyItemRangeRemoved(0, 3) and then
        // notifyItemRangeInserted(0, 5). A null or empty list on either side skips that side's
        // notification.
        if(this.data != null && this.data.size() > 0){
            int size = this.data.size();
            notifyItemRangeRemoved(0, size);
        }

        this.data = data;

        if(this.data != null && this.data.size() > 0) notifyItemRangeInserted(0, this.data.size());
    }

    class MapViewHolder extends RecyclerView.ViewHolder {

        private TextView name;

        MapViewHolder(View itemView, View.OnClickListener onClickListener, int color) {
            super(itemView);

            name = itemView.findViewById(R.id.name);

            // With a null listener the row gets no click handler from this adapter.
            if(onClickListener != null) itemView.setOnClickListener(onClickListener);

            AppCompatImageView image = itemView.findViewById(R.id.arrow);
            image.setColorFilter(color);
        }

        void bind(MapEntity e){

            // A null name shows as empty text, so a recycled row does not keep the previous name.
            name.setText(e.getName() != null ? e.getName() : "");
            itemView.setTag(e);
        }
    }
}
