/*
 * Builds the dream detail's info section as label/value rows created in code. bind empties the
 * container, then appends one row per present detail field in a fixed order: difficulty, distance,
 * elevation gain, duration, trail type, public transport, cost, dress code, parking, payments,
 * then alcohol. Each row comes from addLine. If no row results, the item and its header are hidden
 * and the section's layout params are swapped for wrap-content ones.
 */
package com.melrorel.adapters.dreamviewadapter.dreamviewviewholders;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.config.Config;
import com.melrorel.entities.DreamEntity;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

public class InfoItemViewHolder extends RecyclerView.ViewHolder {

    private AppCompatTextView header;
    private LinearLayout view_container;
    private View v;
    /**
     * The section's layout params as inflated, kept so a bind that has rows can undo the
     * wrap-content params set by an earlier empty bind.
     */
    private ViewGroup.LayoutParams vParams;

    private Context mContext;

    public InfoItemViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        header = itemView.findViewById(R.id.header);
        v = itemView.findViewById(R.id.dream_fr_info_section);
        vParams = v.getLayoutParams();
        view_container = itemView.findViewById(R.id.view_conteiner);
    }

    public void bind(DreamEntity object) {

        // A recycled holder still holds the rows of the previous dream, so the container is
        // emptied before anything is added.
        view_container.removeAllViews();
        if (object.getDetailed_fields() != null) {
            // Levels 1 to 4 map to the easy, moderate, difficult and extreme strings; other
            // positive levels add no row.
            if (object.getDetailed_fields().getLevel() > 0) {
                switch (object.getDetailed_fields().getLevel()) {
                    case 1:
                        view_container.addView(addLine(mContext.getString(R.string.difficulty), mContext.getString(R.string.easy)));
                        break;
                    case 2:
                        view_container.addView(addLine(mContext.getString(R.string.difficulty), mContext.getString(R.string.moderate)));
                        break;
                    case 3:
                        view_container.addView(addLine(mContext.getString(R.string.difficulty), mContext.getString(R.string.difficult)));
                        break;
                    case 4:
                        view_container.addView(addLine(mContext.getString(R.string.difficulty), mContext.getString(R.string.extreme)));
                        break;
                    default:
                        break;
                }
            }

            // Text fields are added only when non-null and non-empty, so an empty string never
            // produces a blank row.
            if (object.getDetailed_fields().getDistance() != null
                    && object.getDetailed_fields().getDistance().length() > 0) {
                view_container.addView(addLine(mContext.getString(R.string.distance), object.getDetailed_fields().getDistance()));
            }
            if (object.getDetailed_fields().getElevation_gain() != null
                    && object.getDetailed_fields().getElevation_gain().length() > 0) {
                view_container.addView(addLine(mContext.getString(R.string.elevation_gain), object.getDetailed_fields().getElevation_gain()));
            }

            if (object.getDetailed_fields().getDuration() != null
                    && object.getDetailed_fields().getDuration().length() > 0) {
                view_container.addView(addLine(mContext.getString(R.string.duration_info), object.getDetailed_fields().getDuration()));
            }

            // Trail types 1 to 3 map to the loop, outback and oneway strings; any other value adds
            // nothing.
            if (object.getDetailed_fields().getTrail_type() > 0) {
                switch (object.getDetailed_fields().getTrail_type()) {
                    case 1:
                        view_container.addView(addLine(mContext.getString(R.string.trail_type), mContext.getString(R.string.loop)));
                        break;
                    case 2:
                        view_container.addView(addLine(mContext.getString(R.string.trail_type), mContext.getString(R.string.outback)));
                        break;
                    case 3:
                        view_container.addView(addLine(mContext.getString(R.string.trail_type), mContext.getString(R.string.oneway)));
                        break;

                }
            }
            if (object.getDetailed_fields().getPublic_tranposrt() != null
                    && object.getDetailed_fields().getPublic_tranposrt().length() > 0) {
                view_container.addView(addLine(mContext.getString(R.string.public_transport), object.getDetailed_fields().getPublic_tranposrt()));
            }
            if (object.getDetailed_fields().getCost() != null
                    && object.getDetailed_fields().getCost().length() > 0) {
                view_container.addView(addLine(mContext.getString(R.string.cost), object.getDetailed_fields().getCost()));
            }

            // Dress code, like alcohol further down, is shown only for dream type 2.
            if (object.getDream_type() == 2) {
                if (object.getDetailed_fields().getDress_code() != null && object.getDetailed_fields().getDress_code().length() > 0) {
                    view_container.addView(addLine(mContext.getString(R.string.dress_cost), object.getDetailed_fields().getDress_code()));
                }
            }
            if (object.getDetailed_fields() != null) {
                if (object.getDetailed_fields().getParking() != null && object.getDetailed_fields().getParking().length() > 0) {
                    view_container.addView(addLine(mContext.getString(R.string.parking), object.getDetailed_fields().getParking()));
                }
            }
            if (object.getDetailed_fields() != null) {
                if (object.getDetailed_fields().getPayments() != null && object.getDetailed_fields().getPayments().size() > 0) {
                    StringBuilder payments = new StringBuilder();
                    // A "5" anywhere in the list overrides every other code and shows only the
                    // cash-only string. Otherwise each code is parsed as an int, mapped by
                    // getPayments and joined with commas, e.g. ["1", "6"] gives "Visa, Discover".
                    // A non-numeric code throws NumberFormatException.
                    if (object.getDetailed_fields().getPayments().contains("5")) {

                        payments.append(mContext.getString(R.string.cash_only));
                    } else
                        for (int i = 0; i < object.getDetailed_fields().getPayments().size(); i++) {
                            payments.append(getPayments(Integer.parseInt(object.getDetailed_fields().getPayments().get(i))));
                            if (i + 1 < object.getDetailed_fields().getPayments().size()) {
                                payments.append(", ");
                            }
                        }
                    // The row is skipped when the text stays empty, e.g. for a single unknown
                    // code, which getPayments maps to an empty string.
                    if (payments.length() > 0)
                        view_container.addView(addLine(mContext.getString(R.string.paymants), payments.toString()));
                }
            }
            if (object.getDetailed_fields() != null) {
                if (object.getDetailed_fields().getAlcohol() != null && object.getDream_type() == 2) {
                    view_container.addView(addLine(mContext.getString(R.string.alcohol), object.getDetailed_fields().getAlcohol().getName()));
                }
            }
        }
        // With no rows, the section gets wrap-content params with zero margins, and both header
        // and item are set GONE. A later bind of this reused holder with rows reverses all three.
        if (view_container.getChildCount() == 0) {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            v.setLayoutParams(params);
            header.setVisibility(View.GONE);
            itemView.setVisibility(View.GONE);
        } else {
            // This branch restores the item's and header's visibility and the original layout
            // params of the info section.
            if (vParams != null && v.getLayoutParams() != vParams) {
                v.setLayoutParams(vParams);
            }
            header.setVisibility(View.VISIBLE);
            itemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each row puts the label on the left at its natural width. The value sits in a right-aligned
     * view with weight 1, so it takes the remaining width and wraps to at most two lines. Both use
     * black 16sp text, with the label in the regular font and the value in bold.
     */
    private LinearLayout addLine(String title, String value) {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The vertical padding is 6dp converted to pixels for the current screen.
        linearLayout.setPadding(0, convertDpToPx(6), 0, convertDpToPx(6));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

        AppCompatTextView attr = new AppCompatTextView(mContext);
        attr.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        attr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        attr.setText(title);
        attr.setTypeface(ResourcesCompat.getFont(mContext, R.font.opensans_regular));

        TextView val = new TextView(mContext);
        val.setMaxLines(2);

        RealmManager.getCompanionDetail(Config.wsCompanion);
        val.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        val.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        val.setText(value);
        val.setTypeface(ResourcesCompat.getFont(mContext, R.font.opensans_bold));
        val.setGravity(Gravity.RIGHT);

        linearLayout.addView(attr);
        linearLayout.addView(val, params);

        return linearLayout;
    }

    /**
     * Falls back to density 1 when resources or metrics are missing. Adding 0.5 before the cast
     * rounds to the nearest pixel, e.g. 6dp at density 2.75 gives 16.5 + 0.5 = 17.
     */
    protected int convertDpToPx(float dp) {
        float density = 1;
        if (mContext.getResources() != null && mContext.getResources().getDisplayMetrics() != null)
            density = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Maps a payment code to a fixed English name rather than a string resource; codes outside 1
     * to 10 give an empty string. bind handles code 5 before this through its cash-only check, so
     * this mapping is reached only for lists without a "5".
     */
    private String getPayments(int status) {
        String payments = "";
        switch (status) {
            case 1: {
                payments = "Visa";
                break;
            }
            case 2: {
                payments = "Mastercard";
                break;
            }
            case 3: {
                payments = "Amex";
                break;
            }
            case 4: {
                payments = "Cash";
                break;
            }
            case 5: {
                payments = "Cash Only";
                break;
            }
            case 6: {
                payments = "Discover";
                break;
            }
            case 7: {
                payments = "Check";
                break;
            }
            case 8: {
                payments = "Money Order";
                break;
            }
            case 9: {
                payments = "PayPal";
                break;
            }
            case 10: {
                payments = "ApplePay";
                break;
            }

        }
        return payments;
    }


}
