/*
 * Feeds a swipeable stack of dream cards, each showing a company name, a checked-off date and a
 * background image. The adapter edits the list it was given in place. swapItem sends a card to the
 * back, and the two removeItem methods drop one card by position or by object. Each change
 * notifies the attached view so it redraws.
 */
package com.melrorel.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrorel.activity.BaseActivity;
import com.melrorel.entities.DreamEntity;
import com.melrorel.washingtondc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SwipeReviewAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    public SwipeReviewAdapter(ArrayList<DreamEntity> data, LayoutInflater inflater) {
        this.data = data;
        this.inflater = inflater;
    }

    private ArrayList<DreamEntity> data;

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public DreamEntity getItem(int position) {
        // Positions at or past the end give null, which getItemId turns into -1 and getView
        // renders as a blank card.
        return data != null && data.size() > position ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        DreamEntity dreamEntity = getItem(position);
        return dreamEntity != null ? dreamEntity.getId() : -1L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent without attaching keeps the layout params from the cell
            // XML.
            convertView = inflater.inflate(R.layout.swipe_dream_cell, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.dream_name);
        TextView date = (TextView) convertView.findViewById(R.id.dream_date);
        ImageView bgImage = (ImageView) convertView.findViewById(R.id.bg_image);
        DreamEntity dreamEntity = getItem(position);
        if (dreamEntity != null) {
            safeSetText(name, dreamEntity.getCompanyNameWithoutActionVerb());
            Log.e("ddaattaa",""+dreamEntity.getChecked_off_at());
            // getChecked_off_at is read as epoch milliseconds, formatted as month, day and year in
            // the device locale, and inserted into the dream_date_format string.
            safeSetText(date, inflater.getContext().getString(R.string.dream_date_format, new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(new Date(dreamEntity.getChecked_off_at()))));
            // The image is requested at screen width with onlyScaleDown, so smaller images are not
            // enlarged. It is then cropped to the view, with noimage320 shown while loading and on
            // error.
            Picasso.get().load(dreamEntity.getImage()).resize(BaseActivity.screen_width, 0).onlyScaleDown().centerCrop().error(R.drawable.noimage320).placeholder(R.drawable.noimage320).into(bgImage);
        } else {
            // A missing item gets a blank card, so a reused view shows nothing stale.
            name.setText("");
            date.setText("");
            bgImage.setImageResource(R.drawable.noimage320);
        }
        return convertView;
    }

    /**
     * Skips a missing view and shows empty text for null.
     */
    private void safeSetText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text != null ? text : "");
        }
    }

    // Moves the item at the given position to the end of the list
    public void swapItem(int position) {
        // With [A, B, C] and position 0 the list becomes [B, C, A]; positions at or past the end
        // are ignored.
        if (data != null && data.size() > position) {
            data.add(data.remove(position));
            notifyDataSetInvalidated();
        }
    }

    public void removeItem(int position) {
        if (data != null && data.size() > position) {
            data.remove(position);
            notifyDataSetInvalidated();
        }
    }

    /**
     * Removes the first element equal to the entity and calls notifyDataSetChanged, whereas the
     * positional methods invalidate the data set.
     */
    public void removeItem(DreamEntity entity) {
        if (data != null && entity != null) {
            data.remove(entity);
            notifyDataSetChanged();
        }
    }
}
