/*
 * Shows one stored location's name, address, web URL, phone, description and image, looked up in
 * Realm by the id kept in the arguments. Taps on the phone, get-there or URL views read the
 * location again and pass its phone, coordinates or URL to FragmentHelper. The get-there
 * background is tinted with the brand's main colour when branding exists, or with a fallback app
 * colour otherwise.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.melrorel.component.ResourceImageView;
import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.utils.RESOURCE_RESIZE;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

public class LocationFragment extends BaseFragment {
    /**
     * Read in onCreate; stays 0 when there are no arguments.
     */
    private int locationId;

    /**
     * Stores only the model's id under "loc_id"; onCreate reads it back.
     */
    public LocationFragment newInstance(LocationRealmModel model) {
        Bundle bundle = new Bundle();
        bundle.putInt("loc_id",model.getId());
        LocationFragment fragment = new LocationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments()!=null){
            locationId = getArguments().getInt("loc_id");
        }
    }

    @Override
    public String getTitle(Resources res) {
        return getString(R.string.Location);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.location_fragment, null);
        LocationRealmModel item;

        FragmentHelper.analytic(this,"location.screen");

        item = RealmManager.getLocationItem(locationId);

        // A missing location navigates back; the listeners below are still attached.
        if (item == null) {
            FragmentHelper.goBack(this);
        } else {
            if (item.getName() != null) ((TextView)root.findViewById(R.id.name)).setText(item.getName());
            if (item.getAddress() != null) ((TextView)root.findViewById(R.id.address)).setText(item.getAddress());
            if (item.getWeb_url() != null) ((TextView)root.findViewById(R.id.url_address)).setText(item.getWeb_url());
            if (item.getPhone() != null) ((TextView)root.findViewById(R.id.phone)).setText(item.getPhone());
            // The description is stored as HTML and rendered with its markup.
            if (item.getDescription() != null) ((TextView)root.findViewById(R.id.desc)).setText(Html.fromHtml(item.getDescription()));
            ResourceImageView riv = root.findViewById(R.id.image);
            riv.setScaleType(RESOURCE_RESIZE.VERTICAL);
            riv.setDefaultImage(R.drawable.noimage160);
            riv.setImageUrl(item.getImageUrl());
            }

        root.findViewById(R.id.phone).setOnClickListener(this);

        View getThereiew = root.findViewById(R.id.get_there);
        if (getThereiew != null) {
            Drawable background = getThereiew.getBackground();
            if (background != null) {
                BrandingCompanion brandingCompanion = RealmManager.getBrandDetail(Config.wsCompanion);
                if (brandingCompanion != null) {
                    // The brand colour is stored without the leading "#"; a malformed value makes
                    // Color.parseColor throw IllegalArgumentException.
                    background.setColorFilter(Color.parseColor("#" + brandingCompanion.getMain_color()),
                            PorterDuff.Mode.SRC_ATOP);
                } else {
                    background.setColorFilter(ContextCompat.getColor(getActivity(), R.color.first_color),
                            PorterDuff.Mode.SRC_ATOP);
                }
            }
            getThereiew.setOnClickListener(this);
        }

        root.findViewById(R.id.url_address).setOnClickListener(this);

        return root;
    }

    @Override
    public void onClick(final View v) {
        // Re-read on every tap so clicks use the current stored record; if it is gone, the tap
        // does nothing.
        LocationRealmModel item = RealmManager.getLocationItem(locationId);
        if (item == null) return;
        switch (v.getId()) {
            case R.id.phone:
                FragmentHelper.showPhone(getActivity(), item.getPhone());
                break;
            case R.id.get_there:
                FragmentHelper.startLocationMap(this, item.getLat(), item.getLon());
                break;
            case R.id.url_address:
                FragmentHelper.showInternetDialog(getActivity(), item.getWeb_url(), null);
                break;
        }
    }
}
