/*
 * Builds numbered trail rows for a list view, one per dream. Each row has a circle with its
 * 1-based position, a display name and an image loaded from the dream's URL. The companion
 * configuration is loaded once in the constructor and decides how names are composed. Without a
 * location, the short name or the name cut at its first comma is shown. Otherwise the short name
 * is followed by the main location name. refreshList can later replace the list.
 */
package com.melrorel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrorel.component.ResourceImageView;
import com.melrorel.component.RoundedCircleWithNumberInside;
import com.melrorel.config.Companions;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.utils.RESOURCE_RESIZE;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

/**
 * Custom adapter for dreams in the form of trail
 *
 */

public class TrailDreamsAdapter extends BaseAdapter {

    /**
     * Loaded once at construction. Its no-location flag decides the naming rule for every row.
     */
    private CompanionDetailRealm companion;

    public TrailDreamsAdapter(Context context, ArrayList<DreamEntity> entity) {
        this.entities = entity;
        companion = Companions.getOrLoad(context);
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Must be non-null, because the count, item and id lookups read it directly.
     */
    private ArrayList<DreamEntity> entities;
    private LayoutInflater mInflater;

    public int getCount() {
        return entities.size();
    }

    public Object getItem(int position) {
        return entities.get(position);
    }

    public long getItemId(int position) {
        // Ids come from the entity's hashCode, so they are only as stable as that method and two
        // rows can share one.
        return entities.get(position).hashCode();
    }

    /**
     * функция отображения элементов списка
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.trail_dream_row,
                    parent, false);
        }

        RoundedCircleWithNumberInside circle = (RoundedCircleWithNumberInside)convertView.findViewById(R.id.circle);
        // Positions are zero-based, so the first row shows 1.
        circle.setText(Integer.toString(position+1));

        // In this branch a name such as "Capitol, East Front" with no short name is shown as
        // "Capitol". A name without a comma is shown whole.
        if (companion.isNo_location()){//если нет локации
            if ((entities.get(position).getPartial_short_name() != null && entities.get(position).getPartial_short_name().length() > 0)) {//и есть короткое название видимой части
                ((TextView) convertView.findViewById(R.id.dream_name)).setText(entities.get(position).getPartial_short_name());
            } else if (entities.get(position).getName().contains(",")) {//или имя с разделителем
                ((TextView) convertView.findViewById(R.id.dream_name)).setText(entities.get(position).getName().substring(0, entities.get(position).getName().indexOf(",")));//то имя до разделителя

            } else {//или если нет всего этого
                ((TextView) convertView.findViewById(R.id.dream_name)).setText(entities.get(position).getName());//то просто задаем имя в обычном виде
            }
        }else{
            // For example, short name "Lincoln Memorial" and main location "National Mall" give
            // "Lincoln Memorial National Mall". Without a location name, the text is the short
            // name followed by a single space.
            StringBuffer name = new StringBuffer();

            // With no short name, the full name is shown unchanged, even if a main location name
            // exists.
            if ((entities.get(position).getPartial_short_name()!=null && entities.get(position).getPartial_short_name().length()>0)) {
                name.append(entities.get(position).getPartial_short_name());
                name.append(" ");
                if (entities.get(position).getPartial_main_loc_name()!=null && entities.get(position).getPartial_main_loc_name().length()>0)
                    name.append(entities.get(position).getPartial_main_loc_name());
                ((TextView) convertView.findViewById(R.id.dream_name)).setText(name.toString());
            }else{
                ((TextView) convertView.findViewById(R.id.dream_name)).setText(entities.get(position).getName());
            }
        }
        ((ResourceImageView) convertView.findViewById(R.id.dream_image)).setScaleType(RESOURCE_RESIZE.CENTER_CROP);
        ((ResourceImageView) convertView.findViewById(R.id.dream_image))
                .setImageUrl(entities.get(position).getImage());
        // The same recycled row is returned after its circle, name and image have been rebound for
        // this position.
        return convertView;
    }

    /**
     * refresh list
     */
    public void refreshList(ArrayList<DreamEntity> entity) {
        // A null list keeps the current data, but observers are still notified.
        if (entity != null){
            entities = entity;
        }
        notifyDataSetChanged();
    }

}
