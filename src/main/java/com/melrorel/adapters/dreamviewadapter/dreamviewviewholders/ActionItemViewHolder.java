/*
 * Shows a horizontal strip of action entries inside one row of a larger list. Each bind gives the
 * inner RecyclerView a new horizontal layout manager and a new BasicSectionHorizontalAdapter built
 * from the integer list and the listener stored at construction. Two private helpers convert
 * between dp and pixels.
 */
package com.melrorel.adapters.dreamviewadapter.dreamviewviewholders;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.adapters.dreamviewadapter.MarginItemDecoration;
import com.melrorel.adapters.dreamviewadapter.dreamviewviewholders.basicsection.BasicSectionHorizontalAdapter;
import com.melrorel.entities.DreamEntity;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class ActionItemViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView recyclerView;
    private BasicSectionHorizontalAdapter adapter;
    private View.OnClickListener actionClick;
    private int margin;

    public ActionItemViewHolder(@NonNull View itemView, View.OnClickListener actionClick) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.action_list);
        this.actionClick = actionClick;
    }

    public void bind(DreamEntity dreamEntity, ArrayList<Integer> actionIntList, Context context){
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new BasicSectionHorizontalAdapter(context, actionIntList, actionClick);
        // A recycled holder runs bind again, so the margin decoration is added only when none
        // exists; otherwise each rebind would add another decoration and the gaps would keep
        // growing.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new MarginItemDecoration((int)context.getResources().getDimension(R.dimen.diffoult_margin_horizontal)));
        recyclerView.setAdapter(adapter);
    }

    private int convertDpToPx(float dp, Context mContext){

        float founderPoint = 0.5f;
        float density = 1;

        if (mContext == null || mContext.getResources() == null || mContext.getResources().getDisplayMetrics() == null) {
            density = 1.0F;
        } else {
            density = mContext.getResources().getDisplayMetrics().density;
        }

        // Adding 0.5 before the int cast rounds to the nearest pixel: 5 dp at density 2.625 gives
        // 13.125 + 0.5 = 13.625, which becomes 13. With no context or metrics the density stays 1.
        return (int)(dp * density + founderPoint);
    }

    private static int convertPixelsToDp(float px, Context mContext){
        Resources resources = mContext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi divided by DENSITY_DEFAULT (160) is the scale factor, so 30 px at 480 dpi
        // gives 30 / 3 = 10 dp. The cast drops any fraction instead of rounding.
        float dp = px / ((float)metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return (int)dp;
    }

}
