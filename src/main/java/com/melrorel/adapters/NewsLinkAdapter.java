/*
 * Shows a list of strings in a BaseAdapter, one news_link_row per string, with the text in the
 * row's category label in the regular typeface. refresh swaps in the new list and invalidates the
 * data set. Each row view carries its string as its tag, while getItem and getItemId return null
 * and 0 for every position.
 */
package com.melrorel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrorel.component.TypefaceHelper;
import com.melrorel.component.TypefacedTextView;
import com.melrorel.washingtondc.R;

import java.util.List;

public class NewsLinkAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<String> comments = null;

    public NewsLinkAdapter(LayoutInflater inf){
        inflater = inf;
    }

    public void refresh(List<String> newList){
        comments = newList;
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        if (comments != null) {
            return comments.size();
        }
        return 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled rows are reused as they are; only a missing row is inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.news_link_row, null);
        }
        // getCount is 0 while comments is null, so comments is set whenever rows are requested.
        String comment = comments.get(position);

        view.setTag(comment);

        TypefacedTextView category = view.findViewById(R.id.categoryLabel);
        category.setTypefaceName(TypefaceHelper.TypefaceName.tf_regular);
        category.setText(comment);
        return view;
    }
}
