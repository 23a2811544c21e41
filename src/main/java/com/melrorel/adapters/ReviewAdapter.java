/*
 * Fills a list with review rows, one per ActivitiesRealmModel in the held list, and reuses any row
 * view the list hands back. Each row shows the author, the date, a star rating, and either the
 * translated or the original comment, with text parsed as HTML. The row and its delete, edit,
 * report and language buttons are all tagged with the row's item and share the one click listener
 * passed in. That listener tells actions apart by the clicked view and reads the item from its
 * tag. The session user id decides which action buttons appear.
 */
package com.melrorel.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrorel.component.TypefacedTextView;
import com.melrorel.entities.realm.ActivitiesRealmModel;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.thanel.swipeactionview.SwipeActionView;
import me.thanel.swipeactionview.SwipeGestureListener;

import org.jetbrains.annotations.NotNull;

public class ReviewAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private View.OnClickListener onClick = null;
    /**
     * Null until the three-argument constructor or refresh sets it; getCount treats null as an
     * empty list.
     */
    private ArrayList<ActivitiesRealmModel> act = null;

    public ReviewAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public ReviewAdapter(LayoutInflater inflater, View.OnClickListener onClick, ArrayList<ActivitiesRealmModel> act) {
        this.inflater = inflater;
        this.onClick = onClick;
        this.act = act;
    }

    /**
     * Keeps the caller's list by reference and invalidates the data set so the list rebuilds its
     * rows.
     */
    public void refresh(ArrayList<ActivitiesRealmModel> act) {
        this.act = act;
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return act != null ? act.size() : 0;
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
        // Inflating with a null parent means the row root's layout params from XML are not
        // applied.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activities_row, null);
        }

        final ActivitiesRealmModel ite = act.get(position);

        // A new listener is attached on every bind, and both callbacks only return false.
        SwipeGestureListener swipeGestureListener = new SwipeGestureListener() {
            @Override
            public boolean onSwipedLeft(@NotNull SwipeActionView swipeActionView) {
                return false;
            }

            @Override
            public boolean onSwipedRight(@NotNull SwipeActionView swipeActionView) {
                return false;
            }
        };

        SwipeActionView swipeActionViewBoth = (SwipeActionView) convertView.findViewById(R.id.swipe_both);
        swipeActionViewBoth.setSwipeGestureListener(swipeGestureListener);
        // Puts a recycled row back to its original position, so a swipe left on an earlier item
        // does not carry over to this one.
        swipeActionViewBoth.moveToOriginalPosition(2000);

        TextView comment = (TextView) convertView.findViewById(R.id.comment);
        TextView author = (TextView) convertView.findViewById(R.id.author);
        TextView data = (TextView) convertView.findViewById(R.id.data);

        // getData is read as epoch milliseconds and printed as abbreviated month, two-digit day
        // and four-digit year in the default locale.
        data.setText(new SimpleDateFormat("MMM dd, yyyy").format(new Date(ite.getData())));

        TypefacedTextView delete = (TypefacedTextView) convertView.findViewById(R.id.delete);
        TypefacedTextView edit = (TypefacedTextView) convertView.findViewById(R.id.edit);
        TypefacedTextView report = (TypefacedTextView) convertView.findViewById(R.id.report);
        TypefacedTextView language = (TypefacedTextView) convertView.findViewById(R.id.language);

        View stars = convertView.findViewById(R.id.stars);
        RowHelper.showStart(stars, ite.getRating());

        // The translated flag alone picks the field, so a null in the chosen field shows empty
        // text with no fallback to the other field.
        if (ite.isTranslated()) {
            comment.setText(ite.getTranslatedText() != null ? Html.fromHtml(ite.getTranslatedText()) : "");
        } else {
            comment.setText(ite.getComment() != null ? Html.fromHtml(ite.getComment()) : "");
        }

        // The owner of the review sees delete and edit; any other user sees only report.
        if (TBSession.getInstance(inflater.getContext()).getUserId() != ite.getUser_id()) {
            delete.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
            report.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.VISIBLE);
            edit.setVisibility(View.VISIBLE);
            report.setVisibility(View.GONE);
        }
        author.setText(ite.getAuthor() != null ? Html.fromHtml(ite.getAuthor()) : "");
        // Tagging the row and every button with the same item lets the shared listener find which
        // review was acted on.
        convertView.setTag(ite);
        convertView.setOnClickListener(onClick);

        delete.setTag(ite);
        delete.setOnClickListener(onClick);
        edit.setTag(ite);
        edit.setOnClickListener(onClick);
        report.setTag(ite);
        report.setOnClickListener(onClick);
        language.setTag(ite);
        language.setOnClickListener(onClick);

        return convertView;
    }
}
