/*
 * Shows a dream's transit information as HTML-rendered text with a directions button. When the
 * dream has exactly one location, the button launches the Google Maps app with transit directions
 * to it; for any other count, including zero, it opens a DreamDirectionsDialog over the location
 * list.
 */
package com.melrorel.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrorel.component.TypefacedTextView;
import com.melrorel.dialog.DreamDirectionsDialog;
import com.melrorel.entities.DreamEntity;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

public class TransitInfoFragament extends BaseFragment {

    /**
     * Holds the transit text rendered from the dream's HTML.
     */
    private TypefacedTextView webView;

    /**
     * The id stored here is the dream looked up in createContentView.
     */
    public static TransitInfoFragament newInstance(int id){
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        TransitInfoFragament transitInfoFragament = new TransitInfoFragament();
        transitInfoFragament.setArguments(bundle);
        return  transitInfoFragament;
    }

    @Override
    public String getTitle(Resources resources) {
        return getString(R.string.transit_info);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle args) {
        View view =  inflater.inflate(R.layout.transit_info, null);
        FragmentHelper.analytic(this, "dream.transit.screen");
        TypefacedTextView get_directions = (TypefacedTextView) view.findViewById(R.id.open_direction);
        webView = (TypefacedTextView) view.findViewById(R.id.web_page);
        if(getArguments() != null && getArguments().containsKey("id")){
            final DreamEntity dreamEntity = RealmManager.getDreamItem(
                    getArguments().getInt("id"));
            // If no dream matches the id, the view is returned with no text and no click handler.
            if(dreamEntity == null) return view;
            webView.setText(Html.fromHtml(dreamEntity.getTransit_info()));
            get_directions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        if(dreamEntity.getLocations().size() == 1) {
                            try {
                                StringBuilder url = new StringBuilder();
                                String location = "geo:";
                                location += dreamEntity.getLocations().get(0).getLat() + "," + dreamEntity.getLocations().get(0).getLon();
                                location += "?q=" + dreamEntity.getLocations().get(0).getLat() + "," + dreamEntity.getLocations().get(0).getLon() + "(" + dreamEntity.getLocations().get(0).getName() + ")&dirflg=r";
                                url.append(location);

                                // daddr sets the destination to the location's latitude and
                                // longitude, and dirflg=r asks for public-transit directions.
                                Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?f=d&daddr=" + dreamEntity.getLocations().get(0).getLat() + "," + dreamEntity.getLocations().get(0).getLon() + "&dirflg=r");
                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

                                // Pinning the Maps activity means that if it is not installed,
                                // startActivity throws, and the catch below leaves the tap without
                                // effect.
                                mapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                                startActivity(mapIntent);
                            }catch (Exception ex){
                            }
                        } else {
                            // Used for every location count other than one, so the dialog can list
                            // them.
                            new DreamDirectionsDialog(getActivity(), TransitInfoFragament.this,
                                    getActivity().getLayoutInflater(),
                                    dreamEntity.getLocations(),0).show();
                        }
                    }
            });
        }
        return view;
    }
}
