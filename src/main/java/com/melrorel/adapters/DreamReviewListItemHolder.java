/*
 * Binds one review row: a line joining the author's name and the date, with separate colour and
 * fonts; optional rating stars; the comment or its stored translation; and buttons inside a swipe
 * view. The signed-in user sees edit and delete on their own reviews and report on other people's.
 * The row and all four buttons get the same model as tag and the same click listener, so the
 * listener receives the review whichever view was tapped.
 */
package com.melrorel.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.component.TypefacedTextView;
import com.melrorel.entities.realm.ActivitiesRealmModel;
import com.melrorel.utils.CustomTypefaceSpan;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.thanel.swipeactionview.SwipeActionView;
import me.thanel.swipeactionview.SwipeGestureListener;

import org.jetbrains.annotations.NotNull;

public class DreamReviewListItemHolder extends RecyclerView.ViewHolder {
    private TextView                  comment;
    private TextView                  data;
    private AppCompatTextView         author;
    private TypefacedTextView         delete;
    private TypefacedTextView         edit;
    private TypefacedTextView         b_report;
    private TypefacedTextView         b_translate;
    private SwipeActionView           swipeBoth;
    private View                      stars;

    public DreamReviewListItemHolder(@NonNull View itemView) {
        super(itemView);
        comment =  itemView.findViewById(R.id.comment);
        author =   itemView.findViewById(R.id.author);
        data =     itemView.findViewById(R.id.data);
        delete =   itemView.findViewById(R.id.delete);
        edit =     itemView.findViewById(R.id.edit);
        b_report = itemView.findViewById(R.id.report);
        b_translate = itemView.findViewById(R.id.language);
        swipeBoth = itemView.findViewById(R.id.swipe_both);
        stars = itemView.findViewById(R.id.stars);
    }

    public void bind(ActivitiesRealmModel model, Context context, View.OnClickListener onClickListener) {
        // Both fonts are looked up on every bind; the bold one styles the author part and the
        // regular one the date.
        Typeface typeface= ResourcesCompat.getFont(context,R.font.opensans_regular);
        Typeface typefaceBold= ResourcesCompat.getFont(context,R.font.opensans_bold);
        SwipeGestureListener swipeGestureListener=new SwipeGestureListener() {
            @Override
            public boolean onSwipedLeft(@NotNull SwipeActionView swipeActionView) {
                return false;
            }

            @Override
            public boolean onSwipedRight(@NotNull SwipeActionView swipeActionView) {
                return false;
            }
        };
        // Matching user ids show edit and delete and hide report; any other user sees only report.
        if(TBSession.getInstance(context).getUserId() != model.getUser_id()) {

            delete.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
            b_report.setVisibility(View.VISIBLE);

        }else {
            delete.setVisibility(View.VISIBLE);
            edit.setVisibility(View.VISIBLE);
            b_report.setVisibility(View.GONE);
        }
        swipeBoth.setSwipeGestureListener(swipeGestureListener);
        swipeBoth.moveToOriginalPosition(2000);

        // The separate date view stays hidden because the date is appended to the author line.
        data.setVisibility(View.GONE);
        // The leading space in the pattern separates the date from the author name once the two
        // are joined.
        DateFormat dateFormat = new SimpleDateFormat(" MMM dd, yyyy", Locale.getDefault());
        String dataStr = dateFormat.format(new Date(model.getData()));
        // Length of the author after HTML rendering, so it matches the text in spanWord. For the
        // author "<b>abc</b>" it is 3, so characters 0 to 2 are coloured and bold and the date
        // from 3 on is regular. A null author gives 0, which leaves the coloured and bold spans
        // empty.
        int startspan= model.getAuthor() == null ? 0 : Html.fromHtml(model.getAuthor()).length();



        // Joining with a String keeps only the rendered author's plain text and drops its HTML
        // styling; the spans below supply the styling instead.
        SpannableString spanWord = new SpannableString((model.getAuthor() ==null?"":Html.fromHtml(model.getAuthor()))+dataStr);

        spanWord.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.first_color)), 0,startspan,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanWord.setSpan(new CustomTypefaceSpan("", typefaceBold),0, startspan, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanWord.setSpan(new CustomTypefaceSpan("", typeface),startspan, spanWord.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        author.setText(spanWord);
        showStart(stars,model.getRating());
        // A translated review shows the translation as plain text; otherwise the original comment
        // is rendered from HTML.
        if (model.isTranslated()) {
            comment.setText(model.getTranslation() != null ? model.getTranslation() : "");
        }else {
        comment.setText(model.getComment() != null ? Html.fromHtml(model.getComment()) : "");
        }
        itemView.setTag(model);
        itemView.setOnClickListener(onClickListener);

        delete.setTag(model);
        delete.setOnClickListener(onClickListener);
        edit.setTag(model);
        edit.setOnClickListener(onClickListener);
        b_report.setTag(model);
        b_report.setOnClickListener(onClickListener);
        b_translate.setTag(model);
        b_translate.setOnClickListener(onClickListener);
    }


    /**
     * A rating of 0 hides the star block; only positive ratings set the five star images through
     * DreamHelper.
     */
    void showStart(View view, int value) {
        view.setVisibility(value==0?View.GONE:View.VISIBLE);
        if (value>0){
            DreamHelper.setRatingStar(value,view.findViewById(R.id.star1),
                    view.findViewById(R.id.star2),
                    view.findViewById(R.id.star3),
                    view.findViewById(R.id.star4),
                    view.findViewById(R.id.star5)
            );
        }
    }
}
