/*
 * Drag callback interface: the start receives a row's view holder, and the stop receives an
 * itinerary item entity.
 */
package com.melrorel.utils;

import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.entities.TripItineraryItemEntity;

public interface TripItemDragInterface {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
    void onStopDrag(TripItineraryItemEntity item);
}
