/*
 * Builds a vertical list of friend rows, each an oval avatar beside the full name, all made once
 * in the constructor. Rows from the fourth on start hidden and are collected in hiddenRows. When
 * there are such rows, a toggle label added last flips all of them between shown and gone and
 * swaps its own text. Row taps go to the listener passed in, which may be null.
 */
package com.melrorel.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrorel.entities.UserEntity;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

/**
 * Column of friends (avatar and name). It first shows a few friends and a "show more" label that
 * expands the list to all of them ("show less" collapses it again). Tapping a friend goes to the
 * expandableOption listener.
 */
public class ExpandableFriendsView extends LinearLayout {

    /**
     * Rows at indices 0 to 2 always show; with five friends, rows 3 and 4 go into hiddenRows.
     */
    private static final int COLLAPSED_COUNT = 3;

    public interface expandableOption {
        void onFriendClick(UserEntity friend);
    }

    private final ArrayList<View> hiddenRows = new ArrayList<>();
    /**
     * Read and flipped only by the toggle's click handler; it starts false, matching the toggle's
     * first text.
     */
    private boolean expanded = false;

    public ExpandableFriendsView(Context context, ArrayList<UserEntity> friends, final expandableOption listener) {
        super(context);
        setOrientation(VERTICAL);
        // The 48 dp avatar and 8 dp padding in pixels; at density 2 that is 96 and 16 px.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        // A null list returns before any row or toggle is added, leaving an empty column.
        if (friends == null) {
            return;
        }
        for (int i = 0; i < friends.size(); i++) {
            final UserEntity friend = friends.get(i);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            ResourceImageView avatar = new ResourceImageView(context);
            avatar.setDefaultImage(R.drawable.noimage160).setDrawAsOval(true);
            avatar.setImageResource(friend.getAvatar());
            row.addView(avatar, new LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setPadding(padding, 0, 0, 0);
            name.setText(friend.getFullName());
            row.addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // The listener is checked at tap time, so with a null listener the rows simply do
            // nothing when tapped.
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onFriendClick(friend);
                }
            });
            if (i >= COLLAPSED_COUNT) {
                row.setVisibility(GONE);
                hiddenRows.add(row);
            }
            addView(row);
        }
        // With three or fewer friends no toggle is added at all.
        if (!hiddenRows.isEmpty()) {
            final TextView toggle = new TextView(context);
            toggle.setPadding(padding, padding, padding, padding);
            toggle.setText(R.string.show_more);
            toggle.setOnClickListener(v -> {
                expanded = !expanded;
                for (View row : hiddenRows) {
                    row.setVisibility(expanded ? VISIBLE : GONE);
                }
                toggle.setText(expanded ? R.string.show_less : R.string.show_more);
            });
            addView(toggle);
        }
    }
}
