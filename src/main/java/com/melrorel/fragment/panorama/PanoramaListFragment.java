/*
 * Lists the 360-degree media of a dream or of a Vuforia target and opens the tapped item. onCreate
 * chooses the source from the arguments, createContentView shows it through PanoramaListAdapter,
 * and onItemClick sends a photo to PanoramaDetailFragment and a video to
 * PanoramaVideoPlayerFragment, passing the dream id along.
 */
package com.melrorel.fragment.panorama;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.melrorel.adapters.PanoramaListAdapter;
import com.melrorel.entities.realm.PhotoOrVideoRealmModel;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.PanoramaVideoPlayerFragment;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class PanoramaListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    public static PanoramaListFragment newInstance(int dreamid){
        Bundle bundle = new Bundle();
        bundle.putInt("dreamid", dreamid);

        PanoramaListFragment fragment = new PanoramaListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Carries the dream id as well, so pages opened from a target's media still get a dream id.
     */
    public static PanoramaListFragment newInstance(int vuforiaTargetId,int dreamid){
        Bundle bundle = new Bundle();
        bundle.putInt("vuforiaId", vuforiaTargetId);
        bundle.putInt("dreamid", dreamid);
        PanoramaListFragment fragment = new PanoramaListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getTitle(Resources res) {
        return getActivity().getResources().getString(R.string.panorama_view);
    }


    private ArrayList<PhotoOrVideoRealmModel> photos;
    private int dreamid;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // vuforiaId takes precedence: when both keys are present, media comes from the target's
        // media360 list and dreamid is kept only to pass on.
        if (getArguments() != null && getArguments().containsKey("vuforiaId")) {
            photos = RealmManager.getVuforiaTargetsRealmModel(getArguments().getInt("vuforiaId")).getMedia360();
            dreamid = getArguments().getInt("dreamid");
        }
        else
        {
            try {
                // A NullPointerException in this lookup is caught and printed; photos then keeps
                // whatever the lookup assigned, which may be null.
                if (this.getArguments() != null && this.getArguments().containsKey("dreamid")) {
                    dreamid = getArguments().getInt("dreamid");
                    photos = RealmManager.getDreamItem(getArguments().getInt("dreamid")).get360Photos();
                    Log.e("photos",photos.toString());

                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.panorama_list_fragment, container, false);
        ListView list = view.findViewById(R.id.list);
        // photos stays null when no argument key matched, and is handed to the adapter as it is.
        list.setAdapter(new PanoramaListAdapter(inflater, photos));
        list.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The type is logged only for positions inside the list.
        if (photos!=null&&position>=0&&position<photos.size()){

            Log.e("photos",photos.get(position).getType());

        }
       // Checks run in order: type "photo" in any letter case opens the panorama detail; otherwise
       // a non-empty video value, then a non-empty videoUrl, opens the player. For example, type
       // "Video" with an empty video and a set videoUrl plays the videoUrl, and an item with
       // neither opens nothing.
       if (photos.get(position).getType().equalsIgnoreCase("photo")){
           addPage(PanoramaDetailFragment.newInstance(photos.get(position),dreamid));
       } else if (photos.get(position).getVideo() != null && photos.get(position).getVideo().length() > 0){
           addPage(PanoramaVideoPlayerFragment.newInstance(photos.get(position).getVideo(),dreamid));


       }
       else if (photos.get(position).getVideoUrl() != null && photos.get(position).getVideoUrl().length() > 0){
           addPage(PanoramaVideoPlayerFragment.newInstance(photos.get(position).getVideoUrl(),dreamid));


       }
    }

    @Override
    public boolean setExtraSpace() {
        return false;
    }

}
