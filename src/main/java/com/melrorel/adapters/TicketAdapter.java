/*
 * Feeds ticket rows to a list view. Each row shows the ticket's name and its photo, with a default
 * image as fallback, and carries the entity as its view tag. The backing list starts as null, so
 * every accessor treats null as empty until refresh supplies data.
 */
package com.melrorel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import com.melrorel.component.ResourceImageView;
import com.melrorel.entities.TicketEntity;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;
import java.util.List;

public class TicketAdapter extends BaseAdapter {

    /**
     * Null until the first refresh. While it is null, getCount reports zero and getItem returns
     * null.
     */
    List<TicketEntity> data;
    LayoutInflater inflater;

    public TicketAdapter(LayoutInflater inflater){
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public TicketEntity getItem(int position) {
        // Positions past the end return null instead of throwing. Negative positions are not
        // guarded.
        return data != null && data.size() > position ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        TicketEntity entity = getItem(position);
        // A position with no entity gets id 0.
        return entity != null ? entity.getId() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ticket_row, parent, false);
        }

        TicketEntity entity = getItem(position);
        AppCompatTextView title = (AppCompatTextView)convertView.findViewById(R.id.titleLabel);
        ResourceImageView imageView = (ResourceImageView)convertView.findViewById(R.id.image);

        // A null name is shown as empty text, so a recycled row never keeps the previous ticket's
        // title.
        title.setText(entity.getName() != null ? entity.getName() : "");

        if (imageView != null){
            imageView.setDefaultImage(R.drawable.noimage320).setDrawCover(true).setImageUrl(entity.getPhotoUrl());
        }

        // The tag lets click handlers recover the bound ticket from the row view.
        convertView.setTag(entity);
        return convertView;
    }

    /**
     * The first list passed becomes the backing list itself. Later refreshes with another list clear
     * and refill that same object, which the caller also holds.
     */
    public void refresh(ArrayList<TicketEntity> ticketEntities) {

        if (data == null){
            data = ticketEntities;
            notifyDataSetInvalidated();
        } else {
            // When refresh is given the list already held, the clear is skipped. Clearing it would
            // empty the very list that addAll then copies from, leaving no items.
            if (data != ticketEntities) {
                data.clear();
                data.addAll(ticketEntities);
            }
            notifyDataSetChanged();
        }

    }
}
