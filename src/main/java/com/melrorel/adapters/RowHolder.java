/*
 * Holds one home-screen section row: a header, a horizontally scrolling list fed by a
 * NewHomeHorizontalAdapter, a see-all button, an empty-state message and a progress ball. The
 * constructor finds the views and sets up the horizontal layout and inner adapter once. bind then
 * fills them from a HomeConteinerEntity each time the holder is reused. bind chooses one of three
 * states: items present, still loading with the ball shown, or loaded but empty with a
 * type-specific message. The click listener passed in is shared by the see-all button and the
 * inner adapter.
 */
package com.melrorel.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.component.ProgressBarWithBall;
import com.melrorel.config.Config;
import com.melrorel.config.Target;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.HomeConteinerEntity;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

public class RowHolder extends RecyclerView.ViewHolder {
    private View.OnClickListener clickListener;
    private RecyclerView horizontalList;
    private AppCompatTextView header, seeAll;
    private AppCompatTextView noContent;
    private ProgressBarWithBall ball;
    private NewHomeHorizontalAdapter horizontalAdapter;
    private Context mContext;

    public RowHolder(View convertView, Context context, View.OnClickListener clickListener) {
        super(convertView);
        this.clickListener = clickListener;
        mContext = context;

        horizontalList = (RecyclerView) convertView.findViewById(R.id.horizontal_list);
        header = (AppCompatTextView) convertView.findViewById(R.id.header);
        seeAll = (AppCompatTextView) convertView.findViewById(R.id.show_all_btn);
        horizontalList = (RecyclerView) convertView.findViewById(R.id.recycler);
        noContent = (AppCompatTextView) convertView.findViewById(R.id.no_content);
        ball = (ProgressBarWithBall) convertView.findViewById(R.id.ball);
        // The ball stays hidden until bind finds the section still loading.
        ball.setVisibility(View.GONE);
        // The list is horizontal and not reversed, so items run left to right.
        horizontalList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // There is one inner adapter per holder; bind swaps its data instead of creating a new
        // adapter when the holder is recycled.
        horizontalAdapter = new NewHomeHorizontalAdapter(clickListener);
        horizontalList.setAdapter(horizontalAdapter);
    }


    // Types: 1 dreams, 2 news, 3 deals, 4 other apps, 5 events
    public void bind(HomeConteinerEntity entity) {
        // Tag and listener are set before the null check, so a null entity leaves see-all
        // clickable with a null tag while the rest of the row keeps what it showed before.
        seeAll.setTag(entity);
        seeAll.setOnClickListener(clickListener);
        if (entity == null) {
            return;
        }
        // Types 3 and 4 mark the list as not fixed size, and 1, 2 and 5 as fixed; any other type
        // leaves the earlier setting in place.
        switch (entity.getType()) {
            case 1:
                horizontalList.setHasFixedSize(true);
                break;
            case 2:
                horizontalList.setHasFixedSize(true);
                break;
            case 3:
                horizontalList.setHasFixedSize(false);
                break;
            case 4:
                horizontalList.setHasFixedSize(false);
                break;
            case 5:
                horizontalList.setHasFixedSize(true);
                break;
        }
        header.setText(entity.getName());
        // A non-empty list shows the items and see-all and hides the message and the ball. The
        // second refresh argument is false only for type 4, so type 2, for example, passes true.
        if (entity.getList() != null && entity.getList().size() > 0) {
            seeAll.setVisibility(View.VISIBLE);
            horizontalAdapter.refresh(entity.getList(), entity.getType() == 4 ? false : true, entity.getType());
            noContent.setVisibility(View.GONE);
            ball.setVisibility(View.GONE);
        } else {
            if (entity.isShowProgress()) {
                // While loading, the inner adapter is given null instead of a list and the ball is
                // coloured before it is shown.
                horizontalAdapter.refresh(null, entity.getType() == 4 ? false : true, entity.getType());
                if (Target.isNewZealand()) {
                    ball.init(Color.WHITE);
                } else {
                    // The colour comes from the stored brand detail's main colour when it is
                    // non-empty, prefixed with '#' for Color.parseColor; otherwise the first_color
                    // resource is used.
                    BrandingCompanion companion = RealmManager.getBrandDetail(Config.wsCompanion);
                    if (companion != null && companion.getMain_color() != null && companion.getMain_color().length() > 0) {
                        int color = Color.parseColor("#" + companion.getMain_color());
                        ball.init(color);
                    } else {
                        ball.init(ContextCompat.getColor(mContext, R.color.first_color));
                    }
                }

                noContent.setVisibility(View.GONE);
                seeAll.setVisibility(View.GONE);
                ball.setVisibility(View.VISIBLE);
            } else {
                ball.setVisibility(View.GONE);
                // Loaded but empty: the entity's own list, here null or empty, is still passed to
                // the inner adapter.
                horizontalAdapter.refresh(entity.getList(), entity.getType() != 4, entity.getType());
                seeAll.setVisibility(View.GONE);
                // A type outside 1 to 5 keeps whatever message text was set last.
                switch (entity.getType()) {
                    case 1:
                        noContent.setText("No dreams found.");
                        break;
                    case 2:
                        noContent.setText("No news found.");
                        break;
                    case 3:
                        noContent.setText("No deals found.");
                        break;
                    case 4:
                        noContent.setText("No Other Apps are Nearby.");
                        break;
                    case 5:
                        noContent.setText("No Events found.");
                        break;
                }
                noContent.setVisibility(View.VISIBLE);
            }
        }
    }
}
