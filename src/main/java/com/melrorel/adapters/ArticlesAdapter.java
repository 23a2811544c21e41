/*
 * Keeps two lists: allData, the full set passed to refresh, and data, the rows shown. refresh
 * resets data to a copy of allData. The Filter from getFilter builds a new list from allData in
 * performFiltering and swaps it into data in publishResults. Rows use dream_article_row and show
 * the name, description and date. Each row's click listener is set on the row itself.
 */
package com.melrorel.adapters;

import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.melrorel.entities.realm.ArticleRealmModel;
import com.melrorel.washingtondc.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Latest articles: name, description and date, filterable by text in the name. A tap reaches the
 * click listener with the article as the row's tag.
 */
public class ArticlesAdapter extends BaseAdapter implements Filterable {

    private final LayoutInflater inflater;
    private final View.OnClickListener onClick;
    /**
     * allData is the caller's list by reference, while data is always a separate list, so
     * filtering never removes anything from allData.
     */
    private ArrayList<ArticleRealmModel> allData = new ArrayList<>();
    private ArrayList<ArticleRealmModel> data = new ArrayList<>();

    /**
     * location is accepted for the callers that pass the user's position; articles show no
     * distance.
     */
    public ArticlesAdapter(LayoutInflater inflater, View.OnClickListener onClick, Location location) {
        this.inflater = inflater;
        this.onClick = onClick;
    }

    public void refresh(ArrayList<ArticleRealmModel> articles) {
        // A null list is stored as an empty one, so getCount and the filter work with zero rows.
        allData = articles != null ? articles : new ArrayList<ArticleRealmModel>();
        // Any earlier filter is dropped: every article is shown again until the filter runs.
        data = new ArrayList<>(allData);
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
        View view = convertView != null ? convertView : inflater.inflate(R.layout.dream_article_row, parent, false);
        // A date of 0 or less shows as empty; other values are read as epoch milliseconds and
        // formatted in the device's default date style.
        ArticleRealmModel article = data.get(position);
        ((TextView) view.findViewById(R.id.name)).setText(article.getName());
        ((TextView) view.findViewById(R.id.text)).setText(article.getDescription());
        ((TextView) view.findViewById(R.id.date)).setText(article.getDate() > 0 ? DateFormat.getDateInstance().format(new Date(article.getDate())) : "");
        view.setTag(article);
        // The shared listener is set on every bind, and it tells rows apart only by their tag.
        view.setOnClickListener(onClick);
        return view;
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter that reads the adapter's current allData when it runs.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<ArticleRealmModel> result = new ArrayList<>();
                // Matching ignores case by lowercasing both sides; a null or empty constraint
                // keeps every article, while "park" keeps an article named "Central Park Walk".
                String query = constraint == null ? "" : constraint.toString().toLowerCase();
                for (ArticleRealmModel article : allData) {
                    // Articles without a name match only the empty query.
                    if (query.isEmpty() || (article.getName() != null && article.getName().toLowerCase().contains(query))) {
                        result.add(article);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The result list becomes the shown list, and allData stays untouched for the next
                // query.
                data = (ArrayList<ArticleRealmModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
