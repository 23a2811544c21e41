/*
 * Lists BlogRealmModel names in the text view of the faq_row layout, and each row carries its post
 * as the tag. refresh stores the given list by reference, with null becoming empty, and redraws.
 * getItemId reports the post's own id.
 */
package com.melrorel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrorel.entities.realm.BlogRealmModel;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

/**
 * Blog posts by name. Each row carries its post as the tag.
 */
public class BlogAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private ArrayList<BlogRealmModel> data = new ArrayList<>();

    public BlogAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void refresh(ArrayList<BlogRealmModel> data) {
        // No copy is made, so later changes to the caller's list appear on the next redraw.
        this.data = data != null ? data : new ArrayList<BlogRealmModel>();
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
        // A recycled row gets the current name and tag on every call.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.faq_row, parent, false);
        BlogRealmModel item = data.get(position);
        ((TextView) view.findViewById(R.id.text)).setText(item.getName());
        view.setTag(item);
        return view;
    }
}
