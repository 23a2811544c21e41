/*
 * Shows FAQ entries as rows of HTML-rendered names in faq_row, reusing recycled views. Each row
 * view is tagged with its entry; getItem returns null and getItemId 0 for every position, so the
 * tag is what identifies a row's entry.
 */
package com.melrorel.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrorel.entities.FaqInterface;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class FaqAdapter<T extends FaqInterface> extends BaseAdapter {

    private LayoutInflater inflater = null;
    private ArrayList<T> tab = null;

    public FaqAdapter(LayoutInflater inflater, ArrayList<T> tab) {
        this.inflater = inflater;
        this.tab = tab;
    }

    @Override
    public int getCount() {
        return tab != null ? tab.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View v = view;

        if (v == null) {
            v = inflater.inflate(R.layout.faq_row, null);
        }
        FaqInterface i = tab.get(position);
        v.setTag(i);

        TextView text = (TextView) v.findViewById(R.id.text);

        // Names are HTML, so markup is rendered; a null name gives empty text.
        text.setText(i.getName() != null ? Html.fromHtml(i.getName()) : "");
        return v;
    }
}
