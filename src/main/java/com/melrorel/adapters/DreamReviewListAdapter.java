/*
 * Binds a list of ActivitiesRealmModel reviews to activities_row views. Each holder gets the
 * adapter's context and the one click listener shared by every row and button.
 */
package com.melrorel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.entities.realm.ActivitiesRealmModel;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class DreamReviewListAdapter extends RecyclerView.Adapter<DreamReviewListItemHolder> {

    private View.OnClickListener onClick;
    private Context context;
    private ArrayList<ActivitiesRealmModel> activitiesRealmModels;

    public DreamReviewListAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        this.onClick = listener;
    }

    /**
     * Swaps the list reference without notifying RecyclerView, so rows update only after the
     * caller calls a notify method; passing null makes the count 0.
     */
    public void refresh(ArrayList<ActivitiesRealmModel> activitiesRealmModels) {
        if (this.activitiesRealmModels == null)
            this.activitiesRealmModels = new ArrayList<>();
        this.activitiesRealmModels = activitiesRealmModels;
    }

    @NonNull
    @Override
    public DreamReviewListItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor, not the parent's.
        return new DreamReviewListItemHolder(LayoutInflater.from(context).inflate(R.layout.activities_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DreamReviewListItemHolder holder, int position) {
        holder.bind(activitiesRealmModels.get(position), context, onClick);
    }

    @Override
    public int getItemCount() {
        return activitiesRealmModels != null ? activitiesRealmModels.size() : 0;
    }
}
