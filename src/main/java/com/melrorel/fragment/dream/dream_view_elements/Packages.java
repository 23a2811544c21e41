/*
 * Builds the packages section of a dream screen: a themed header, up to two package rows and an
 * optional view-all control. The package list is first reordered so that packages with more photos
 * come first. Rows are then built from elements 0 and 1, so the sort decides which two packages
 * appear. Each row opens an internet dialog when its url holds a fixed host string, and otherwise
 * an in-app package page by id. View-all runs the caller's listener when one is given, or a
 * default packages-list page; convertDpToPx sizes each row at 100 dp.
 */
package com.melrorel.fragment.dream.dream_view_elements;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melrorel.component.ResourceImageView;
import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.DreamPackageRealmModel;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.fragment.PackageFragment;
import com.melrorel.fragment.dream.DreamPackagesList;
import com.melrorel.utils.ColorGraphicHelper;
import com.melrorel.utils.RESOURCE_RESIZE;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import java.util.Collections;
import java.util.Comparator;

public class Packages extends LinearLayout {

    /**
     * viewAllOnClick may be null, and a default listener is attached further down in that case.
     * The package list must hold at least one element, because get(0) is read without a size
     * check.
     */
    public Packages(final Context context, final DreamEntity dreamEntity, final Fragment fragment, OnClickListener viewAllOnClick) {
        super(context);

        View inflatedView = LayoutInflater.from(context).inflate(R.layout.dream_packages, null);
        // The header background gets the main colour first; branding colours found below then
        // override the text views that sit inside the header.
        ColorGraphicHelper.setMainColorAsBgInView(inflatedView.findViewById(R.id.dream_package_header));
        LinearLayout leftLayout = (LinearLayout) inflatedView.findViewById(R.id.content_layout);

        // Branding colours are optional, and each text or background colour is applied only when
        // its hex string is present. The hex is stored without a leading #, so one is prepended
        // before Color.parseColor, which throws on a malformed value.
        BrandingCompanion branding = RealmManager.getBrandDetail(Config.wsCompanion);
        if (branding != null) {
            if (branding.getSection_bar_text_color_hex(1) != null) {
                TextView sectionHeaderTxtView = (TextView) inflatedView.findViewById(R.id.dream_package_header_txt);;
                sectionHeaderTxtView.setTextColor(Color.parseColor("#" + branding.getSection_bar_text_color_hex(1)));
                TextView viewAllPackages = (TextView) inflatedView.findViewById(R.id.view_all_packages);
                viewAllPackages.setTextColor(Color.parseColor("#" + branding.getSection_bar_text_color_hex(1)));
            }
            if (branding != null && branding.getSection_bar_bg_color_hex(1) != null) {
                inflatedView.findViewById(R.id.dream_package_header_txt).setBackgroundColor(Color.parseColor("#" + branding.getSection_bar_bg_color_hex(1)));
                inflatedView.findViewById(R.id.view_all_packages).setBackgroundColor(Color.parseColor("#" + branding.getSection_bar_bg_color_hex(1)));
            }
        }
        // A list of one or no packages needs no ordering.
        if (dreamEntity.getDream_packages().size() > 1) {
            Collections.sort(dreamEntity.getDream_packages(), new Comparator<DreamPackageRealmModel>() {

                // Sorts by photo count, largest first. Counts 5 and 2 return -1, so the five-photo
                // package goes first. Equal counts return 0, and because Collections.sort is
                // stable those packages keep their earlier relative order. getPhotos() must be
                // non-null for every package here. The sort runs on the list the getter returns.
                public int compare(final DreamPackageRealmModel object1, final DreamPackageRealmModel object2) {
                    if (object1.getPhotos().size() == object2.getPhotos().size()) {
                        return 0;
                    }
                    if (object1.getPhotos().size() > object2.getPhotos().size()) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            });
        }

        // A view holds a single click listener, so the block below for the same condition sets a
        // default listener only when viewAllOnClick is null.
        if (dreamEntity.getDream_packages().size() > 2) {
            inflatedView.findViewById(R.id.view_all_packages).setVisibility(VISIBLE);
            inflatedView.findViewById(R.id.view_all_packages).setOnClickListener(viewAllOnClick);
        }

        // Element 0 is read unconditionally; this check only skips building a row when that entry
        // is null.
        if (dreamEntity.getDream_packages().get(0) != null) {
            View packageSubView = LayoutInflater.from(context).inflate(R.layout.package_row, null);
            TextView name = (TextView) packageSubView.findViewById(R.id.name);
            TextView duration = (TextView) packageSubView.findViewById(R.id.duration);
            TextView price = (TextView) packageSubView.findViewById(R.id.price);
            ResourceImageView photo = (ResourceImageView) packageSubView.findViewById(R.id.image);

            // A null name, duration or price becomes empty text. An empty or null duration or
            // price also hides its view, so no blank gap is left in the row.
            name.setText(dreamEntity.getDream_packages().get(0).getName() == null ? "" : dreamEntity.getDream_packages().get(0).getName());
            duration.setText(dreamEntity.getDream_packages().get(0).getDuration() == null ? "" : dreamEntity.getDream_packages().get(0).getDuration());
            duration.setVisibility(dreamEntity.getDream_packages().get(0).getDuration() == null || dreamEntity.getDream_packages().get(0).getDuration().length() == 0 ? GONE : VISIBLE);
            price.setText(dreamEntity.getDream_packages().get(0).getPrice() == null ? "" : dreamEntity.getDream_packages().get(0).getPrice());
            price.setVisibility(dreamEntity.getDream_packages().get(0).getPrice() == null || dreamEntity.getDream_packages().get(0).getPrice().length() == 0 ? GONE : VISIBLE);

            photo.setDefaultImage(R.drawable.noimage50).setDrawCover(true);
            photo.setScaleType(RESOURCE_RESIZE.CENTER_CROP);


            // The package's first photo url is loaded into the image view. With no photos, or a
            // null photo list, the view is cleared and falls back to the placeholder drawable.
            if (dreamEntity.getDream_packages().get(0).getPhotos() != null && dreamEntity.getDream_packages().get(0).getPhotos().size() > 0) {
                photo.setImageUrl(dreamEntity.getDream_packages().get(0).getPhotos().get(0));
            } else {
                photo.clear();
            }

            packageSubView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Urls containing the literal host string open in an internet dialog, and all
                    // others push a PackageFragment for the package id. getPackage_url() must be
                    // non-null when the row is tapped.
                    if (dreamEntity.getDream_packages().get(0).getPackage_url().contains("viator.com")) {
                        FragmentHelper.showInternetDialog(context, dreamEntity.getDream_packages().get(0).getPackage_url(), null);
                    } else {
                        FragmentHelper.addPage(context, PackageFragment.newInstance(dreamEntity.getDream_packages().get(0).getId()));
                    }

                }
            });

