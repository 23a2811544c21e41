/*
 * Shows facility categories as rows of a tinted icon and a name, inflating facility_category_row
 * only when no recycled view is given. Each bind looks up the brand record for the configured
 * companion and tints the icon with its main color, or with a color resource when there is no
 * record.
 */
package com.melrorel.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melrorel.component.ResourceImageView;
import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.realm.FacilityRealmModel;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class FacilitesCategoryAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<FacilityRealmModel> data;

    public FacilitesCategoryAdapter(Context context, ArrayList<FacilityRealmModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public FacilityRealmModel getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.facility_category_row, parent, false);
        }
        FacilityRealmModel facility = getItem(position);
        ResourceImageView image = convertView.findViewById(R.id.facility_category_icon);
        BrandingCompanion brandDetail = RealmManager.getBrandDetail(Config.wsCompanion);
        if (brandDetail != null) {
            // The brand color is stored without the leading '#' that Color.parseColor needs, e.g.
            // "1A2B3C" becomes "#1A2B3C".
            image.setColorFilter(Color.parseColor("#" + brandDetail.getMain_color()));
        } else {
            image.setColorFilter(ContextCompat.getColor(context, R.color.facility_category_name));
        }
        TextView name = convertView.findViewById(R.id.facility_category_name);
        name.setText(facility.getName() != null && facility.getName().length() > 0 ? facility.getName() : "");
        // setImageUrl is only called for a non-empty feature URL; otherwise the image view is left
        // as it was.
        if (facility.getList_icon() != null && facility.getList_icon().getFeature() != null && facility.getList_icon().getFeature().getUrl().length() > 0) {
            image.setImageUrl(facility.getList_icon().getFeature().getUrl());
        }
        return convertView;
    }
}
