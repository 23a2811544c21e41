/*
 * Drives swipe gestures on a RecyclerView whose holders are ItemCellViewHolder instances. Each
 * holder's viewForeground is moved through ItemTouchHelper's default UI utility, so viewBackground
 * stays in place beneath it. Selection, drawing and clearing all act on that foreground view. A
 * completed swipe goes to the listener together with the holder's adapter position. Any other
 * holder type fails the casts.
 */
package com.melrorel.utils;

import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.adapters.mapwithlistpackages.ItemCellViewHolder;

public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {

    private RecyclerItemTouchHelperListener listener;
    /**
     * Holds the last swipe offset with its sign flipped, e.g. a dX of -120 stores 120.
     */
    int distanceX;
    int minW = 0;


    /**
     * listener must be non-null, because onSwiped calls it without a check.
     */
    public RecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes a null holder when a selection ends, so only an actual selection
        // reaches the UI utility.
        if (viewHolder != null) {
            final View foregroundView = ((ItemCellViewHolder) viewHolder).viewForeground;
            Log.e("RecyclerItemTouchHelper", "onSelectedChanged");
            getDefaultUIUtil().onSelected(foregroundView);
        }
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        Log.e("RecyclerItemTouchHelper", "onChildDrawOver");
        final View foregroundView = ((ItemCellViewHolder) viewHolder).viewForeground;
        getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);

    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final View foregroundView = ((ItemCellViewHolder) viewHolder).viewForeground;
        Log.e("RecyclerItemTouchHelper", "clearView");
        getDefaultUIUtil().clearView(foregroundView);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        Log.e("RecyclerItemTouchHelper", "onChildDraw" + dX);
        ItemCellViewHolder holder = (ItemCellViewHolder) viewHolder;
        final View foregroundView = holder.viewForeground;
        final View backGroudView = holder.viewBackground;
        // The background's layout width is set to dX and then to 100 before the foreground
        // requests layout, so 100 is the width the next layout pass sees.
        backGroudView.getLayoutParams().width = (int) dX;
        int wD = foregroundView.getWidth();
        int xW = backGroudView.getWidth();
        distanceX = (int) dX;
        distanceX = distanceX * -1;
        backGroudView.getLayoutParams().width = 100;
        foregroundView.requestLayout();
        // dX and dY pass through unchanged, so the foreground follows the finger while the
        // background is not translated.
        getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);

    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter position can be RecyclerView.NO_POSITION if the item left the adapter before
        // this callback.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);

    }

    /**
     * Any move is accepted, but drags only begin when the dragDirs given to the constructor is
     * nonzero.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return true;
    }

    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
