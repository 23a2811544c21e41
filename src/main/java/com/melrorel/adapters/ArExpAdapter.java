/*
 * A RecyclerView adapter over ARSectionOrRow items. getItemViewType picks header or row from
 * isHeader. onCreateViewHolder inflates list_header or map_cell_for_list with the fragment's
 * inflater, and onBindViewHolder fills the view. Header items only set their text. Other items
 * show either a dream, using its name and image, or a 360 target, using the caption and thumbnail
 * of its first media. The image is cleared when no URL is found.
 */
package com.melrorel.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.component.ResourceImageView;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.VuforiaTargetsRealmModel;
import com.melrorel.fragment.armap.MapOfArGeoMapFragment;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

/**
 * AR experiences list: section headers, then dream rows (image and name) and 360 rows (thumbnail
 * and caption of the first media). Each row carries its dream or 360 target as the tag, which the
 * fragment's item touch listener reads.
 */
public class ArExpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view type values are the numbers onCreateViewHolder receives, and they choose the layout
     * to inflate.
     */
    private static final int VIEW_HEADER = 0;
    private static final int VIEW_ROW = 1;

    private final ArrayList<MapOfArGeoMapFragment.ARSectionOrRow> data;
    private final Fragment fragment;

    public ArExpAdapter(ArrayList<MapOfArGeoMapFragment.ARSectionOrRow> data, Fragment fragment) {
        // A null list is replaced with an empty one, so the item count is 0 instead of a failure.
        this.data = data != null ? data : new ArrayList<MapOfArGeoMapFragment.ARSectionOrRow>();
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).isHeader() ? VIEW_HEADER : VIEW_ROW;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = fragment.getLayoutInflater().inflate(viewType == VIEW_HEADER ? R.layout.list_header : R.layout.map_cell_for_list, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; views are
        // looked up again on each bind instead of being cached in the holder.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MapOfArGeoMapFragment.ARSectionOrRow item = data.get(position);
        View view = holder.itemView;
        if (item.isHeader()) {
            ((AppCompatTextView) view.findViewById(R.id.header)).setText(item.getHeaderStr());
            // Returns before any tag is set, so header views get no tag from this adapter.
            return;
        }
        TextView name = view.findViewById(R.id.name);
        ResourceImageView image = view.findViewById(R.id.image);
        image.setDefaultImage(R.drawable.noimage160);
        String imageUrl = null;
        // Any row that is not a dream is read as a 360 target.
        if (item.isDream()) {
            DreamEntity dream = item.getDream();
            name.setText(dream.getName());
            imageUrl = dream.getImage();
            view.setTag(dream);
        } else {
            VuforiaTargetsRealmModel target = item.getPanorama360();
            // A null or empty media list gives an empty caption and no image URL.
            boolean hasMedia = target.getMedia360() != null && target.getMedia360().size() > 0;
            name.setText(hasMedia ? target.getMedia360().get(0).getCaption() : "");
            imageUrl = hasMedia ? target.getMedia360().get(0).getThumbUrl() : null;
            view.setTag(target);
        }
        // A null or empty URL both fall back to image.clear(), so a recycled cell does not keep
        // the previous row's image URL set by this code.
        if (imageUrl != null && imageUrl.length() > 0) {
            image.setImageUrl(imageUrl);
        } else {
            image.clear();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
