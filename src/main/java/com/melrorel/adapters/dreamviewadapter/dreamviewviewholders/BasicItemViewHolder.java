/*
 * Fills a summary row for a DreamEntity with its action verb, short name, star rating and distance
 * from a given location. The rating row depends on companion settings loaded through
 * Companions.getOrLoad. Distance is measured to the entity's first location.
 */
package com.melrorel.adapters.dreamviewadapter.dreamviewviewholders;

import android.content.Context;
import android.location.Location;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.config.Companions;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.utils.DreamHelper;
import com.melrorel.washingtondc.R;

public class BasicItemViewHolder extends RecyclerView.ViewHolder {

    private AppCompatTextView actionVerb;
    private AppCompatTextView name;
    private AppCompatTextView distance;
    private View ratingBar;

    public BasicItemViewHolder(@NonNull View itemView) {
        super(itemView);

        actionVerb = itemView.findViewById(R.id.action_verb);
        name = itemView.findViewById(R.id.dream_name);
        distance = itemView.findViewById(R.id.distance);
        ratingBar = itemView.findViewById(R.id.rating_bar);

    }

    public void bind(DreamEntity dreamEntity, Context mContext, Location geoPoint){

        // Both hide flags on the companion must be false before the rating is shown.
        CompanionDetailRealm companion = Companions.getOrLoad(mContext);

        if(actionVerb != null) actionVerb.setText(dreamEntity.getPartial_action_verb());
        if(name != null) name.setText( dreamEntity.getPartial_short_name());

        // The stars are shown only for a rating above zero while reviews and login are both
        // enabled. In every other case the rating row is hidden, so a recycled holder does not
        // keep old stars.
        if (dreamEntity != null && !companion.isHide_tb_reviews() && !companion.isHide_tb_login() && dreamEntity.getRating() > 0) {

            float rating = dreamEntity.getRating();
            if (ratingBar != null) ratingBar.setVisibility(View.VISIBLE);

            if (rating == 0) {
                ratingBar.setVisibility(View.GONE);
            }
            // The five star views are looked up on every bind, and DreamHelper decides how each
            // one shows the rating.
            DreamHelper.setRatingStar(rating, itemView.findViewById(R.id.star1),
                    itemView.findViewById(R.id.star2), itemView.findViewById(R.id.star3),
                    itemView.findViewById(R.id.star4), itemView.findViewById(R.id.star5));

        } else {
            if (ratingBar != null) ratingBar.setVisibility(View.GONE);
        }

        // Distance needs at least one entity location and a device location. A longitude of
        // exactly 0 is treated as having no location.
        if (dreamEntity != null && dreamEntity.getLocations() != null && dreamEntity.getLocations().size() > 0 &&
                geoPoint != null && geoPoint.getLongitude() != 0) {

            float[] results = new float[1];
            // distanceBetween writes the distance in metres into results[0], which DreamHelper
            // turns into display text.
            Location.distanceBetween(geoPoint.getLatitude(), geoPoint.getLongitude(),
                    dreamEntity.getLocations().get(0).getLat(), dreamEntity.getLocations().get(0).getLon(), results);

            distance.setText(DreamHelper.getDistanceString(results[0], mContext).toUpperCase());
        } else {
            // Clearing the text stops a recycled row from showing a distance left over from
            // another entity.
            if (distance != null) distance.setText("");
        }

    }

}
