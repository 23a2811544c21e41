/*
 * Shows facility categories with a branded icon, a name and a check indicator for selected
 * categories. Selection is kept as a list of facility ids; addSelectedFacility and
 * removeSelectedFacility change it and invalidate the data set so rows are rebound. Row views are
 * reused through a holder kept in the view tag, so child lookups happen once per inflated row.
 */
package com.melrorel.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melrorel.component.ResourceImageView;
import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.realm.FacilityRealmModel;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class FacilitiesCategoryCheckOutAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<FacilityRealmModel> data;
    /**
     * Holds facility ids, not positions. Adding an id twice stores it twice, and one removal then
     * takes out only one copy, so the row still shows as checked.
     */
    private ArrayList<Integer> selectedFacilities;

    public FacilitiesCategoryCheckOutAdapter(Context context, ArrayList<FacilityRealmModel> data) {
        this.context = context;
        this.data = data;
        this.selectedFacilities = new ArrayList<>();
    }

    public void addSelectedFacility(FacilityRealmModel facilities) {
        if (selectedFacilities == null)
            selectedFacilities = new ArrayList<>();
        selectedFacilities.add(facilities.getId());
        notifyDataSetInvalidated();
    }

    public void removeSelectedFacility(FacilityRealmModel facilities) {
        if (selectedFacilities != null && selectedFacilities.size() > 0)
            selectedFacilities.remove(Integer.valueOf(facilities.getId()));
        notifyDataSetInvalidated();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.facility_category_row, parent, false);
            holder = new CategoryViewHolder();
            holder.icon  = convertView.findViewById(R.id.facility_category_icon);
            holder.name = convertView.findViewById(R.id.facility_category_name);
            holder.indicator = convertView.findViewById(R.id.facility_category_indicator);
            // The holder is kept in the tag so a recycled view skips the findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        FacilityRealmModel facility = getItem(position);
        BrandingCompanion brandDetail = RealmManager.getBrandDetail(Config.wsCompanion);
        if (brandDetail != null) {
            holder.icon.setColorFilter(Color.parseColor("#" + brandDetail.getMain_color()));
        } else {
            holder.icon.setColorFilter(ContextCompat.getColor(context, R.color.facility_category_name));
        }
        holder.name.setText(facility.getName() != null && facility.getName().length() > 0 ? facility.getName() : "");
        if (facility.getList_icon() != null && facility.getList_icon().getFeature() != null && facility.getList_icon().getFeature().getUrl().length() > 0) {
            holder.icon.setImageUrl(facility.getList_icon().getFeature().getUrl());
        }
        if (brandDetail != null) {
            // The indicator gets the same tint as the icon.
            holder.indicator.setColorFilter(Color.parseColor("#" + brandDetail.getMain_color()));
        } else {
            holder.indicator.setColorFilter(ContextCompat.getColor(context, R.color.facility_category_name));
        }
        // contains compares boxed ids by value. The drawable is cleared when not selected so a
        // recycled row does not keep an earlier check mark.
        if (selectedFacilities.contains(facility.getId())) {
            holder.indicator.setImageResource(R.drawable.check_off_ipad);
        }  else {
            holder.indicator.setImageDrawable(null);
        }
        return convertView;
    }

    /**
     * Caches the three child views of one inflated row.
     */
    private class CategoryViewHolder {
        private ResourceImageView icon;
        private TextView name;
        private ImageView indicator;
    }
}
