/*
 * Feeds one horizontal strip of a dream detail screen, using the same item layout for every
 * section. The int type chooses the source list: 1 is things to do, 2 is the gallery, 3 is
 * packages and 4 is trails. The strip reads from the DreamEntity on every bind and count. For the
 * gallery, 360 photos are listed first, then the ordinary photos and videos.
 */
package com.melrorel.adapters.dreamviewadapter.dreamviewviewholders.linehorizontaiItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.PhotoOrVideoRealmModel;
import com.melrorel.washingtondc.R;

public class DreamHorizontalViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private DreamEntity dreamEntity;
    private Context mContext;
    /**
     * Any value other than 1 to 4 gives a count of 0, and nothing is bound.
     */
    private int type;
    private View.OnClickListener singleItemClick;

    public DreamHorizontalViewAdapter(Context context, DreamEntity dreamEntity, int type, View.OnClickListener _singleItemClick) {
        mContext = context;
        this.dreamEntity = dreamEntity;
        this.type = type;
        singleItemClick = _singleItemClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SingleItemDreamHorizontal(LayoutInflater.from(mContext).inflate(R.layout.home_recycler_horizontal_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SingleItemDreamHorizontal horizontal = (SingleItemDreamHorizontal) holder;
        switch (type) {
            case 1:
                horizontal.bind(dreamEntity.getThings_to_do().get(position),mContext,singleItemClick);
                break;
            case 2:
                // The gallery uses the bind overload that takes no context; the item comes from
                // the merged 360 and photo/video sequence.
                horizontal.bind(getPhotosArrayIndex(position),singleItemClick);
                break;
            case 3:
                horizontal.bind(dreamEntity.getDream_packages().get(position),mContext,singleItemClick);
                break;
            case 4:
                horizontal.bind(dreamEntity.getTrails().get(position),mContext,singleItemClick);
                break;
        }
    }

    /**
     * Maps a flat position onto two lists. For example, with 2 360 photos and 3 photos or videos,
     * positions 0 and 1 read the 360 list, and position 3 reads photo/video index 3 - 2 = 1. When
     * only one list is non-empty, the position indexes it directly. It returns null only when both
     * lists are null or empty, and getItemCount reports 0 in that case.
     */
    private PhotoOrVideoRealmModel getPhotosArrayIndex(int position){
        if (dreamEntity.get360Photos()!=null && dreamEntity.get360Photos().size()>0 && dreamEntity.getPhotoAndVideoArray()!=null && dreamEntity.getPhotoAndVideoArray().size()>0){
            if (position < dreamEntity.get360Photos().size()){
                return dreamEntity.get360Photos().get(position);
            }else {
                return dreamEntity.getPhotoAndVideoArray().get(position-dreamEntity.get360Photos().size());
            }
        }else if (dreamEntity.get360Photos()!=null && dreamEntity.get360Photos().size()>0){
            return dreamEntity.get360Photos().get(position);
        }else if (dreamEntity.getPhotoAndVideoArray()!=null && dreamEntity.getPhotoAndVideoArray().size()>0){
            return dreamEntity.getPhotoAndVideoArray().get(position);
        }
        return null;
    }
    @Override
    public int getItemCount() {
        switch (type){
            case 1:
                return dreamEntity!=null && dreamEntity.getThings_to_do()!=null&& dreamEntity.getThings_to_do().size()>0?dreamEntity.getThings_to_do().size():0;
            case 2:
                // Mirrors getPhotosArrayIndex: it gives the sum of both list sizes when both are
                // non-empty, otherwise the size of whichever one is non-empty, and 0 when neither
                // is or the entity is null.
                return  dreamEntity!=null?(dreamEntity.get360Photos()!=null && dreamEntity.get360Photos().size()>0 && dreamEntity.getPhotoAndVideoArray()!=null && dreamEntity.getPhotoAndVideoArray().size()>0)?dreamEntity.getPhotoAndVideoArray().size()+dreamEntity.get360Photos().size(): (dreamEntity.get360Photos()!=null && dreamEntity.get360Photos().size()>0)?dreamEntity.get360Photos().size():(dreamEntity.getPhotoAndVideoArray()!=null && dreamEntity.getPhotoAndVideoArray().size()>0)?dreamEntity.getPhotoAndVideoArray().size():0:0;
            case 3:
                return dreamEntity!=null && dreamEntity.getDream_packages()!=null&& dreamEntity.getDream_packages().size()>0?dreamEntity.getDream_packages().size():0;
            case 4:
                return dreamEntity!=null && dreamEntity.getTrails()!=null&& dreamEntity.getTrails().size()>0?dreamEntity.getTrails().size():0;
        }
        return 0;
    }
}
