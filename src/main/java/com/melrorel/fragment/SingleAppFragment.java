/*
 * Shows one app entity, passed as the "entity" parcelable argument, with its icon, splash image,
 * name and store description. A store link either launches the app by its bundle id when it is
 * installed or opens its Google Play address. The root view is tagged with the entity so that a
 * click listener given through setListener can find out which app was chosen.
 */
package com.melrorel.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melrorel.component.ResourceImageView;
import com.melrorel.entities.TBAppEntity;
import com.melrorel.utils.RESOURCE_RESIZE;
import com.melrorel.washingtondc.R;

public class SingleAppFragment extends Fragment {

    /**
     * Only applied in onCreateView, so it must be set before the view is created to take effect.
     */
    private View.OnClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's layout_* attributes from the XML are
        // not applied.
        View v = inflater.inflate(R.layout.single_app_fragment, null);

        TextView description = (TextView) v.findViewById(R.id.app_description);
        TextView name = (TextView) v.findViewById(R.id.app_name);
        TextView store = (TextView) v.findViewById(R.id.store);
        ResourceImageView logo = (ResourceImageView) v.findViewById(R.id.app_logo);
        ResourceImageView feature = (ResourceImageView) v.findViewById(R.id.app_splash);
        // With no arguments, no "entity" key or a null entity, the inflated view is returned empty
        // and gets no tag or listener.
        if(getArguments()!= null && getArguments().containsKey("entity")) {
            final TBAppEntity entity = getArguments().getParcelable("entity");
            if (entity != null) {
                // The icon is center-cropped with rounded corners and the splash is scaled
                // vertically; both show no_content until their image loads or if it fails.
                logo.setScaleType(RESOURCE_RESIZE.CENTER_CROP)
                        .setDefaultImage(R.drawable.no_content).setRoundRectRadius(5f).setImageUrl(entity.getIcon());
                feature.setScaleType(RESOURCE_RESIZE.VERTICAL).
                        setDefaultImage(R.drawable.no_content).setFeatureImage(entity.getSplash());
                description.setText(entity != null && entity.getStoreDesc() != null ? entity.getStoreDesc() : "");
                name.setText(entity.getName() != null ? entity.getName() : "");
                // The link text reflects the install state read once here, and the click handler
                // branches on the same isInstalled flag.
                if (entity.isInstalled()) {
                    store.setText("Go to " + entity.getName() + " app>>>");
                } else {
                    store.setText("Get from Google Play >>>");
                }
                store.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().getPackageManager();
                        if (entity.isInstalled()) {
                            try {
                                // getLaunchIntentForPackage can return null for a package without
                                // a launch activity; any exception from startActivity is caught
                                // and ignored, so the tap does nothing.
                                Intent i = getActivity().getPackageManager()
                                        .getLaunchIntentForPackage(entity.getBundle());
                                startActivity(i);
                            } catch (Exception e) {

                            }
                        } else {
                            try {
                                // With no activity able to handle the store URL,
                                // ActivityNotFoundException is caught and ignored.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getGoogleStoreUrl()));
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {

                            }
                        }
                    }
                });
                // The tag carries the entity to the external listener, which receives this root
                // view on click.
                v.setTag(entity);
                if(listener != null)
                    v.setOnClickListener(listener);
            }
        }
        return v;
    }
    public void setListener(View.OnClickListener listener){
        this.listener = listener;
    }
}
