package com.melrorel.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.melrorel.adapters.NewCategoryListAdapter;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.ListConteinerEntity;
import com.melrorel.entities.ThingsToDo;
import com.melrorel.entities.TripEntity;
import com.melrorel.washingtondc.R;

/**
 * List cell with side action buttons beside its content. A dream or things-to-do row shows the
 * list, check-off, trip, review and things-to-do actions; a trip row shows only remove. A tap on a
 * side button goes to the DreamCoolViewListener with the row's entity.
 */
public class DreamCoolView extends FrameLayout implements View.OnClickListener {

    /**
     * Side actions, each tied to the older NewCategoryListAdapter.BUTTON that OnClickDreamList
     * handles.
     */
    public enum SIDE_ITEM {
        ADD_TO_LIST(NewCategoryListAdapter.BUTTON.ADD_TO_LIST),
        CHECK_OFF(NewCategoryListAdapter.BUTTON.CHECK_OFF),
        ADD_TO_TRIP(NewCategoryListAdapter.BUTTON.ADD_TO_TRIP),
        ADD_REVIEW(NewCategoryListAdapter.BUTTON.ADD_REVIEW),
        THINGS_TO_DO(NewCategoryListAdapter.BUTTON.THINGS_TO_DO),
        REMOVE_TRIP(NewCategoryListAdapter.BUTTON.REMOVE_TRIP);

        public final NewCategoryListAdapter.BUTTON oldButtonName;

        SIDE_ITEM(NewCategoryListAdapter.BUTTON oldButtonName) {
            this.oldButtonName = oldButtonName;
        }
    }

    public interface DreamCoolViewListener {
        void onCenterClicked(ListConteinerEntity entity);

        void onSideItemClicked(SIDE_ITEM item, ListConteinerEntity entity);
    }

    private static final int[] SIDE_IDS = {R.id.side_add_to_list, R.id.side_check_off, R.id.side_add_to_trip,
            R.id.side_add_review, R.id.side_things_to_do, R.id.side_remove};
    private static final SIDE_ITEM[] SIDE_ITEMS = {SIDE_ITEM.ADD_TO_LIST, SIDE_ITEM.CHECK_OFF, SIDE_ITEM.ADD_TO_TRIP,
            SIDE_ITEM.ADD_REVIEW, SIDE_ITEM.THINGS_TO_DO, SIDE_ITEM.REMOVE_TRIP};

    private ListConteinerEntity entity;
    private DreamCoolViewListener listener;

    public DreamCoolView(Context context) {
        super(context);
    }

    public DreamCoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the side buttons that fit the row's entity and routes their taps to listener.
     */
    public void bind(ListConteinerEntity entity, DreamCoolViewListener listener) {
        this.entity = entity;
        this.listener = listener;
        Object object = entity != null ? entity.getObject() : null;
        boolean dream = object instanceof DreamEntity || object instanceof ThingsToDo;
        for (int i = 0; i < SIDE_IDS.length; i++) {
            View side = findViewById(SIDE_IDS[i]);
            if (side != null) {
                boolean show = SIDE_ITEMS[i] == SIDE_ITEM.REMOVE_TRIP ? object instanceof TripEntity : dream;
                side.setVisibility(show ? VISIBLE : GONE);
                side.setTag(SIDE_ITEMS[i]);
                side.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null && v.getTag() instanceof SIDE_ITEM) {
            listener.onSideItemClicked((SIDE_ITEM) v.getTag(), entity);
        }
    }
}
