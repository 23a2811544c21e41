/*
 * Lists facilities as numbered rows with name, optional distance and image, and supplies map pins
 * through MapPointInterface. Pins reuse the rows' 1-based numbers, so a pin's number matches its
 * list entry. refresh swaps in the caller's list and redraws; setShowDistances does not redraw and
 * takes effect on the next bind.
 */
package com.melrorel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrorel.component.ResourceImageView;
import com.melrorel.component.TypefacedTextView;
import com.melrorel.entities.UniLatLng;
import com.melrorel.entities.realm.FacilityRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.utils.DreamHelper;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class FacilitiesAdapter extends BaseAdapter implements MapPointInterface {

	private ArrayList<FacilityRealmModel> tab = null;
	private LayoutInflater inflater = null;
	private int type = 0;

	private boolean showDistances = true;

	public FacilitiesAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public void refresh(ArrayList<FacilityRealmModel> entities) {
		this.tab = entities;
		this.notifyDataSetChanged();
	}

	public void setShowDistances(boolean showDistances) {
		this.showDistances = showDistances;
	}

	@Override
	public int getCount() {
		return (tab == null ? 0 : tab.size());
	}

	@Override
	public Object getItem(int position) {
		return tab.get(position);
	}

	@Override
	public long getItemId(int position) {
		return tab.get(position).getId();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View v = view;

		if (v == null) {
			v = inflater.inflate(R.layout.facilities_row, null);
		}
		FacilityRealmModel entity = tab.get(position);
		TypefacedTextView number = (TypefacedTextView) v.findViewById(R.id.item_number);
		// Rows are numbered from 1: position 0 shows "1".
		number.setText(Integer.toString(position + 1));

		TextView name = (TextView) v.findViewById(R.id.name);
		name.setText(entity.getName() != null ? entity.getName() : "");

		// A distance of 0.01 or less counts as unknown and is hidden; clearing the text also stops
		// a recycled row from showing an old value.
		if (entity.getDistance() > 0.01 && showDistances) {
			v.findViewById(R.id.distance).setVisibility(View.VISIBLE);
			TextView distance = (TextView) v.findViewById(R.id.distance);
			// The unit, metric or not, is chosen from the context each time a row is bound.
			distance.setText(DreamHelper.getDreamDistance(entity.getDistance(), DreamHelper.showMetric(inflater.getContext())));
		} else {
			v.findViewById(R.id.distance).setVisibility(View.GONE);
			TextView distance = (TextView) v.findViewById(R.id.distance);
			distance.setText("");
		}

		ResourceImageView image = (ResourceImageView) v.findViewById(R.id.image);
		if (entity.getThumbUrl() != null) {
			image.setImageUrl(entity.getThumbUrl());

		} else if (entity.getList_icon() != null && entity.getList_icon().getFeature() != null) {
			// The fallback reads the list icon's feature URL when the facility has no thumbnail.
			image.setImageUrl(entity.getList_icon().getFeature().getUrl());
		} else {
			image.setImageUrl(null);
		}
		// The row tag carries the facility for whatever handles row clicks.
		v.setTag(entity);
		return v;
	}

	@Override
	public ArrayList<PinRealmModel> getMarkerTab() {
		ArrayList<PinRealmModel> markerTab = new ArrayList<PinRealmModel>();

		for (int i = 0; tab != null && i < tab.size(); i++) {
			FacilityRealmModel e = tab.get(i);
			// Only facilities with a latitude become pins; latitude and longitude are parsed from
			// strings. The pin number i + 1 matches the row number, so the third facility is pin 3
			// even when earlier ones are skipped.
			if (e.getLat() != null) {
				markerTab.add(new PinRealmModel(i + 1, new UniLatLng(Double.parseDouble(e.getLat()), Double.parseDouble(e.getLon())), e.getName(), e.getName(), e));
			}
		}

		return markerTab;
	}
}
