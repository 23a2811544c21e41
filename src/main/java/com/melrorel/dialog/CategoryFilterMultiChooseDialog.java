/*
 * A generic version of the category filter dialog that keeps its checked state in step with the
 * items themselves. The constructor pre-selects every CategoryRealmModel whose isCheck flag is
 * set. Each tap in onItemClick flips both the item's membership in selected and, for
 * CategoryRealmModel items, its check flag, then redraws the list. Save passes selected to the
 * callback. Because the flags change as soon as a row is tapped, closing with cancel skips the
 * callback but leaves those flag changes on the models.
 */
package com.melrorel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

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

public class CategoryFilterMultiChooseDialog<T> extends Dialog implements View.OnClickListener,AdapterView.OnItemClickListener
{

		public interface SavedResult<T>
		{
			void onSave(ArrayList<T> selected);
		}
		private ArrayList<T> selected=null;
		private LocalAdapter adapter=null;
		private LayoutInflater inflater;
		private ListView list;
		private SavedResult result=null;
		private ArrayList<T> tab;
		private String name;
		/**
		 * arr must not be null, because the constructor loops over it even though the adapter
		 * tolerates a null list.
		 */
		public CategoryFilterMultiChooseDialog(@NonNull Context context,LayoutInflater inflater,ArrayList<T> arr,SavedResult result,String name)
		{
			super(context, R.style.InfoDialog);
			this.inflater=inflater;
			this.result=result;
			this.name=name;
			this.selected=new ArrayList<>();
			this.tab=arr;
			for (T item :
					arr)
			{
				// Items of any other type never start selected, since only CategoryRealmModel has
				// a check flag.
				if(item instanceof CategoryRealmModel && ((CategoryRealmModel)item).isCheck())
					this.selected.add(item);
			}
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.category_filter);
			findViewById(R.id.save).setOnClickListener(this);
			((TextView)findViewById(R.id.save)).setText("Filter");
			findViewById(R.id.cancel).setOnClickListener(this);
			TextView textView=(TextView)findViewById(R.id.name);
			if(textView!=null&&name!=null)
				textView.setText(name);
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			getWindow().setBackgroundDrawableResource(R.color.black_alpha);
			getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


			list=(ListView)findViewById(R.id.list);
			ColorDrawable selectorDrawable = new ColorDrawable(ColorGraphicHelper.getMainColor(getContext()));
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
			T t=adapter.getItem(position);
			// Membership is tested with equals; the model flag is written before the list changes
			// so both stay in step.
			if(selected.contains(t))
			{
				if(t instanceof CategoryRealmModel)
					((CategoryRealmModel)t).setIsCheck(false);
				selected.remove(t);
			}
			else
			{
				if(t instanceof CategoryRealmModel)
					((CategoryRealmModel)t).setIsCheck(true);
				selected.add(t);
			}
			adapter.notifyDataSetChanged();
		}
		
		
		class LocalAdapter extends BaseAdapter
		{
			@Override
			public int getCount() {
				
				// A null list shows as an empty list instead of failing.
				return tab!=null?tab.size():0;
			}

			@Override
			public T getItem(int position) {
				return tab!=null?tab.get(position):null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View v, ViewGroup parent) {
				if(v==null)
					v=inflater.inflate(R.layout.category_filter_row, null);
				if(tab.get(position) instanceof ContinentRealmModel)
					((TextView)v.findViewById(R.id.text)).setText(((ContinentRealmModel)tab.get(position)).getName());
				else if(tab.get(position) instanceof CountryRealmModel)
					((TextView)v.findViewById(R.id.text)).setText(((CountryRealmModel)tab.get(position)).getName());
				else if(tab.get(position) instanceof WorldCountryEntity)
					((TextView)v.findViewById(R.id.text)).setText(((WorldCountryEntity)tab.get(position)).getName());
				else if(tab.get(position) instanceof CategoryRealmModel)
					((TextView)v.findViewById(R.id.text)).setText(((CategoryRealmModel)tab.get(position)).getName());


				// selected is never null here, because the constructor creates it.
				setSelected(v,selected.contains(tab.get(position)));
				return v;
			}

		}




		
		private void setSelected(View v,boolean state)
		{
			if(state) {
				// The row's own selected flag records whether its check image is already shown.
				// When a row that is already checked is drawn again after notifyDataSetChanged,
				// this returns at once and skips the brand lookup and recolouring.
				if (v.isSelected() == state)
					return;
				v.findViewById(R.id.image).setVisibility(View.VISIBLE);
				CompanionDetailRealm arr= RealmManager.getCompanionDetail(Config.wsCompanion);
				if(arr!=null&&arr.getBranding()!=null&&arr.getBranding().getMain_color()!=null&&arr.getBranding().getMain_color().length()>0)
					((ImageView)v.findViewById(R.id.image)).setColorFilter(Color.parseColor("#"+arr.getBranding().getMain_color()));
				else
					((ImageView)v.findViewById(R.id.image)).setColorFilter(ContextCompat.getColor(getContext(), R.color.fourth_color));
				// Set only after the image is coloured, so a row counts as checked only once it is
				// fully drawn.
				v.setSelected(true);
			}
			else
			{
				v.findViewById(R.id.image).setVisibility(View.GONE);
				// Clearing the flag makes the next checked state on this reused view go through
				// the full colouring path again.
				v.setSelected(false);
			}

		}


}
