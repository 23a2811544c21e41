/*
 * Shows a list of articles in a RecyclerView. refresh replaces the list and redraws every row.
 * onCreateViewHolder inflates a row and keeps its three text views in a holder. onBindViewHolder
 * fills them from the article at that position and tags the row with it for the shared click
 * listener.
 */
package com.melrorel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.entities.realm.ArticleRealmModel;
import com.melrorel.washingtondc.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Articles about a dream: name, description and date. A tap reaches the click listener with the
 * article as the row's tag.
 */
public class DreamArticlesListAdapter extends RecyclerView.Adapter<DreamArticlesListAdapter.ArticleViewHolder> {

    private final Context context;
    private final View.OnClickListener onClick;
    private ArrayList<ArticleRealmModel> data = new ArrayList<>();

    public DreamArticlesListAdapter(Context context, View.OnClickListener onClick) {
        this.context = context;
        this.onClick = onClick;
    }

    /**
     * Held as given, not copied; null becomes an empty list so getItemCount returns 0.
     */
    public void refresh(ArrayList<ArticleRealmModel> data) {
        this.data = data != null ? data : new ArrayList<ArticleRealmModel>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ArticleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ArticleViewHolder(LayoutInflater.from(context).inflate(R.layout.dream_article_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ArticleViewHolder holder, int position) {
        ArticleRealmModel article = data.get(position);
        holder.name.setText(article.getName());
        holder.text.setText(article.getDescription());
        // The date is read as milliseconds since the epoch and shown in the default locale's date
        // style. Zero or below means no date, and the text is cleared so a reused holder drops the
        // old date.
        holder.date.setText(article.getDate() > 0 ? DateFormat.getDateInstance().format(new Date(article.getDate())) : "");
        holder.itemView.setTag(article);
        holder.itemView.setOnClickListener(onClick);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks the views up once per inflated row, so binding does not search the view tree again.
     */
    static class ArticleViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView text;
        private final TextView date;

        ArticleViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            text = view.findViewById(R.id.text);
            date = view.findViewById(R.id.date);
        }
    }
}
