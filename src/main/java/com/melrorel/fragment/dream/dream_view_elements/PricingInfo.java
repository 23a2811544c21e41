/*
 * Renders a dream's pricing level into the address line of a host view and records two flags for
 * the caller. Level 5 adds an empty text view, and level 6 adds the localized free label. Levels 1
 * to 4 add that many dollar icons, tinted with the companion's brand colour. Levels of 0 or below,
 * or above 6, add nothing. The views go into the host view's addres_line layout, and this
 * PricingInfo itself gets no children. Afterwards the caller reads showDolar and ShowLeftSite to
 * learn which branch ran.
 */
package com.melrorel.fragment.dream.dream_view_elements;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import com.melrorel.activity.BaseActivity;
import com.melrorel.config.Config;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

public class PricingInfo extends LinearLayout {

    /**
     * Result flags that init copies from its locals as its last step; they start false, and init
     * always overwrites both.
     */
    private boolean adddolar = false;
    private boolean showLefSite = false;

    /**
     * All rendering happens inside the constructor. view must therefore already contain an
     * addres_line LinearLayout for levels 5 and 6, and for levels 1 to 4 when addDolar is false.
     */
    public PricingInfo(DreamEntity dreamEntity, Context context, View view, boolean showLeftSite, boolean addDolar) {
        super(context);
        init(dreamEntity, context, view, showLeftSite, addDolar);
    }

