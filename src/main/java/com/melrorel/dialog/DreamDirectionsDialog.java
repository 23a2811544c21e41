/*
 * A dialog that lists locations by name and, when one is tapped, opens directions to its
 * coordinates in the Maps app. LocationsAdapter builds each row in code as a TypefacedTextView and
 * stores the location in the row's tag. onItemClick reads that tag, builds a directions address
 * from the coordinates and the transit setting, and starts it through the fragment. The dialog
 * closes whether or not the launch succeeds.
 */
package com.melrorel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.melrorel.component.TypefacedTextView;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class DreamDirectionsDialog extends Dialog implements AdapterView.OnItemClickListener
{
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<LocationRealmModel> arr;
	private Fragment fragment;
	private ListView lv;
	/**
	 * A value of 1 selects dirflg "d" in the directions query; any other value selects "r".
	 */
	private int transit;


	public DreamDirectionsDialog(Context context,Fragment fragment,LayoutInflater inflater,
			                     ArrayList<LocationRealmModel> arr,int transit) {
		super(context);
		this.arr = arr;
		this.inflater=inflater;
		this.context=context;
		this.fragment=fragment;
		this.transit=transit;

	}

	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dream_directions_dialog);
	
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;

		getWindow().setAttributes(params);
		lv=(ListView)findViewById(R.id.list);
		lv.setAdapter( new LocationsAdapter() );
		lv.setOnItemClickListener( this );

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
		// Every row built by getView carries its LocationRealmModel tag, so this check passes for
		// any row of this adapter.
		if(v.getTag()!=null & v.getTag() instanceof LocationRealmModel)
		{
			LocationRealmModel loc=(LocationRealmModel)v.getTag();

			try
			{
				StringBuilder uri = new StringBuilder("geo:")
						.append(loc.getLat())
						.append(",")
						.append(loc.getLon())
						.append("?q=")
						.append(loc.getLat())
						.append(",")
						.append(loc.getLon())
						.append("("+loc.getName()+")&dirflg="+"r")
						;


				// This is the address that gets launched. For example, lat 38.9, lon -77.0 and
				// transit 1 give the query f=d&daddr=38.9,-77.0&dirflg=d.
				uri = new StringBuilder("http://maps.google.com/maps?")
						.append("f=")
						.append("d")
						.append("&daddr=")
						.append(loc.getLat())
						.append(",")
						.append(loc.getLon())
						.append((transit==1)? "&dirflg="+"d" : "&dirflg="+"r")
						;



				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri.toString()));
				Intent geointent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("geo:<lat>,<long>?q=<lat>,<long>(Label+Name)"));


				// Pins the intent to the Maps app's activity; if that app is missing,
				// startActivity throws and the catch below swallows the error.
				intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");

				// Started through the fragment, which therefore must still be attached when a row
				// is tapped.
				fragment.startActivity(intent);


			}
			catch(Exception e)
			{

			}
			// Runs after both a successful launch and a swallowed failure.
			dismiss();
		}
		
	}
	
	
	private class LocationsAdapter extends BaseAdapter
	{
		@Override
		public int getCount() {
			return arr!=null?arr.size():0;
		}

		@Override
		public Object getItem(int position) {
			// Returns null for every position, which is why onItemClick reads the location from
			// the row's tag.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup arg2) {
			if(v==null)
			{
				// New rows are created only when the ListView has no view to reuse; reused rows
				// are restyled below.
				v= new TypefacedTextView(context);
			}

			LocationRealmModel loc=arr.get(position);


			// Padding is 20 raw pixels on each side, and the text size of 18 is in scaled pixels,
			// the default unit of setTextSize.
			v.setPadding(20,20,20,20);
			((TypefacedTextView)v).setTextSize(18);
			((TypefacedTextView)v).setTextColor(context.getResources().getColor(R.color.dream_text_color));
			((TypefacedTextView)v).setText(loc.getName());

			// The tag is how onItemClick later finds the tapped location.
			v.setTag(loc);
			
				 return v;
		}
		
	}

}
