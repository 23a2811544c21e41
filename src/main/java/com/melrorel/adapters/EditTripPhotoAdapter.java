/*
 * Shows trip photos as rounded, centre-cropped images, with a check mark on the row at
 * selectedPosition. getItem returns null and getItemId returns 0, so callers read the
 * TripPhotoEntity from the row view's tag.
 */
package com.melrorel.adapters;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrorel.component.ResourceImageView;
import com.melrorel.entities.TripPhotoEntity;
import com.melrorel.utils.RESOURCE_RESIZE;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class EditTripPhotoAdapter extends BaseAdapter{

	private LayoutInflater inflater=null;
	
	private ArrayList<TripPhotoEntity> tab=null;
	
	/**
	 * -1 means no photo is checked; after changing it, the caller must call notifyDataSetChanged
	 * for the mark to move.
	 */
	public int selectedPosition=-1;
	
	public EditTripPhotoAdapter(LayoutInflater inflater,ArrayList<TripPhotoEntity> tab) {
		super();
		this.inflater = inflater;
		this.tab = tab;
	}

	@Override
	public int getCount() {
		return tab!=null?tab.size():0;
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
		if(convertView==null){
			convertView=inflater.inflate(R.layout.edit_trip_photo_row, parent,false);
		}
		
		TripPhotoEntity tripPhoto=tab.get(position);

		ResourceImageView viewPhoto=(ResourceImageView)convertView.findViewById(R.id.photo);
		// Clearing the view and setting the default first keeps a recycled view from showing the
		// previous photo, and rows with no image show the placeholder.
		viewPhoto.clear();
		viewPhoto.setDefaultImage(R.drawable.noimage320);

		if(tripPhoto!=null && tripPhoto.getImage()!=null){
			// The 10 dp corner radius is converted to pixels for the screen density; at density
			// 2.0 that is 20 pixels.
			viewPhoto.setRoundRectRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					10.0f, inflater.getContext().getResources().getDisplayMetrics())).
					setImageResource(tripPhoto
							.getImage().getFeature());
			viewPhoto.setScaleType(RESOURCE_RESIZE.CENTER_CROP);
		}

		if(selectedPosition==position){
			convertView.findViewById(R.id.check).setVisibility(View.VISIBLE);
		}else{
			convertView.findViewById(R.id.check).setVisibility(View.GONE);
		}

		convertView.setTag(tripPhoto);
		
		return convertView;
	}

}
