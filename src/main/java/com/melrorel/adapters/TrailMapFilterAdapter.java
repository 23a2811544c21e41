/*
 * Lists trails as checkable filter options in a RecyclerView. The constructor marks each trail
 * whose id appears in the filtered id list as checked, then keeps the trail list by reference.
 * Each cell shows the trail's name, a tinted check circle and a photo. Tapping a cell flips the
 * matching trail's checked state, redraws the whole list and reports the trail id to the listener.
 */
package com.melrorel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.melrorel.component.ResourceImageView;
import com.melrorel.dialog.trail_option.TrailOptionClickListener;
import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.utils.ColorGraphicHelper;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class TrailMapFilterAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;

    private ArrayList<TrailRealmModel> data;

    private TrailOptionClickListener listener;

    /**
     * Checked flags are set on the passed trail objects themselves. Trails whose ids are not in
     * filtered_trails keep whatever flag they already had. For example, filtered ids [4, 9] check
     * trails 4 and 9 only. The nested loops cost the filtered count times the trail count.
     */
    public TrailMapFilterAdapter(LayoutInflater inflater, ArrayList<TrailRealmModel> data,  ArrayList<Integer> filtered_trails, TrailOptionClickListener listener) {
        this.inflater = inflater;
        this.listener = listener;

        for (int j = 0; j < filtered_trails.size(); j++) {
            for (int i = 0; i < data.size(); i++) {
                if (filtered_trails.get(j) == data.get(i).getId()) {
                    data.get(i).setChecked(true);
                }
            }
        }

        this.data = data;
    }

    public TrailRealmModel getItem(int position){
        // Positions at or past the end return null.
        return position < getItemCount() ? data.get(position) : null;
    }


    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.filter_option_cell;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same cell layout, whatever the view type.
        return new CellViewHolder(inflater.inflate(R.layout.trail_option_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TrailRealmModel model = getItem(position);
        if (holder instanceof CellViewHolder){
            ((CellViewHolder) holder).bind(model);
        }
    }

    /**
     * One listener is shared by all cells. It finds the item by id rather than by position.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null && v.getTag() instanceof TrailRealmModel){
                TrailRealmModel model = (TrailRealmModel) v.getTag();

                for (int i = 0; i < data.size(); i++){
                    if (data.get(i).getId() == model.getId()){
                        // Sets the flag opposite to the tapped model's state. Only the first trail
                        // with that id is updated, then the loop stops.
                        data.get(i).setChecked(!model.isChecked());
                        notifyDataSetChanged();
                        break;
                    }
                }

                // The listener is told on every tap on a tagged trail, even if no id matched.
                listener.onPositionClick(((TrailRealmModel) v.getTag()).getId());
            }
        }
    };
    private class CellViewHolder extends RecyclerView.ViewHolder{

        private ResourceImageView checkButton;

        private TextView name;

        private AppCompatImageView image;

        public CellViewHolder(@NonNull View itemView) {
            super(itemView);
            checkButton = itemView.findViewById(R.id.check_button);
            name = itemView.findViewById(R.id.name);
            image = itemView.findViewById(R.id.image);
            // The listener is attached once per holder. Each bind updates the tag that identifies
            // which trail a click refers to.
            itemView.setOnClickListener(onClickListener);
        }

        void bind(TrailRealmModel model){
            name.setText(model != null ? model.getName() : null);
            // The tint follows ColorGraphicHelper's main colour on every bind.
            checkButton.setTint(ColorGraphicHelper.getMainColor(itemView.getContext()));
            checkButton.setImageResource(model != null && model.isChecked() ? R.drawable.ic_circle_checked : R.drawable.ic_circle);


            // A null or empty URL shows the placeholder directly, without starting a Picasso load.
            if (model.getPhotoUrl() != null && model.getPhotoUrl().length() > 0) {
                Picasso.get().load(model.getPhotoUrl()).placeholder(R.drawable.noimage50).into(image);
            } else {
                image.setImageResource(R.drawable.noimage50);
            }
            itemView.setTag(model);

            // The adapter position is stored under its own key, alongside the model tag.
            itemView.setTag(R.id.filter_option_position, getAdapterPosition());

        }
    }
}
