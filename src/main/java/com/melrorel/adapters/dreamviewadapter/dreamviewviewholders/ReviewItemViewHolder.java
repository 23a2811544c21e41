/*
 * Shows up to two of a dream's reviews, entries of getActivities, in two swipeable cards plus a
 * see-all link. bind builds each author line as one SpannableString of the parsed author name
 * followed by the formatted date. It picks edit and delete or report by comparing the session user
 * id with the review's user id, fills the star row through showStart and shows the translation or
 * the original comment. The steps for entry 0 are repeated for entry 1 only when the list has more
 * than one entry; otherwise the second card is hidden.
 */
package com.melrorel.adapters.dreamviewadapter.dreamviewviewholders;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.component.TypefacedTextView;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.ActivitiesRealmModel;
import com.melrorel.utils.CustomTypefaceSpan;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.thanel.swipeactionview.SwipeActionView;
import me.thanel.swipeactionview.SwipeGestureListener;

import org.jetbrains.annotations.NotNull;

public class ReviewItemViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private TypefacedTextView b_report;
    private TypefacedTextView b_translate;
    private TypefacedTextView delete;
    private TypefacedTextView edit;
    private TextView comment;
    private TextView comment2;
    private AppCompatTextView author;
    private AppCompatTextView author2;
    private TextView data;
    private TextView data2;
    private View stars;
    private View stars2;

    private AppCompatTextView seeAll;
    private SwipeActionView swipeBothSecond;
    private SwipeActionView swipeBoth;
    private TypefacedTextView b_reportSecond;
    private TypefacedTextView b_translateSecond;
    private TypefacedTextView deleteSecond;
    private TypefacedTextView editSecond;

    private CardView secondView;
    /**
     * Attached to the see-all link on each bind, tagged with R.id.dream_detail_all_item_review.
     */
    private View.OnClickListener seeAllOnClick;

    public ReviewItemViewHolder(@NonNull View itemView, Context mContext, View.OnClickListener seeAllOnClick) {
        super(itemView);
        this.mContext = mContext;
        comment = itemView.findViewById(R.id.comment);
        author = itemView.findViewById(R.id.author);
        data = itemView.findViewById(R.id.data);
        delete = itemView.findViewById(R.id.delete);
        edit = itemView.findViewById(R.id.edit);
        b_report = itemView.findViewById(R.id.report);
        b_translate = itemView.findViewById(R.id.language);
        swipeBoth= itemView.findViewById(R.id.swipe_both);
        stars=itemView.findViewById(R.id.stars);

        comment2 = itemView.findViewById(R.id.comment_second);
        author2 = itemView.findViewById(R.id.author_second);
        data2 = itemView.findViewById(R.id.data_second);
        deleteSecond = itemView.findViewById(R.id.delete_second);
        editSecond = itemView.findViewById(R.id.edit_second);
        b_reportSecond = itemView.findViewById(R.id.report_second);
        b_translateSecond = itemView.findViewById(R.id.language_second);
        swipeBothSecond = itemView.findViewById(R.id.swipe_both_second);
        stars2=itemView.findViewById(R.id.stars_second);
        secondView =itemView.findViewById(R.id.card_view_second);
        this.seeAllOnClick = seeAllOnClick;
        seeAll = itemView.findViewById(R.id.see_all);
    }

    /**
     * getActivities must hold at least one entry, since entry 0 is read with no size check.
     */
    public void bind(DreamEntity dreamEntity, Context context) {
        seeAll.setTag(R.id.dream_detail_all_item_review);
        seeAll.setOnClickListener(seeAllOnClick);
        // Both fonts are loaded on each bind and feed the author-line spans.
        Typeface custom_font_regular = ResourcesCompat.getFont(context, R.font.opensans_regular);
        Typeface custom_font_bold = ResourcesCompat.getFont(context, R.font.opensans_bold);
        // Both swipe directions return false; the second card gets a listener of the same shape.
        SwipeGestureListener first_swipe = new SwipeGestureListener() {

            @Override
            public boolean onSwipedLeft(@NotNull SwipeActionView swipeActionView) {
                return false;
            }

            @Override
            public boolean onSwipedRight(@NotNull SwipeActionView swipeActionView) {
                return false;
            }
        };
        // The review's author sees edit and delete; other users see report. Views are set both
        // ways on each bind.
        if (TBSession.getInstance(context).getUserId() != dreamEntity.getActivities().get(0).getUser_id()){
            delete.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
            b_report.setVisibility(View.VISIBLE);
        }
        else {
            b_report.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);
            edit.setVisibility(View.VISIBLE);
        }

        swipeBoth.setSwipeGestureListener(first_swipe);
        // Returns the card to its resting position, since a recycled row may have been left
        // swiped.
        swipeBoth.moveToOriginalPosition(2000);

        // The separate date view stays hidden because the date is appended to the author line
        // below.
        data.setVisibility(View.GONE);
        String dataString = new SimpleDateFormat(" MMM dd, yyyy", Locale.getDefault()).format(new Date(dreamEntity.getActivities().get(0).getData()));
        // Length of the author as rendered, not as raw markup, so the spans index the displayed
        // text. An author of "<b>Abc</b>" is 10 raw characters but 3 rendered, so realLenght is 3.
        int realLenght = 0;
        Log.e("autor",dataString+" "+dreamEntity.getActivities().get(0).getAuthor()+" "+dataString.length()+" "+(dreamEntity.getActivities().get(0).getAuthor() == null ? 0 : dreamEntity.getActivities().get(0).getAuthor().length()));
        if (dreamEntity.getActivities().get(0).getAuthor()==null) {
            realLenght=0;
        }
        else{
            realLenght =Html.fromHtml(dreamEntity.getActivities().get(0).getAuthor()).length();
        }
        // Author name (bold, colored) followed by the date (regular)
        SpannableString spannableString = new SpannableString((dreamEntity.getActivities().get(0).getAuthor() ==null ? "" : Html.fromHtml(dreamEntity.getActivities().get(0).getAuthor())) + dataString);
            // Colors the author part, characters 0 up to realLenght.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.first_color)), 0, realLenght, 33);
            // Bold covers the same author range, so the date keeps the regular face.
            spannableString.setSpan(new CustomTypefaceSpan("", custom_font_bold), 0, realLenght, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The regular font covers the date, through the last character.
            spannableString.setSpan(new CustomTypefaceSpan("", custom_font_regular), realLenght, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        author.setText(spannableString);
        // A rating of 0 hides the star row.
        showStart(stars,dreamEntity.getActivities().get(0).getRating());
        // Translated reviews show the translation; a null translation or comment becomes an empty
        // string, not the text "null".
        if (dreamEntity.getActivities().get(0).isTranslated()) {
            comment.setText(dreamEntity.getActivities().get(0).getTranslation() == null ? "" : Html.fromHtml(dreamEntity.getActivities().get(0).getTranslation()));

        } else {

            comment.setText(dreamEntity.getActivities().get(0).getComment() == null ? "" : Html.fromHtml(dreamEntity.getActivities().get(0).getComment()));

        }

        // The second card reuses dataString, realLenght and spannableString, so every value is
        // recomputed from entry 1 before use.
        if (dreamEntity.getActivities().size() > 1) {
            secondView.setVisibility(View.VISIBLE);
            SwipeGestureListener second_swipe = new SwipeGestureListener() {

                @Override
                public boolean onSwipedLeft(@NotNull SwipeActionView swipeActionView) {
                    return false;
                }

                @Override
                public boolean onSwipedRight(@NotNull SwipeActionView swipeActionView) {
                    return false;
                }
            };
            // Same ownership rule as the first card, applied to entry 1's user id.
            if (TBSession.getInstance(context).getUserId() != dreamEntity.getActivities().get(1).getUser_id()){
                deleteSecond.setVisibility(View.GONE);
                editSecond.setVisibility(View.GONE);
                b_reportSecond.setVisibility(View.VISIBLE);
            }
            else{
                b_reportSecond.setVisibility(View.GONE);
                deleteSecond.setVisibility(View.VISIBLE);
                editSecond.setVisibility(View.VISIBLE);
            }
            swipeBothSecond.setSwipeGestureListener(second_swipe);
            // Resets any swipe left on the second card by an earlier bind.
            swipeBothSecond.moveToOriginalPosition(2000);
            data2.setVisibility(View.GONE);
            dataString = new SimpleDateFormat(" MMM dd, yyyy", Locale.getDefault()).format(new Date(dreamEntity.getActivities().get(1).getData()));
            if (dreamEntity.getActivities().get(1).getAuthor()==null) {
                realLenght=0;
            }
            else{
                realLenght =Html.fromHtml(dreamEntity.getActivities().get(1).getAuthor()).length();

            }
            // Built from entry 1 the same way as the first author line, with its own rendered
            // author length.
            spannableString = new SpannableString((dreamEntity.getActivities().get(1).getAuthor()==null? "" : Html.fromHtml(dreamEntity.getActivities().get(1).getAuthor())) + dataString);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.first_color)), 0, realLenght, 33);
            spannableString.setSpan(new CustomTypefaceSpan("", custom_font_bold), 0, realLenght, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new CustomTypefaceSpan("", custom_font_regular), realLenght, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


            author2.setText(spannableString);
            showStart(stars2,dreamEntity.getActivities().get(1).getRating());
            if (dreamEntity.getActivities().get(1).isTranslated()) {

                comment2.setText(dreamEntity.getActivities().get(1).getTranslation() == null ? "" : Html.fromHtml(dreamEntity.getActivities().get(1).getTranslation()));

            } else {

                comment2.setText(dreamEntity.getActivities().get(1).getComment() == null ? "" : Html.fromHtml(dreamEntity.getActivities().get(1).getComment()));

            }

        } else {
            secondView.setVisibility(View.GONE);
        }
    }
    /**
     * A rating of 0 hides the layout; only a positive rating is passed to DreamHelper with the
     * five star ImageViews, which the layout must contain as star1 to star5.
     */
    void showStart(View layout, int rating){

        layout.setVisibility(rating==0? View.GONE: View.VISIBLE);
        if (rating >0){
            DreamHelper.setRatingStar(rating, (ImageView) layout.findViewById(R.id.star1), (ImageView) layout.findViewById(R.id.star2), (ImageView) layout.findViewById(R.id.star3), (ImageView) layout.findViewById(R.id.star4), (ImageView) layout.findViewById(R.id.star5));
        }
    }
}
