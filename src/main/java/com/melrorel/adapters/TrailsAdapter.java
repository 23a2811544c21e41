/*
 * Shows trails in a list view. Each row has a photo loaded through Picasso, the trail name and its
 * distance, and the trail model as its tag. refresh swaps in a new list by pointing both held
 * references at it and notifying observers.
 */
package com.melrorel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.squareup.picasso.Picasso;
import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

/**
 * Custom adapter for displaying list of trails
 */

public class TrailsAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<TrailRealmModel> entities;
    /**
     * Both the constructor and refresh set it to the same list as entities, so the two refer to
     * one object.
     */
    private ArrayList<TrailRealmModel> entitiesAll;

    public TrailsAdapter(Context context, ArrayList<TrailRealmModel> entity) {
        if (context != null){
            // The inflater is only obtained from a non-null context, and no other method creates
            // it.
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        this.entities = entity;
        this.entitiesAll = entity;
        mContext = context;
    }

    public void refresh(ArrayList<TrailRealmModel> elements){
        this.entities = elements;
        this.entitiesAll = elements;
        notifyDataSetChanged();
    }

    private LayoutInflater mInflater;

    public int getCount() {
        // entities must be non-null, because the count and lookups read it directly.
        return entities.size();
    }

    public Object getItem(int position) {
        return entities.get(position);
    }

    public long getItemId(int position) {
        // Row ids come from the model's hashCode.
        return entities.get(position).hashCode();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.trail_row, parent, false);
        }
        AppCompatImageView image = (AppCompatImageView)convertView.findViewById(R.id.image);
        // With a null photo URL, any pending load is cancelled and the placeholder is shown.
        if (entities.get(position).getPhotoUrl()!=null) {
            // The placeholder shows while the photo loads. Picasso replaces any earlier request on
            // this recycled view.
            Picasso.get().load(entities.get(position).getPhotoUrl()).placeholder(R.drawable.noimage160).into(image);
        } else {
            Picasso.get().cancelRequest(image);
            image.setImageResource(R.drawable.noimage160);
        }
        AppCompatTextView nameButton = (AppCompatTextView)convertView.findViewById(R.id.name);
        nameButton.setText(entities.get(position).getName());

        // The distance is hidden when the name is null or empty and shown otherwise. Its
        // visibility is set on every bind, so recycled rows never keep a stale state.
        if ((entities.get(position).getName()==null || entities.get(position).getName().length()==0)){
            convertView.findViewById(R.id.distance).setVisibility(View.GONE);
        }else{
            convertView.findViewById(R.id.distance).setVisibility(View.VISIBLE);
            AppCompatTextView distanceButton = (AppCompatTextView)convertView.findViewById(R.id.distance);
            distanceButton.setText(entities.get(position).getDistance());
        }

        // The tag lets click handlers recover the trail from the row.
        convertView.setTag(entities.get(position));
        return (convertView);
    }

}
