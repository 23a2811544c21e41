/*
 * Presents dreams that still need a review as a stack of swipeable cards over a blurred, dimmed
 * full-screen background. Tapping a card opens AddReview with this dialog as its callback. A
 * confirmed review removes that card and advances the stack, and the dialog closes once no cards
 * remain. Every dismissal postpones the review prompt through EventManager; the "do not show" box
 * also turns the prompt off for good.
 */
package com.melrorel.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.melrorel.adapters.SwipeReviewAdapter;
import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.DreamEntity;
import com.melrorel.utils.BlurBuilder;
import com.melrorel.utils.EventManager;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class UnReviewDreamDialog extends Dialog implements View.OnClickListener, AddReview.addReviewInterface {
    private SwipeFlingAdapterView swipeFlingAdapterView;
    private Activity activity;
    private ArrayList<DreamEntity> dreamEntities;
    private SwipeReviewAdapter adapter;

    /**
     * No title is requested here, ahead of the setContentView in onCreate. The dismiss listener
     * fires on every close path, so on the addReviewOk path postponeReviewDream runs once there
     * and once here.
     */
    public UnReviewDreamDialog(Context context, Activity activity, ArrayList<DreamEntity> dreamEntities) {
        super(context, R.style.Theme_BlurredPopUp);
        this.activity = activity;
        setCanceledOnTouchOutside(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dreamEntities = dreamEntities;

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventManager.getInstance(activity).postponeReviewDream();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.unreviewed_dialog);
        // Must follow setContentView, because it looks up the dialog_bg view.
        prepareBG();
        findViewById(R.id.close).setOnClickListener(this);
        CheckBox box = findViewById(R.id.do_not_show);
        // The checkbox is optional in the layout.
        if (box != null)box.setOnClickListener(this);
        swipeFlingAdapterView = (SwipeFlingAdapterView) findViewById(R.id.frame);
        adapter = new SwipeReviewAdapter(dreamEntities, LayoutInflater.from(getContext()));
        if (swipeFlingAdapterView != null) {
            swipeFlingAdapterView.setAdapter(adapter);
            swipeFlingAdapterView.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
                @Override
                public void removeFirstObjectInAdapter() {
                    adapter.swapItem(0);
                }

                @Override
                public void onLeftCardExit(Object dataObject) {
                }

                @Override
                public void onRightCardExit(Object dataObject) {
                }

                @Override
                public void onAdapterAboutToEmpty(int itemsInAdapter) {
                }

                @Override
                public void onScroll(float scrollProgressPercent) {
                }

            });

            swipeFlingAdapterView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
                @Override
                public void onItemClicked(int itemPosition, Object dataObject) {
                    // Only DreamEntity items open the review form, and this dialog receives its
                    // addReviewOk result.
                    if (dataObject instanceof DreamEntity) {
                        AddReview addReview = new AddReview(getContext(), activity, ((DreamEntity) dataObject), UnReviewDreamDialog.this);
                        addReview.show();
                    }
                }
            });
        }


        View line = findViewById(R.id.line);
        if (line != null) {
            Drawable drawable = line.getBackground();

            // Tints the divider with the contrast colour of the companion named by
            // Config.wsCompanion. The stored value gets a "#" prefix, so "1A2B3C" is parsed as
            // "#1A2B3C". With no brand stored, the app's contrast colour is used. SRC_ATOP colours
            // only the drawable's opaque pixels.
            BrandingCompanion b = RealmManager.getBrandDetail(Config.wsCompanion);
            if (drawable != null) {
                if (b != null)
                    drawable.setColorFilter(Color.parseColor("#" + b.getContrast_color()), PorterDuff.Mode.SRC_ATOP);
                else
                    drawable.setColorFilter(ContextCompat.getColor(getContext(),R.color.contrast), PorterDuff.Mode.SRC_ATOP);
            }
        }

    }

    /**
     * Uses the bitmap that BlurBuilder.blur builds from the activity as the background, when an
     * activity is given. It then dims what lies behind to 0.65 and fills the whole screen.
     */
    private void prepareBG(){
        if (activity != null){
            View view = findViewById(R.id.dialog_bg);
            view.setBackground(new BitmapDrawable(getContext().getResources(), BlurBuilder.blur(activity)));
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.65f;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close:
                dismiss();
                break;
            // Dismissing first fires the dismiss listener's postpone, and then the prompt is
            // switched off.
            case R.id.do_not_show:
                dismiss();
                EventManager.getInstance(activity).neverShowReviewDreams();
                break;
        }
    }

    @Override
    public void addReviewOk(DreamEntity dreamEntity) {
        if (dreamEntity != null && adapter != null) {
            adapter.removeItem(dreamEntity);
            swipeFlingAdapterView.requestLayout();
            swipeFlingAdapterView.getTopCardListener().selectLeft();
            if (adapter.getCount() == 0){
                EventManager.getInstance(activity).postponeReviewDream();
                dismiss();
            }
        }
    }
}