    /**
     * showLeftSite and addDolar act as in-out values: each branch may rewrite them, and their
     * final values become the stored flags.
     */
    private void init(DreamEntity dreamEntity, Context context, View view, boolean showLeftSite, Boolean addDolar) {

        // getDetailed_fields() must be non-null, since its pricing level is read before any branch
        // is chosen.
        if (dreamEntity.getDetailed_fields().getPricing_field() >= 5) {
            LinearLayout mainLayout = new LinearLayout(context);
            mainLayout.setOrientation(LinearLayout.HORIZONTAL);

            // The block takes half the screen width, so a screen_width of 1080 gives a 540 px wide
            // block.
            LinearLayout.LayoutParams leftParam = new LinearLayout.LayoutParams((int) ((BaseActivity.screen_width * 0.5)), LinearLayout.LayoutParams.WRAP_CONTENT);
            leftParam.gravity = GravityCompat.START;

            mainLayout.setGravity(Gravity.START | Gravity.BOTTOM);

            // Level 5 adds a text view with empty text and reports showLeftSite false. The empty
            // view still takes up its padding and margins inside the address line.
            if (dreamEntity.getDetailed_fields().getPricing_field() == 5) {

                TextView loginNecessData = new TextView(context);
                loginNecessData.setText("");
                loginNecessData.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                loginNecessData.setTextColor(ContextCompat.getColor(context, R.color.dream_text_color));

                LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lpView.setMargins(2, 2, 2, 2);
                loginNecessData.setPadding(15, 15, 15, 15);

                mainLayout.addView(loginNecessData, lpView);
                LinearLayout leftLayout = (LinearLayout) view.findViewById(R.id.addres_line);
                mainLayout.setLayoutParams(leftParam);
                leftLayout.addView(mainLayout);
                showLeftSite = false;
            } else if (dreamEntity.getDetailed_fields().getPricing_field() == 6) {

                TextView loginNecessData = new TextView(context);
                loginNecessData.setText(context.getString(R.string.free));
                loginNecessData.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                loginNecessData.setTextColor(ContextCompat.getColor(context, R.color.dream_text_color));

                LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lpView.setMargins(5, 5, 5, 5);
                loginNecessData.setPadding(15, 15, 15, 15);

                mainLayout.addView(loginNecessData, lpView);
                LinearLayout leftLayout = (LinearLayout) view.findViewById(R.id.addres_line);
                mainLayout.setLayoutParams(leftParam);
                leftLayout.addView(mainLayout);
                // Level 6 and every level above it report showLeftSite true, but levels above 6
                // add no view at all.
                showLeftSite = true;
            } else {
                showLeftSite = true;
            }
        } else if (5 > dreamEntity.getDetailed_fields().getPricing_field() && dreamEntity.getDetailed_fields().getPricing_field() > 0) {
            //Adding $ rating
            LinearLayout.LayoutParams dollarParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 40);
            // One params object, 40 px tall with 2 px margins, is shared by every dollar icon.
            dollarParam.setMargins(2, 2, 2, 2);

            LinearLayout mainLayout = new LinearLayout(context);
            mainLayout.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams leftParam = new LinearLayout.LayoutParams((int) ((BaseActivity.screen_width * 0.5)), LinearLayout.LayoutParams.WRAP_CONTENT);
            leftParam.gravity = GravityCompat.START;

            // Unlike the level 5 and level 6 text, the dollar icons are centred horizontally
            // inside the half-width block.
            mainLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            // Looked up once and reused to tint every icon; a null result leads to the default
            // colour.
            CompanionDetailRealm mCompanionDetailRealm = RealmManager.getCompanionDetail(Config.wsCompanion);
            // Cases fall through so that the number of dollar icons equals the pricing level
            switch (dreamEntity.getDetailed_fields().getPricing_field()) {
                // Level 3 enters at case 3 and falls through cases 2 and 1, adding three icons.
                // Level 4 adds four icons and level 1 adds one.
                case 4:
                    ImageView oneDollarImageView = new ImageView(context);
                    oneDollarImageView.setImageResource(R.drawable.dolla);
                    // A non-empty brand main colour, stored without a #, tints the icon. If any
                    // link in that chain is missing, the app's graphic colour is used instead.
                    // SRC_ATOP recolours only the opaque pixels of the drawable.
                    if (mCompanionDetailRealm != null && mCompanionDetailRealm.getBranding() != null &&
                            mCompanionDetailRealm.getBranding().getMain_color() != null && mCompanionDetailRealm.getBranding().getMain_color().length() > 0) {
                        oneDollarImageView.setColorFilter(Color.parseColor("#" + mCompanionDetailRealm.getBranding().getMain_color()), android.graphics.PorterDuff.Mode.SRC_ATOP);
                    } else {
                        oneDollarImageView.setColorFilter(ContextCompat.getColor(context, R.color.dream_graphic_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
                    }

                    mainLayout.addView(oneDollarImageView, dollarParam);
                case 3:
                    ImageView ImagetTwoDollarImageView = new ImageView(context);
                    ImagetTwoDollarImageView.setImageResource(R.drawable.dolla);
                    if (mCompanionDetailRealm != null && mCompanionDetailRealm.getBranding() != null &&
                            mCompanionDetailRealm.getBranding().getMain_color() != null && mCompanionDetailRealm.getBranding().getMain_color().length() > 0) {
                        ImagetTwoDollarImageView.setColorFilter(Color.parseColor("#" + mCompanionDetailRealm.getBranding().getMain_color()), android.graphics.PorterDuff.Mode.SRC_ATOP);
                    } else {
                        ImagetTwoDollarImageView.setColorFilter(ContextCompat.getColor(context, R.color.dream_graphic_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
                    }

                    mainLayout.addView(ImagetTwoDollarImageView, dollarParam);
                case 2:
                    ImageView ImageThreeDollarImageView = new ImageView(context);
                    ImageThreeDollarImageView.setImageResource(R.drawable.dolla);
                    if (mCompanionDetailRealm != null && mCompanionDetailRealm.getBranding() != null &&
                            mCompanionDetailRealm.getBranding().getMain_color() != null && mCompanionDetailRealm.getBranding().getMain_color().length() > 0) {
                        ImageThreeDollarImageView.setColorFilter(Color.parseColor("#" + mCompanionDetailRealm.getBranding().getMain_color()), android.graphics.PorterDuff.Mode.SRC_ATOP);
                    } else {
                        ImageThreeDollarImageView.setColorFilter(ContextCompat.getColor(context, R.color.dream_graphic_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
                    }

                    mainLayout.addView(ImageThreeDollarImageView, dollarParam);
                case 1:
                    ImageView ImageFourDollarImageView = new ImageView(context);
                    ImageFourDollarImageView.setImageResource(R.drawable.dolla);
                    if (mCompanionDetailRealm != null && mCompanionDetailRealm.getBranding() != null &&
                            mCompanionDetailRealm.getBranding().getMain_color() != null && mCompanionDetailRealm.getBranding().getMain_color().length() > 0) {
                        ImageFourDollarImageView.setColorFilter(Color.parseColor("#" + mCompanionDetailRealm.getBranding().getMain_color()), android.graphics.PorterDuff.Mode.SRC_ATOP);
                    } else {
                        ImageFourDollarImageView.setColorFilter(ContextCompat.getColor(context, R.color.dream_graphic_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
                    }

                    mainLayout.addView(ImageFourDollarImageView, dollarParam);
                default:
                    break;
            }

            // Every dollar level reports showLeftSite true, whatever value the caller passed.
            showLeftSite = true;
            // When the caller passes addDolar true, the icons are still built but are not attached
            // to any view.
            if (addDolar == false) {
                LinearLayout leftLayout = (LinearLayout) view.findViewById(R.id.addres_line);
                mainLayout.setLayoutParams(leftParam);
                leftLayout.addView(mainLayout);
            }
            // Set on both paths, so showDolar reports true for every level from 1 to 4.
            addDolar = true;
        }

        // Levels of 0 or below, and levels of 5 or above, leave addDolar as the caller passed it.
        // Levels of 0 or below also keep the caller's showLeftSite.
        adddolar = addDolar;
        showLefSite = showLeftSite;
    }

    /**
     * True when the caller passed addDolar true or a level from 1 to 4 was rendered.
     */
    public boolean showDolar() {
        return adddolar;
    }

    /**
     * Returns false for level 5, true for levels 1 to 4 and for level 6 or above, and the
     * constructor argument for levels of 0 or below.
     */
    public boolean ShowLeftSite() {
        return showLefSite;
    }


}
