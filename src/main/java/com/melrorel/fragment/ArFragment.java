/*
 * Shows an AR instruction screen: a full-size GIF looked up by resource name, plus a start button
 * tinted in the main color. newInstance stores the entity in the arguments, and createContentView
 * reads it back and puts it in the button's tag. Tapping the button calls
 * FragmentHelper.getProgressVisible and then ARActivity.loadAurasma. onResume hides the progress
 * view again if it is still visible when the screen comes back.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrorel.activity.ARActivity;
import com.melrorel.component.PlayGifView;
import com.melrorel.entities.realm.ArRealmObject;
import com.melrorel.utils.ColorGraphicHelper;
import com.melrorel.washingtondc.R;

public class ArFragment extends BaseFragment {

    private View content;
    private ArRealmObject entity;
    private PlayGifView image_full;

    /**
     * Stores the entity as a Serializable under the key "entity", which is the key
     * createContentView reads. Arguments set here are kept by the framework when the fragment is
     * re-created.
     */
    public static ArFragment newInstance(ArRealmObject dream) {
        Bundle args = new Bundle();
        args.putSerializable("entity", dream);
        ArFragment fragment = new ArFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        content = inflater.inflate(R.layout.ar_fragment, null);

        FragmentHelper.analytic(this, "ar.instructions.screen");

        String packageName = inflater.getContext().getPackageName();
        // getIdentifier returns 0 when no raw resource named "ar_full" exists, so the image is set
        // only for a positive id.
        int resGif = inflater.getContext().getResources().getIdentifier("ar_full", "raw", packageName);

        Bundle data = getArguments();
        if (data != null && data.containsKey("entity")) {
            entity = (ArRealmObject) data.getSerializable("entity");
        }

        image_full = (PlayGifView) content.findViewById(R.id.gif_full);

        if(resGif > 0){
            image_full.setImageResource(resGif);
        }
        image_full.setVisibility(View.VISIBLE);

        // The tag is null when the arguments had no "entity".
        content.findViewById(R.id.startButton).setTag(entity);
        content.findViewById(R.id.startButton).setOnClickListener(this);

        ColorGraphicHelper.tintViewBgInMainColor(content.findViewById(R.id.startButton));

        return content;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.startButton){
            // The hosting activity must be an ARActivity, or this cast throws.
            FragmentHelper.getProgressVisible(this);
            ((ARActivity) getActivity()).loadAurasma();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A NullPointerException from the progress lookup is printed and swallowed, not
        // propagated, so resuming does not crash on it.
        try{
            View s = FragmentHelper.getProgress(this);
            if(s != null && s.getVisibility() == View.VISIBLE){
                s.setVisibility(View.GONE);
            }
        }catch(NullPointerException e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean setExtraSpace() {
        return true;
    }

    @Override
    public String getTitle(Resources resources) {
        return "";
    }

    @Override
    protected int getTopPaddingFragment() {
        return 0;
    }
}
