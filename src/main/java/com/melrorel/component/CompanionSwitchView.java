/*
 * Shows a logo bar with a switch button over a companion grid, all inflated from
 * companion_switch_view into this FrameLayout. Taps on the button or the background area, and grid
 * item taps, call manageList, which opens the grid when it is GONE and RealmManager holds
 * companions, and otherwise hides it. A chosen item's code goes to the changeHomePage listener.
 * The other public methods only restyle the logo, the button and the background under the logo.
 */
package com.melrorel.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.melrorel.adapters.CompanionListAdapter;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class CompanionSwitchView extends FrameLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Kept for inflating, logo loading and the adapter's LayoutInflater.
     */
    private Context context;
    private MyCustomImageView logoImage;
    private AppCompatImageView switch_companion_btn;
    private GridView gridView;
    private View bg, bgLogo;
    /**
     * Set through setListener; only onItemClick uses it.
     */
    private changeHomePage listener;

    public CompanionSwitchView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CompanionSwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CompanionSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // The layout is attached to this view, so the ids looked up below must exist in it; each
        // constructor runs this once.
        inflate(context, R.layout.companion_switch_view, this);
        logoImage = findViewById(R.id.home_top_logo);
        bg = findViewById(R.id.alpha_under_grid);
        bgLogo = findViewById(R.id.bg_logo);
        findViewById(R.id.bg_click).setOnClickListener(this);
        switch_companion_btn = findViewById(R.id.switch_companion_btn);
        switch_companion_btn.setOnClickListener(this);
        gridView = findViewById(R.id.grid);
        gridView.setOnItemClickListener(this);
    }

    public void setLogoImage(String bgImage, int color) {
        // The name "melrorel", in any case, hides the logo instead of loading it; bgImage must
        // not be null.
        if (bgImage.equalsIgnoreCase("melrorel")) {
            if (logoImage != null)
                logoImage.setVisibility(View.INVISIBLE);
            return;
        }
        if (logoImage != null)
            logoImage.init(context, color, bgImage);
    }

    /**
     * One color filter tints both the logo and the switch button.
     */
    public void setTint(int color) {
        if (logoImage != null)
            logoImage.setColorFilter(color);

        if (switch_companion_btn != null)
            switch_companion_btn.setColorFilter(color);
    }

    /**
     * Toggles the grid: the list is built only while the grid is GONE, so a visible grid gets an
     * empty list and is hidden by the else branch.
     */
    public void manageList(String toSet) {
        ArrayList companionList = new ArrayList<>();
        if (RealmManager.getCompanionArray() != null
                && RealmManager.getCompanionArray().size() > 0) {
            ArrayList<CompanionDetailRealm> companionArray = RealmManager
                    .getCompanionArray();
            if (gridView != null && bg != null
                    && gridView.getVisibility() == (View.GONE)
                    && companionArray != null && companionArray.size() > 0) {
                // The MelroRel entry goes first only for a non-null toSet other than melrorel;
                // calls with null never add it.
                if (toSet != null
                        && !toSet
                        .equalsIgnoreCase("melrorel")) {
                    companionList
                            .add(RealmManager
                                    .getCompanionDetail("MelroRel"));
                }

                // Other companions follow in stored order; entries coded MelroRel are skipped so
                // that entry never appears twice.
                for (int i = 0; i < companionArray.size(); i++) {
                    if (!companionArray.get(i).getCode()
                            .equalsIgnoreCase("MelroRel")) {
                        companionList.add(companionArray
                                .get(i));
                    }
                }
            }
        }
        // Shows the grid and builds a new adapter only for a non-empty list; a GONE grid with no
        // companions stays GONE.
        if (companionList.size() > 0 && (gridView.getVisibility() != View.VISIBLE)) {
            bg.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.VISIBLE);
            // The swing-in adapter wraps the list adapter and is given the grid so rows animate in
            // as they appear.
            CompanionListAdapter adapter = new CompanionListAdapter(LayoutInflater.from(context), companionList);
            SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
            animationAdapter.setAbsListView(gridView);
            gridView.setAdapter(animationAdapter);
        } else {
            if (gridView != null && bg != null) {
                if (gridView.getVisibility() == View.VISIBLE) {
                    bg.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setBackgroundImageUnderLogo(BrandingCompanion branding) {
        // The branding's navbar image is wrapped as a drawable for this view's resources;
        // setBackgroundUnderLogo replaces it with a flat color.
        Drawable img = new BitmapDrawable(getResources(), branding.getNavbar_beamstr());
        bgLogo.setBackground(img);
    }

    public void setBackgroundUnderLogo(int mainColor) {
        bgLogo.setBackgroundColor(mainColor);
    }

    public void rotateArrow(int rotateFrom, int rotateTo) {
        // Rotates around the button's center over 500 ms; fillAfter keeps the end angle, so a
        // following call should start from it, e.g. 0 to 180 then 180 to 0.
        RotateAnimation anim = new RotateAnimation(rotateFrom, rotateTo,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
                .5f);
        anim.setDuration(500);
        anim.setFillAfter(true);
        switch_companion_btn.startAnimation(anim);
    }

    public void setListener(changeHomePage listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Every handled click toggles the grid; the null argument leaves out the MelroRel entry.
        if (v.getId() == R.id.alpha || v.getId() == R.id.switch_companion_btn || v.getId() == R.id.bg_click) {
            manageList(null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only items tagged with a CompanionDetailRealm are handled; without a listener the tap
        // changes nothing and the grid stays open.
        if (view.getTag() instanceof CompanionDetailRealm) {
            if (listener != null) {
                listener.setHomePage(((CompanionDetailRealm)view.getTag()).getCode());
                manageList(null);
            }
        }
    }

    /**
     * Receives the code of the companion picked from the grid.
     */
    public interface changeHomePage {
        void setHomePage(String comp);
    }
}
