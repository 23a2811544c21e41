/*
 * Shows up to two of a dream's news items in two cards plus a see-all link. The context and both
 * click listeners come in through the constructor and serve every bind. bind reads the first entry
 * of getNews and, when there is one, the second, formatting each date and loading each photo with
 * Picasso. Each card's tag carries its news model, and the see-all link carries the
 * R.id.dream_detail_all_item_news tag.
 */
package com.melrorel.adapters.dreamviewadapter.dreamviewviewholders;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.NewsRealmModel;
import com.melrorel.washingtondc.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewsItemViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;

    private CardView firstView;
    private CardView secondView;
    private AppCompatImageView imageFirst;
    private AppCompatTextView nameFirstLine;
    private AppCompatTextView dateFirstLine;
    private AppCompatTextView seeAll;

    private AppCompatImageView imageSecond;
    private AppCompatTextView nameSecondLine;
    private AppCompatTextView dateSecondLine;


    /**
     * Attached to the see-all link on each bind.
     */
    private View.OnClickListener seeAllClick;
    /**
     * Shared by both cards; each card's tag holds the news model it shows.
     */
    private View.OnClickListener singleClick;

    public NewsItemViewHolder(@NonNull View itemView, Context mContext, View.OnClickListener seeAllClick, View.OnClickListener singleClick) {
        super(itemView);
        this.mContext = mContext;
        firstView = itemView.findViewById(R.id.image_card_view_first);
        secondView = itemView.findViewById(R.id.image_card_view_second);
        imageFirst = itemView.findViewById(R.id.image);
        imageSecond = itemView.findViewById(R.id.image_second);
        nameFirstLine = itemView.findViewById(R.id.name_first_line);
        // The date views are the layout's second-line text views.
        dateFirstLine = itemView.findViewById(R.id.name_second_line);
        nameSecondLine = itemView.findViewById(R.id.name_first_line_second);
        dateSecondLine= itemView.findViewById(R.id.name_second_line_second);
        seeAll = itemView.findViewById(R.id.see_all);

        this.seeAllClick = seeAllClick;
        this.singleClick = singleClick;
    }

    public void bind(DreamEntity dreamEntity) {
        // getNews must be non-null because size() is called on it. When the name is null or the
        // list is empty nothing is updated, so a recycled row keeps its earlier content.
        if (dreamEntity.getName() != null && dreamEntity.getNews().size() > 0) {
            // getDate is read as epoch milliseconds by Date(long) and shown as two-digit day,
            // short month name and year in the device locale.
            dateFirstLine.setText(new SimpleDateFormat("dd MMM, yyyy", Locale.getDefault()).format(new Date(dreamEntity.getNews().get(0).getDate())));
            seeAll.setOnClickListener(seeAllClick);
            seeAll.setTag(R.id.dream_detail_all_item_news);
            firstView.setOnClickListener(singleClick);
            firstView.setTag(dreamEntity.getNews().get(0));
            nameFirstLine.setText(dreamEntity.getNews().get(0).getName());
            // With no photo URL, any pending load is cancelled and the placeholder image is shown.
            if (dreamEntity.getNews().get(0).getPhotoUrl() != null) {
                // The placeholder shows while the photo loads.
                Picasso.get().load(dreamEntity.getNews().get(0).getPhotoUrl())
                        .placeholder(R.drawable.noimage160)
                        .into(imageFirst);
            } else {
                // Cancelling stops a load started for an earlier item from replacing the
                // placeholder on this recycled view.
                Picasso.get().cancelRequest(imageFirst);
                imageFirst.setImageResource(R.drawable.noimage160);
            }
            // The second card is filled the same way as the first, only when at least two news
            // items exist.
            if (dreamEntity.getNews().size() > 1) {
                secondView.setVisibility(View.VISIBLE);
                secondView.setOnClickListener(singleClick);
                secondView.setTag(dreamEntity.getNews().get(1));
                dateSecondLine.setText(new SimpleDateFormat("dd MMM, yyyy", Locale.getDefault()).format(new Date(dreamEntity.getNews().get(1).getDate())));
                nameSecondLine.setText(dreamEntity.getNews().get(1).getName());
                if (dreamEntity.getNews().get(1).getPhotoUrl() != null) {
                    Picasso.get().load(dreamEntity.getNews().get(1).getPhotoUrl())
                            .placeholder(R.drawable.noimage160)
                            .into(imageSecond);
                } else {
                    Picasso.get().cancelRequest(imageSecond);
                    imageSecond.setImageResource(R.drawable.noimage160);
                }

            } else {
                // Hidden so a recycled row doesn't keep an older second item.
                secondView.setVisibility(View.GONE);
            }
        }
    }
}
