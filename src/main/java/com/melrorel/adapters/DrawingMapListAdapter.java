/*
 * Shows one list cell per MapGroup, with the image of the group's first map drawing and a "Map
 * for" caption. getItem returns null, so the MapGroup reaches click handlers only through each
 * cell's tag, together with the listener passed to the constructor.
 */
package com.melrorel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrorel.component.ResourceImageView;
import com.melrorel.component.TypefacedTextView;
import com.melrorel.entities.MapDrawingsEntity;
import com.melrorel.entities.MapGroup;
import com.melrorel.entities.realm.RealmIntObject;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class DrawingMapListAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private View.OnClickListener onClick = null;
    private ArrayList<MapGroup> mapGroups = null;

    /**
     * With this constructor both onClick and mapGroups stay null; the count is zero until refresh
     * supplies groups, and cells then get no click listener.
     */
    public DrawingMapListAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public DrawingMapListAdapter(LayoutInflater inflater, View.OnClickListener onItemClick, ArrayList<MapGroup> mapGroups) {
        this.inflater = inflater;
        this.onClick = onItemClick;
        this.mapGroups = mapGroups;
    }

    public void refresh(ArrayList<MapGroup> mapGroups) {
        this.mapGroups = mapGroups;
        // notifyDataSetInvalidated tells the list that the old data is no longer valid, not just
        // changed.
        notifyDataSetInvalidated();
    }

    public int getCount() {
        if (mapGroups != null) {
            return mapGroups.size();
        } else return 0;
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    /**
     * Reuses the recycled view when one is given, so every field below is set again on each call
     * to replace the previous group's values.
     */
    public View getView(int i, View convertView1, ViewGroup viewGroup) {
        View view = convertView1;

        if (null == view) {
            view = inflater.inflate(R.layout.map_cell_for_list, null);
        }

        // Needs each group to hold at least one drawing id and RealmManager.getMapItem to find it;
        // only the first drawing supplies the image.
        RealmIntObject obInt = mapGroups.get(i).getMap_drawings().get(0);
        MapDrawingsEntity mdEntity = RealmManager.getMapItem(obInt.getObInt());
        if (mdEntity.getImage() != null && mdEntity.getImage().length() > 0) {
            ((ResourceImageView) view.findViewById(com.facebook.R.id.image)).setImageUrl(mdEntity.getImage());
        } else {
            ((ResourceImageView) view.findViewById(com.facebook.R.id.image)).setDefaultImage(R.drawable.noimage320);
        }

        // A missing or empty name leaves just "Map for" followed by a line break.
        String name = "Map for\n" + ((mapGroups.get(i).getName() != null && mapGroups.get(i).getName().length() > 0) ? mapGroups.get(i).getName() : "");

        ((TypefacedTextView) view.findViewById(R.id.name)).setText(name);

        view.setTag(mapGroups.get(i));
        view.setOnClickListener(this.onClick);
        return view;
    }
}
