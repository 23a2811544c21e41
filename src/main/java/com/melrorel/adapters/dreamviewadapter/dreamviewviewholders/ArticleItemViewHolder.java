/*
 * Fills a row that previews up to two articles from a DreamEntity's article list. The first card
 * always shows index 0, and the second card shows index 1 only when the list has more than one
 * entry. Each card shows a bold author name, a formatted date and the description, with HTML in
 * the name and description turned into styled text. The "see all" view and both cards share
 * listeners supplied by the caller. They carry tags, so a shared listener can tell which control
 * or which article object was clicked.
 */
package com.melrorel.adapters.dreamviewadapter.dreamviewviewholders;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.entities.DreamEntity;
import com.melrorel.utils.CustomTypefaceSpan;
import com.melrorel.washingtondc.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ArticleItemViewHolder extends RecyclerView.ViewHolder {

    private TextView comment;
    private AppCompatTextView author;
    private TextView data;

    private TextView commentSecond;
    private AppCompatTextView authorSecond;
    private TextView dataSecond;

    private AppCompatTextView seeAll;
    private CardView firstView;
    private CardView secondView;

    private View secondViewC;
    private View firstViewC;

    private View.OnClickListener seeAllClick;
    private View.OnClickListener singleClick;
    private Context mContext;

    public ArticleItemViewHolder(@NonNull View itemView, Context context, View.OnClickListener seeAllClick, View.OnClickListener singleClick) {
        super(itemView);
        mContext = context;
        comment = itemView.findViewById(R.id.comment);
        author = itemView.findViewById(R.id.author);
        data = itemView.findViewById(R.id.data);

        commentSecond = itemView.findViewById(R.id.comment_second);
        authorSecond = itemView.findViewById(R.id.author_second);
        dataSecond = itemView.findViewById(R.id.data_second);

        secondView = (CardView)itemView.findViewById(R.id.card_view_second);
        firstView = (CardView) itemView.findViewById(R.id.card_view);

        this.seeAllClick = seeAllClick;
        seeAll = itemView.findViewById(R.id.see_all);

        this.singleClick = singleClick;

        secondViewC = itemView.findViewById(R.id.main_content_second);
        firstViewC = itemView.findViewById(R.id.main_content);
    }

    /**
     * The mContext parameter hides the field of the same name. Fonts, colours and spans below use
     * the context passed to this call.
     */
    public void bind(DreamEntity item, Context mContext){

        // A null entity, a null list or an empty list hides the whole row. The method returns
        // before any get(0) call, which would fail on an empty list.
        if(item == null || item.getArticles_sites() == null || item.getArticles_sites().size() <= 0) {
            itemView.setVisibility(View.GONE);
            return;
        }
        // Holders are recycled, so a row hidden by an earlier bind must be made visible again
        // here.
        itemView.setVisibility(View.VISIBLE);

        Typeface fontRegular = ResourcesCompat.getFont(mContext, R.font.opensans_regular);
        Typeface fontSemiBold = ResourcesCompat.getFont(mContext, R.font.opensans_bold);

        seeAll.setOnClickListener(seeAllClick);
        // The tag is a resource id rather than an article, so a shared click handler can tell this
        // "see all" tap apart from a card tap.
        seeAll.setTag(R.id.dream_detail_all_item_articles);

        firstViewC.setOnClickListener(singleClick);
        // The article object itself becomes the tag, so singleClick can read which article was
        // tapped from the clicked view.
        firstViewC.setTag(item.getArticles_sites().get(0));

        // getDate() is passed to new Date, which counts milliseconds since the epoch. The pattern
        // gives an abbreviated month, a two-digit day and a four-digit year, with the month name
        // in the device's default locale.
        String dataFirst = (new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(new Date(item.getArticles_sites().get(0).getDate())));

        // The length is taken from the parsed HTML text rather than the raw string, so the span
        // indices below match the characters that SpannableString actually holds. A null name
        // gives 0 and an empty string.
        int firstAuthorLength = item.getArticles_sites().get(0).getName() != null ? Html.fromHtml(item.getArticles_sites().get(0).getName()).length() : 0;
        int secondAuthorLength = 0;

        SpannableString contentFirst = new SpannableString(item.getArticles_sites().get(0).getName() != null ? Html.fromHtml(item.getArticles_sites().get(0).getName()) : "");
        contentFirst.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.dream_review_date)),firstAuthorLength, contentFirst.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The bold span covers the whole parsed name, from index 0 to its length.
        // SPAN_EXCLUSIVE_INCLUSIVE means text added at its end would also be bold.
        contentFirst.setSpan(new CustomTypefaceSpan("", fontSemiBold), 0, firstAuthorLength,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        author.setText(contentFirst);
        data.setText(dataFirst);
        comment.setText(item.getArticles_sites().get(0).getDescription() != null ? Html.fromHtml(item.getArticles_sites().get(0).getDescription()): "");

        if(item.getArticles_sites().size() > 1) {

            String dataSecondT = (new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(new Date(item.getArticles_sites().get(1).getDate())));
            secondAuthorLength = item.getArticles_sites().get(1).getName() != null ? Html.fromHtml(item.getArticles_sites().get(1).getName()).length() : 0;

            SpannableString contentSecond = new SpannableString(item.getArticles_sites().get(1).getName() != null ? Html.fromHtml(item.getArticles_sites().get(1).getName()) : "");
            contentSecond.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.dream_review_date)),secondAuthorLength, contentSecond.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentSecond.setSpan(new CustomTypefaceSpan("", fontSemiBold), 0, secondAuthorLength,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            authorSecond.setText(contentSecond);
            dataSecond.setText(dataSecondT);
            commentSecond.setText(item.getArticles_sites().get(1).getDescription() != null ? Html.fromHtml(item.getArticles_sites().get(1).getDescription()): "");

            secondViewC.setOnClickListener(singleClick);
            // The second card gets the same listener, tagged with the article at index 1.
            secondViewC.setTag(item.getArticles_sites().get(1));
            secondView.setVisibility(View.VISIBLE);

        } else {
            // With exactly one article the second card is hidden. This matters because a recycled
            // holder may still show a second card from an earlier bind.
            secondView.setVisibility(View.GONE);
        }
    }

}
