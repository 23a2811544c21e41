/*
 * Shows one quick-action button, an icon above a label, for a dream detail screen. The action is
 * identified by an R.id value passed to bind. That value is mapped to an icon and a text, and it
 * is stored as the item view's tag, so a single shared click listener can tell which action was
 * tapped. Icon and label are tinted with a colour resolved from the companion branding, falling
 * back to an app colour resource.
 */
package com.melrorel.adapters.dreamviewadapter.dreamviewviewholders.basicsection;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

public class ActionItemViewHolder extends RecyclerView.ViewHolder {

    private AppCompatTextView name;
    private AppCompatImageView image;
    /**
     * Used only by getFirstColor, for the resource colour fallback when branding gives no colour.
     */
    private Context mContext;
    /**
     * Shared by every action item; it tells items apart by reading the Integer tag set in bind.
     */
    private View.OnClickListener actionOnClick;
    public ActionItemViewHolder(@NonNull View itemView, Context context, View.OnClickListener actionOnClick) {
        super(itemView);
        mContext = context;
        name = itemView.findViewById(R.id.name);
        image = itemView.findViewById(com.facebook.R.id.image);
        this.actionOnClick = actionOnClick;
    }

    /**
     * The tint and the click wiring run before the switch, so they apply even to an id no case
     * matches. For such an id, the icon and label left from the holder's previous bind stay in
     * place. Both dream_details_share and dream_details_action_share show the same share icon and
     * label, and the review action reuses the rate-it icon.
     */
    public void bind(int type){
        // getFirstColor runs twice per bind, and each call looks up the branding record again.
        image.setColorFilter(getFirstColor());
        name.setTextColor(getFirstColor());
        itemView.setTag(type);
        itemView.setOnClickListener(actionOnClick);
        switch (type){
            case R.id.dream_details_rate_it :
                image.setImageResource(R.drawable.ic_rate_it_action);
                name.setText("Rate It");
                break;
            case R.id.dream_details_share :
                image.setImageResource(R.drawable.ic_share_action);
                name.setText("Share");
                break;
            case R.id.dream_details_action_add_trip :
                image.setImageResource(R.drawable.ic_add_to_trip_action);
                name.setText("Add to Trip");
                break;
            case R.id.dream_details_action_add_photo:
                image.setImageResource(R.drawable.ic_add_photo_action);
                name.setText("Add Photo");
                break;
            case R.id.dream_details_action_call:
                image.setImageResource(R.drawable.ic_call_action);
                name.setText("Call");

                break;
            case R.id.dream_details_action_website:
                image.setImageResource(R.drawable.ic_website_action);
                name.setText("Website");

                break;
            case R.id.dream_details_action_cost:
                image.setImageResource(R.drawable.ic_cost_url_action);
                name.setText("Cost");

                break;
            case R.id.dream_details_action_happyhours:
                image.setImageResource(R.drawable.ic_happy_hours_action);
                name.setText("Happy Hours");

                break;
            case R.id.dream_details_action_lodging:
                image.setImageResource(R.drawable.ic_booking_action);
                name.setText("Booking");

                break;
            case R.id.dream_details_action_open_table:
                image.setImageResource(R.drawable.ic_open_table_action);
                name.setText("Reservation");

                break;
            case R.id.dream_details_action_opening_hours:
                image.setImageResource(R.drawable.ic_opening_hours_action);
                // Labels with \n wrap onto two lines on purpose, keeping the button width narrow.
                name.setText("Opening\nHours");

                break;
            case R.id.dream_details_action_tickets:
                image.setImageResource(R.drawable.ic_ticketing_action);
                name.setText("Tickets");

                break;
            case R.id.dream_details_action_transit:
                image.setImageResource(R.drawable.ic_transit_info_action);
                name.setText("Transit\nInfo");

                break;
            case R.id.dream_details_action_directions:
                image.setImageResource(R.drawable.ic_driving_directions_action);
                name.setText("Driving\n Directions");

                break;
            case R.id.dream_details_action_review:
                image.setImageResource(R.drawable.ic_rate_it_action);
                name.setText("Add\nReview");

                break;
            case R.id.dream_details_action_weather:
                image.setImageResource(R.drawable.ic_weather_forecast_action);
                name.setText("Current\nWeather");

                break;
            case R.id.dream_details_action_share:
                image.setImageResource(R.drawable.ic_share_action);
                name.setText("Share");

                break;
            case R.id.dream_details_action_menu:
                image.setImageResource(R.drawable.new_dream_menu);
                name.setText("Menu");
                break;

        }
    }

    /**
     * Picks the colour in priority order: the white-background text hex, then the main colour hex,
     * then the first_color resource. If there is no branding and mContext is null, it returns 0,
     * which is fully transparent. A null or empty hex string is skipped. A non-empty but malformed
     * one makes Color.parseColor throw.
     */
    protected int getFirstColor() {
        BrandingCompanion brandingCompanion = RealmManager.getBrandDetail(Config.wsCompanion);
        if (brandingCompanion != null && brandingCompanion.getWhite_background_text_color_hex() != null && brandingCompanion.getWhite_background_text_color_hex().length()>0) {
            return Color.parseColor("#" + brandingCompanion.getWhite_background_text_color_hex());
        }else {
            if (brandingCompanion != null && brandingCompanion.getMain_color() != null && brandingCompanion.getMain_color().length()>0) {
                return Color.parseColor("#" + brandingCompanion.getMain_color());
            }else
                if (mContext!=null) {
                    return ContextCompat.getColor(mContext, R.color.first_color);
                }else {
                    return 0;
                }
        }


    }

}