            // Each row spans the full width at 100 dp converted to pixels and is stacked inside
            // content_layout.
            leftLayout.addView(packageSubView, new LayoutParams(LayoutParams.MATCH_PARENT, convertDpToPx(100)));
        }


        // The second row is built only when at least two packages exist. It is filled the same way
        // as the first row but reads element 1.
        if (dreamEntity.getDream_packages().size() >= 2) {
            View packageSubRow = LayoutInflater.from(context).inflate(R.layout.package_row, null);


            TextView name = (TextView) packageSubRow.findViewById(R.id.name);
            TextView duration = (TextView) packageSubRow.findViewById(R.id.duration);
            TextView price = (TextView) packageSubRow.findViewById(R.id.price);
            ResourceImageView photo = (ResourceImageView) packageSubRow.findViewById(R.id.image);
            name.setText(dreamEntity.getDream_packages().get(1).getName() == null ? "" : dreamEntity.getDream_packages().get(1).getName());
            duration.setText(dreamEntity.getDream_packages().get(1).getDuration() == null ? "" : dreamEntity.getDream_packages().get(1).getDuration());
            duration.setVisibility(dreamEntity.getDream_packages().get(1).getDuration() == null || dreamEntity.getDream_packages().get(1).getDuration().length() == 0 ? GONE : VISIBLE);
            price.setText(dreamEntity.getDream_packages().get(1).getPrice() == null ? "" : dreamEntity.getDream_packages().get(1).getPrice());
            price.setVisibility(dreamEntity.getDream_packages().get(1).getPrice() == null || dreamEntity.getDream_packages().get(1).getPrice().length() == 0 ? GONE : VISIBLE);

            photo.setDefaultImage(R.drawable.noimage50);
            photo.setScaleType(RESOURCE_RESIZE.CENTER_CROP);


            if (dreamEntity.getDream_packages().get(1).getPhotos() != null && dreamEntity.getDream_packages().get(1).getPhotos().size() > 0) {
                photo.setImageUrl(dreamEntity.getDream_packages().get(1).getPhotos().get(0));
            } else {
                photo.clear();
            }


            packageSubRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dreamEntity.getDream_packages().get(1).getPackage_url().contains("viator.com")) {
                        FragmentHelper.showInternetDialog(context, dreamEntity.getDream_packages().get(1).getPackage_url());
                    } else {
                        FragmentHelper.addPage(context, PackageFragment.newInstance(dreamEntity.getDream_packages().get(1).getId()));
                    }
                }
            });

            leftLayout.addView(packageSubRow, new LayoutParams(LayoutParams.MATCH_PARENT, convertDpToPx(100)));
        }


        // Three or more packages means at least one is not shown as a row. The default page is
        // given only the dream id, not the entity itself.
        if (dreamEntity.getDream_packages().size() > 2 && viewAllOnClick == null) {
            inflatedView.findViewById(R.id.view_all_packages).setVisibility(VISIBLE);
            inflatedView.findViewById(R.id.view_all_packages).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentHelper.addPage(context, new DreamPackagesList().newInstance(dreamEntity.getId()));

                }
            });
        }

        // The inflated section becomes the only direct child of this layout.
        this.addView(inflatedView);
    }

    /**
     * Rounds to the nearest pixel. At density 2.75, 100 dp gives 275.5, which truncates to 275; at
     * density 1.5 it gives 150.5, which truncates to 150. A missing resources or metrics object
     * falls back to density 1, so 100 dp gives 100 px.
     */
    private int convertDpToPx(float dp) {
        float d = getResources() != null && getResources().getDisplayMetrics() != null ? getResources().getDisplayMetrics().density : 1;
        return (int) ((dp * d) + 0.5f);

    }
}
