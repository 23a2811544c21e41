/*
 * Shows a list of dreams passed in through the arguments and opens a page for the dream that is
 * tapped. newInstance stores the list as a Serializable under "entity". createContentView binds a
 * DreamAdapter to the ListView and loads that list into it. onClick picks a festival web page, a
 * limited-features page or the standard dream page from the tapped view's DreamEntity tag.
 */
package com.melrorel.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melrorel.activity.MainActivity;

import com.melrorel.adapters.DreamAdapter;
import com.melrorel.config.Companions;
import com.melrorel.config.Target;
import com.melrorel.entities.DreamEntity;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

/**
 * Fragment display dream list
 */
public class PostDreamFragment extends BaseFragment {
	
	private DreamAdapter adapter;
	private ListView list;
	private View content = null;
	/**
	 * Null until createContentView reads the "entity" argument; if the key is absent it stays null
	 * and the adapter is not refreshed.
	 */
	private ArrayList<DreamEntity> dream = null;

	public static PostDreamFragment newInstance(ArrayList<DreamEntity> currentDreamList) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("entity", currentDreamList);
		PostDreamFragment f = new PostDreamFragment();
		f.setArguments(bundle);
		return f;
	}

	@Override
	public String getTitle(Resources resources) {
		return null;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		content = inflater.inflate(R.layout.post_dream_list, null);
		this.list = (ListView) content.findViewById(R.id.post_dream_list);
		// The adapter is given this fragment and the location returned by
		// FragmentHelper.getlocation.
		adapter = new DreamAdapter(inflater, this, FragmentHelper.getlocation(this));
		this.list.setAdapter(adapter);
		Bundle b = getArguments();

		if (b != null ){
			if (b.containsKey("entity"))
				dream = (ArrayList<DreamEntity>)b.getSerializable("entity");
		}
		if (dream != null)	adapter.refresh(dream);

		return content;
	}

	@Override
	public void onClick(View v) {
		// Views without a DreamEntity tag are ignored. Otherwise the branches are tried in order:
		// a non-empty festival URL while Target.showFestival is true, then limited features when a
		// companion exists and enables them, else the standard NewDreamFragment page.
		if (v.getTag() != null && v.getTag() instanceof DreamEntity)
			if (((DreamEntity) v.getTag()).getFestival_url() != null &&
					((DreamEntity)v.getTag()).getFestival_url().length() > 0 &&
					Target.showFestival()){
				Intent intent = new Intent(getActivity(), MainActivity.class);
				// The festival path is resolved under the bundled www assets and passed to
				// MainActivity as customLaunchUrl.
				intent.putExtra("customLaunchUrl","file:///android_asset/www/"+  ((DreamEntity)v.getTag()).getFestival_url());
				startActivity(intent);
			}
			else if (((DreamEntity) v.getTag()).isLimitedFeatures() &&
					Companions.getCompanion() != null &&
					Companions.getCompanion().isEnable_limited_feature()){

				addPage(LimitedFeaturesDreamPageFragment.newInstance(((DreamEntity) v.getTag()).getId()));
			} else {
				addPage(NewDreamFragment.newInstance(((DreamEntity) v.getTag()).getId()));
			}
	}

}
