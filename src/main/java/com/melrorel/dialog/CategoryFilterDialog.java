/*
 * A full-screen dialog that lets the user check and uncheck rows of continents, countries or
 * categories, then hands the checked items to a SavedResult callback on save. onCreate wires the
 * save and cancel buttons and attaches LocalAdapter to the list. Each row tap in onItemClick adds
 * or removes the tapped item in selected and redraws the list, and getView shows a row's check
 * image only when its item is in selected. Selection starts empty for every new dialog, so nothing
 * passed in starts checked, and cancel closes without calling the callback.
 */
package com.melrorel.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.melrorel.config.Config;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.WorldCountryEntity;
import com.melrorel.entities.realm.CategoryRealmModel;
import com.melrorel.entities.realm.ContinentRealmModel;
import com.melrorel.entities.realm.CountryRealmModel;
import com.melrorel.utils.ColorGraphicHelper;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class CategoryFilterDialog extends Dialog implements View.OnClickListener,AdapterView.OnItemClickListener
{
	/**
	 * Stays null until the first row tap, so saving without any tap passes null, not an empty
	 * list, to onSave.
	 */
	private ArrayList<Object> selected=null;
	private LocalAdapter adapter=null;
	private LayoutInflater inflater;
	private ListView list;
	private SavedResult result=null;
	private Fragment fragment;
	private ArrayList<?> tab;
	private String name;
	public CategoryFilterDialog(Fragment context,ArrayList<?> arr,SavedResult result,String name)
	{
		// The fragment must be attached here, because its activity supplies both the dialog's
		// context and the row inflater.
		super(context.getActivity(), R.style.InfoDialog);
		this.fragment=context;
		this.inflater=context.getActivity().getLayoutInflater();
		this.result=result;
		this.tab=arr;
		this.name=name;
		// Window features must be requested before content is added, which is why this runs in the
		// constructor ahead of setContentView in onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_filter);
		findViewById(R.id.save).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		TextView textView=(TextView)findViewById(R.id.name);
		if(textView!=null&&name!=null)
			textView.setText(name);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// Replaces the transparent drawable set just above, so the window shows black_alpha across
		// the whole screen once the layout is MATCH_PARENT.
		getWindow().setBackgroundDrawableResource(R.color.black_alpha);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


		list=(ListView)findViewById(R.id.list);
		ColorDrawable selectorDrawable = new ColorDrawable(ColorGraphicHelper.getMainColor(getContext()));
		// Alpha 0 hides the pressed-row highlight, so the check image is the only cue that a row
		// is selected.
		selectorDrawable.setAlpha(0);
		list.setSelector(selectorDrawable);
		list.setAdapter(adapter=new LocalAdapter());
        list.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId())
		{
			case R.id.cancel:
			dismiss();
			break;
			case R.id.save:
			if(result!=null)
				result.onSave(selected);
			dismiss();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		if(selected==null)
		{
			selected=new ArrayList<>();

		}
		// contains and remove match by equals, so tapping a row twice adds the item and then
		// removes it, and items that are equal share one checked state.
		if(!selected.contains(adapter.getItem(position)))
		{
			selected.add(adapter.getItem(position));
		}
		else
		{
            selected.remove(adapter.getItem(position));
		}
        // Forces getView to run again so each visible row's check image matches the new selection.
        adapter.notifyDataSetChanged();
	}
	
	
	/**
	 * Reads tab directly on every call, so the list passed to the constructor must not change size
	 * while the dialog is showing.
	 */
	class LocalAdapter extends BaseAdapter
	{
		@Override
		public int getCount() {
			
			return tab.size();
		}

		@Override
		public Object getItem(int position) {
			return tab.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			if(v==null)
				v=inflater.inflate(R.layout.category_filter_row, null);
			// Only these four types set the row text; an item of any other type leaves whatever
			// text the reused row already had.
			if(tab.get(position) instanceof ContinentRealmModel)
				((TextView)v.findViewById(R.id.text)).setText(((ContinentRealmModel)tab.get(position)).getName());
			else if(tab.get(position) instanceof CountryRealmModel)
				((TextView)v.findViewById(R.id.text)).setText(((CountryRealmModel)tab.get(position)).getName());
			else if(tab.get(position) instanceof WorldCountryEntity)
				((TextView)v.findViewById(R.id.text)).setText(((WorldCountryEntity)tab.get(position)).getName());
			else if(tab.get(position) instanceof CategoryRealmModel)
				((TextView)v.findViewById(R.id.text)).setText(((CategoryRealmModel)tab.get(position)).getName());


			// Reused rows may still show a previous row's check, so the state is set explicitly
			// both ways.
			setSelected(v,selected!=null&&selected.contains(tab.get(position)));
			return v;
		}

	}




	
	private void setSelected(View v,boolean state)
	{
		if(state)
		{
			v.findViewById(R.id.image).setVisibility(View.VISIBLE);
			// The brand colour is looked up again for every checked row that is drawn. A
			// main_color of "1a2b3c" becomes "#1a2b3c"; when the value is null or empty,
			// fourth_color is used.
			CompanionDetailRealm arr= RealmManager.getCompanionDetail(Config.wsCompanion);
			if(arr!=null&&arr.getBranding()!=null&&arr.getBranding().getMain_color()!=null&&arr.getBranding().getMain_color().length()>0)
				((ImageView)v.findViewById(R.id.image)).setColorFilter(Color.parseColor("#"+arr.getBranding().getMain_color()));
			else
				((ImageView)v.findViewById(R.id.image)).setColorFilter(ContextCompat.getColor(getContext(), R.color.fourth_color));
		}
		else
			v.findViewById(R.id.image).setVisibility(View.GONE);
			
	}
	public interface SavedResult
	{
		/**
		 * Receives the dialog's own selected list, which may be null.
		 */
		public void onSave(ArrayList<Object> selected);
	}

}
