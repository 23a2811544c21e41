/*
 * Lists every LANGUAGE_TO_TRANSLATE constant, in declaration order, as rows showing the constant's
 * name and a check mark. The check is tinted with the brand's main colour when brand details
 * exist, else with first_color. It is visible only on the row equal to the selected language.
 * setSelectedItem moves the check by redrawing all rows.
 */
package com.melrorel.adapters;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.utils.LANGUAGE_TO_TRANSLATE;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

public class LanguageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Fixed at construction to all enum values, so the row count does not change.
     */
    private LANGUAGE_TO_TRANSLATE[] data = LANGUAGE_TO_TRANSLATE.values();
    private LANGUAGE_TO_TRANSLATE selectedItem;

    public LanguageAdapter(LayoutInflater inflater, LANGUAGE_TO_TRANSLATE selected) {
        this.inflater = inflater;
        this.selectedItem = selected;
    }


    @Override
    public int getCount() {
        return data != null ? data.length : 0;
    }

    @Override
    public LANGUAGE_TO_TRANSLATE getItem(int position) {
        return data != null ? data[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null) view = inflater.inflate(R.layout.language_row, parent, false);

        // Fetched for each bound row rather than cached.
        BrandingCompanion detail = RealmManager.getBrandDetail(Config.wsCompanion);

        ImageView selectedImage = (ImageView) view.findViewById(R.id.selected);
        if (detail != null) {
            // The stored main colour has no leading '#', so one is added; e.g. 1A2B3C becomes
            // #1A2B3C. Color.parseColor throws IllegalArgumentException for a string it cannot
            // parse.
            selectedImage.setColorFilter(Color.parseColor("#" + detail.getMain_color()),
                    PorterDuff.Mode.SRC_ATOP);
        } else {
            // The single-argument setColorFilter also uses SRC_ATOP, matching the branded case.
            selectedImage.setColorFilter(
                    ContextCompat.getColor(inflater.getContext(), R.color.first_color));
        }
        TextView tv = (TextView) view.findViewById(R.id.name);
        LANGUAGE_TO_TRANSLATE item = getItem(position);


        if (item != null) {
            if (tv != null) {
                tv.setText(getItem(position).name());
            }
            // Enum constants are compared by identity; with no selection every check stays
            // invisible.
            if (selectedImage != null && selectedItem != null && selectedItem == item) {
                selectedImage.setVisibility(View.VISIBLE);
            } else if (selectedImage != null) {
                selectedImage.setVisibility(View.INVISIBLE);
            }
        } else {
            if (tv != null) {
                tv.setText("");
            }
            if (selectedImage != null) selectedImage.setVisibility(View.INVISIBLE);
        }

        // The tag carries the language, so a click handler can read it from the row view.
        view.setTag(item);
        return view;
    }

    public void setSelectedItem(LANGUAGE_TO_TRANSLATE selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }
}
