/*
 * Shows news items as rows with a formatted date, plus a title and description rendered from HTML.
 * Items come from the list given to the constructor, and each item's id doubles as the row id.
 */
package com.melrorel.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrorel.entities.realm.NewsRealmModel;
import com.melrorel.utils.ColorGraphicHelper;
import com.melrorel.washingtondc.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DreamNewsAdapter extends BaseAdapter {
    List<NewsRealmModel> data;
    LayoutInflater inflater;

    public DreamNewsAdapter(List<NewsRealmModel> data, LayoutInflater inflater) {
        this.data = data;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public NewsRealmModel getItem(int position) {
        // Returns null past the end of the list or when no list was given.
        return data != null && data.size() > position ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        NewsRealmModel item = getItem(position);
        // Rows without an item report id 0.
        return item != null ? item.getId() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dream_article_row, parent, false);
        }

        NewsRealmModel item = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView text = (TextView) convertView.findViewById(R.id.text);
        TextView date = (TextView) convertView.findViewById(R.id.date);
        // Abbreviated month, two-digit day and four-digit year in the device locale; getDate is
        // taken as milliseconds since the epoch.
        DateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        date.setText(simpleDateFormat.format(new Date(item.getDate())));
        // The colour is read again on every bind from ColorGraphicHelper, using the inflater's
        // context.
        date.setTextColor(ColorGraphicHelper.getMainColor(inflater.getContext()));
        // A null title or description becomes empty text rather than being passed to
        // Html.fromHtml.
        name.setText(item.getName()==null?"":Html.fromHtml(item.getName()));
        text.setText(item.getDescription() != null ? Html.fromHtml(item.getDescription()) : "");
        return convertView;
    }

}
