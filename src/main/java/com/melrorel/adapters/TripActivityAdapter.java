/*
 * Drives an itinerary RecyclerView from one flat list that mixes day separators and activities.
 * refresh replaces the list, and enableEditMode rebinds every row so the edit controls and
 * empty-day separators appear or hide. During a drag, the drag interface gets onStartDrag from the
 * handle. onItemMove is then called for each step to swap rows, and onItemDrop assigns the final
 * day and reports the item back. needChange and resetChange let the caller tell whether the order
 * changed and has to be saved.
 */
package com.melrorel.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.component.ResourceImageView;
import com.melrorel.entities.TripItineraryItemEntity;
import com.melrorel.utils.TripItemDragInterface;
import com.melrorel.washingtondc.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Trip itinerary: day separator rows (type -5; a separator of day k heads the activities of day
 * k + 1) and activity rows (image and name). In edit mode the activities show edit, delete and a
 * drag handle, and the hidden separators of empty days show so activities can be dragged there; a
 * dropped activity takes the day of the separator above it. Taps reach the
 * OnTripActivityClickListener with the row's entity as the tag.
 */
public class TripActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Matches the entity's type value and also serves as the view type, so separators and
     * activities are recycled in separate pools.
     */
    private static final int TYPE_NEW_DAY = -5;
    /**
     * A fixed day length: a separator's date is start_time + day * DAY_MILLIS, so day 2 gives
     * start_time + 172800000 ms.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public enum BUTTON {
        MAIN_CONTENT, EDIT, DELETE
    }

    public interface OnTripActivityClickListener {
        void onClick(View v, BUTTON button);
    }

    private final LayoutInflater inflater;
    private final OnTripActivityClickListener listener;
    private final TripItemDragInterface dragListener;
    private ArrayList<TripItineraryItemEntity> data = new ArrayList<>();
    private boolean editMode = false;
    private boolean changed = false;
    /**
     * Stays 0 until setStart_time is called, so dates bound before that count from the epoch.
     */
    private long start_time;

    public TripActivityAdapter(LayoutInflater inflater, OnTripActivityClickListener listener, TripItemDragInterface dragListener) {
        this.inflater = inflater;
        this.listener = listener;
        this.dragListener = dragListener;
    }

    public void refresh(ArrayList<TripItineraryItemEntity> items) {
        // A null list becomes an empty one so getItemCount and getItem never see null. The list is
        // held by reference, so drags reorder the caller's own list.
        data = items != null ? items : new ArrayList<TripItineraryItemEntity>();
        notifyDataSetChanged();
    }

    /**
     * The trip's first day, in epoch milliseconds; separators show their date from it.
     */
    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void enableEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * True when rows were moved since the last resetChange.
     */
    public boolean needChange() {
        return changed;
    }

    public void resetChange() {
        changed = false;
    }

    public Object getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void onItemMove(int from, int to) {
        // Moves that fall outside the list are ignored and leave the changed flag untouched.
        if (from < 0 || to < 0 || from >= data.size() || to >= data.size()) {
            return;
        }
        // Only the two positions are exchanged. This equals a one-step move when the drag code
        // reports neighbouring positions, and notifyItemMoved animates exactly that step.
        Collections.swap(data, from, to);
        notifyItemMoved(from, to);
        changed = true;
    }

    public void onItemDrop(int position) {
        // getItem yields null for an out-of-range position; separators themselves are never
        // re-dayed or reported.
        TripItineraryItemEntity item = (TripItineraryItemEntity) getItem(position);
        if (item == null || item.getType() == TYPE_NEW_DAY) {
            return;
        }
        // Walks upward to the nearest separator and takes its day plus one. A drop below the
        // separator with day 2 sets day 3. With no separator above, the item keeps its day.
        for (int i = position - 1; i >= 0; i--) {
            if (data.get(i).getType() == TYPE_NEW_DAY) {
                item.setDay(data.get(i).getDay() + 1);
                break;
            }
        }
        // The drag listener is told of every drop, whether or not the day changed.
        if (dragListener != null) {
            dragListener.onStopDrag(item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every non-separator type shares view type 0 and so the one activity layout.
        return data.get(position).getType() == TYPE_NEW_DAY ? TYPE_NEW_DAY : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(viewType == TYPE_NEW_DAY ? R.layout.trip_day_row : R.layout.trip_activity_row, parent, false);
        // A bare holder is enough because all child views are looked up on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        TripItineraryItemEntity item = data.get(position);
        View view = holder.itemView;
        if (item.getType() == TYPE_NEW_DAY) {
            // Hidden separators (empty days) are collapsed only outside edit mode, so they become
            // drop targets while editing.
            boolean hidden = item.isHide() && !editMode;
            view.setVisibility(hidden ? View.GONE : View.VISIBLE);
            // The height is set to 0 or WRAP_CONTENT on every bind as well as the visibility,
            // because a recycled holder may arrive in either state.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = hidden ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(params);
            ((TextView) view.findViewById(R.id.day)).setText(view.getContext().getString(R.string.day_word) + " " + (item.getDay() + 1));
            ((TextView) view.findViewById(R.id.date)).setText(DateFormat.getDateInstance().format(new Date(start_time + item.getDay() * DAY_MILLIS)));
            // Separators return early and get no tag or click listeners.
            return;
        }
        ((TextView) view.findViewById(R.id.name)).setText(item.getActivities() != null && item.getActivities().size() > 0 ? item.getActivities().get(0).getName() : "");
        ResourceImageView image = view.findViewById(R.id.image);
        image.setDefaultImage(R.drawable.noimage160);
        // When there is no image or setThumbImage reports failure, the view is cleared rather than
        // keeping a recycled picture.
        if (item.getImage() == null || !image.setThumbImage(item.getImage())) {
            image.clear();
        }
        // The listener receives only the tapped view, so the root and each button carry the entity
        // as their tag.
        view.setTag(item);
        view.setOnClickListener(v -> listener.onClick(v, BUTTON.MAIN_CONTENT));
        View edit = view.findViewById(R.id.edit);
        edit.setVisibility(editMode ? View.VISIBLE : View.GONE);
        edit.setTag(item);
        edit.setOnClickListener(v -> listener.onClick(v, BUTTON.EDIT));
        View delete = view.findViewById(R.id.delete);
        delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        delete.setTag(item);
        delete.setOnClickListener(v -> listener.onClick(v, BUTTON.DELETE));
        View handle = view.findViewById(R.id.drag_handle);
        handle.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Returning false leaves the touch unconsumed; ACTION_DOWN alone starts the drag, so
        // pressing the handle begins it at once.
        handle.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && dragListener != null) {
                dragListener.onStartDrag(holder);
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
