/*
 * Shows categories as one-line rows. refresh replaces the list and redraws. getView sets each
 * row's text to the category name and tags the row with the category, so the one click listener
 * can tell which category was tapped.
 */
package com.melrorel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrorel.entities.HelpFullInfoCategoryEntity;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

/**
 * Helpful-info categories by name. A tap reaches the click listener with the category as the
 * row's tag.
 */
public class HelpfullCategoryAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final View.OnClickListener onClick;
    private ArrayList<HelpFullInfoCategoryEntity> data = new ArrayList<>();

    public HelpfullCategoryAdapter(LayoutInflater inflater, View.OnClickListener onClick) {
        this.inflater = inflater;
        this.onClick = onClick;
    }

    /**
     * Held as given, not copied; null becomes an empty list.
     */
    public void refresh(ArrayList<HelpFullInfoCategoryEntity> data) {
        this.data = data != null ? data : new ArrayList<HelpFullInfoCategoryEntity>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return data.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so its text, tag and listener are all set again
        // below.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.faq_row, parent, false);
        HelpFullInfoCategoryEntity item = data.get(position);
        ((TextView) view.findViewById(R.id.text)).setText(item.getName());
        view.setTag(item);
        view.setOnClickListener(onClick);
        return view;
    }
}
