/*
 * Shows a transparent popup listing several map pins, one tappable row per pin, and opens the
 * detail page for the pin the user taps. onCreate builds the rows from the pin collection and
 * stores each pin as its row's tag, so onClick can read it back. onPinClicked then picks the first
 * linked model the pin carries and hands a matching page to FragmentHelper on the fragment held in
 * the weak reference. Every tap dismisses the popup, and if that fragment has already been
 * collected nothing opens.
 */
package com.melrorel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.melrorel.activity.MainActivity;

import com.melrorel.component.ResourceImageView;
import com.melrorel.config.Companions;
import com.melrorel.config.Target;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.ThingsToDo;
import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.entities.realm.FacilityRealmModel;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm_online.ImageByte;
import com.melrorel.fragment.EventDetailFragment;
import com.melrorel.fragment.FacilityDetailsFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.fragment.LimitedFeaturesDreamPageFragment;
import com.melrorel.fragment.LocationFragment;
import com.melrorel.fragment.T2Ddetaildream;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.utils.IO;
import com.melrorel.utils.MapPinHelper;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import io.realm.RealmObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;

public class PinPopupDialog extends Dialog implements View.OnClickListener {

    /**
     * Pins shown as rows. This is never null after construction because a null argument is
     * replaced by an empty list, which gives a popup with no rows.
     */
    private Collection<PinRealmModel> mPins;
    /**
     * Host for the detail pages. It is held weakly so the popup does not keep the fragment alive,
     * and it is checked for null before each navigation.
     */
    private final WeakReference<Fragment> mWeakFragment;

	public PinPopupDialog(@NonNull Context context, Collection<PinRealmModel> pins, WeakReference<Fragment> weakFragment) {
		super(context, R.style.TransparentDialog);
		mPins = pins;
        if (this.mPins == null)
            this.mPins = new ArrayList<>();
        mWeakFragment = weakFragment;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pin_info_multi);
        for (PinRealmModel model : mPins) {
            System.err.println(model);
        }
        LinearLayout ll = (LinearLayout) findViewById(R.id.rows);
        for (PinRealmModel model : mPins) {
            View rowView = View.inflate(getContext(), R.layout.pin_info_row, null);
            TextView label = (TextView) rowView.findViewById(R.id.name);
            ResourceImageView icon = (ResourceImageView) rowView.findViewById(R.id.pin);
            // The default pin drawable is loaded for each row only for its intrinsic size, which
            // every custom icon bitmap is scaled to so all rows match. If the drawable cannot be
            // loaded, custom bitmaps are not set at all.
            final Drawable defaultDrawable = ContextCompat.getDrawable(getContext(), R.drawable.tbpinblue);

            if (model != null) {
                // The icon source is the first case that matches: a cached image for the icon URL,
                // then a downloaded icon file, then a pin chosen by the dream's status and type,
                // then the facility's map icon URL. When a case is picked but its bitmap fails to
                // load, no later case is tried and the image view keeps its layout default.
                if (model.getIconUrl() != null && model.getIconUrl().length() > 0) {
                    ImageByte img = RealmManager.getImageByteFromRealm(model.getIconUrl());
                    if (img != null && img.getPath() != null && img.getPath().length() > 0) {
                        Bitmap bitmap = BitmapFactory.decodeFile(img.getPath());
                        if (bitmap != null && defaultDrawable != null) {
                            // Scaling with filter false stretches or shrinks the file to exactly
                            // the default pin's size, ignoring the file's own aspect ratio.
                            bitmap = Bitmap.createScaledBitmap(bitmap, defaultDrawable.getIntrinsicWidth(), defaultDrawable.getIntrinsicHeight(), false);
                            icon.setImageBitmap(bitmap);
                        }
                    }
                } else if (model.isDownloaded()) {
                    Bitmap bitmap = IO.getBitmapFromPath(getContext(), model.getIcon());
                    if (bitmap != null && defaultDrawable != null) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, defaultDrawable.getIntrinsicWidth(), defaultDrawable.getIntrinsicHeight(), false);
                        icon.setImageBitmap(bitmap);
                    }
                } else if (model.getDreamEntity() != null) {
                    Drawable drawable = ContextCompat.getDrawable(getContext(),
                            MapPinHelper.getPinDrawable(model.getDreamEntity().getStatus(), model.getDreamEntity().getDream_type()));
                    icon.setImageDrawable(drawable);
                } else if (model.getFacilityRealmModel() != null && model.getFacilityRealmModel().getMap_icon() != null
                        && model.getFacilityRealmModel().getMap_icon().length() > 0) {
                    icon.setImageUrl(model.getFacilityRealmModel().getMap_icon());
                }

                label.setText(model.getName());
            } else {
                // A null pin still gets a row with the default pin and no label. Its tag is null,
                // so tapping it only dismisses the popup.
                icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.tbpinblue));
            }
            // The tag links the row back to its pin, so the single click listener needs no index
            // lookup.
            rowView.setTag(model);
            rowView.setOnClickListener(this);
            ll.addView(rowView);
            View view = new View(getContext());
            // Divider height is 1dp in pixels: density 3.0 gives 3 px and density 1.0 gives 1 px.
            // The cast truncates, so at density 0.75 the height is 0 and the divider does not
            // show.
            final int height = (int) (getContext().getResources().getDisplayMetrics().density * 1);
            view.setBackgroundColor(0xFFF4F4F4);
            ll.addView(view, LayoutParams.MATCH_PARENT, height);
        }
	}
    @Override
    public void onStart(){
        if (getWindow() != null) {
            Window window = getWindow();
            // The width is 90% of the screen, so a 1080 px wide display gives 972 px, and the
            // height follows the content.
            int windowWidth = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.9);
            window.setLayout(windowWidth, LayoutParams.WRAP_CONTENT);
        }
    }
	@Override
	public void onClick(View v) {
		// Only rows carry a PinRealmModel tag. Any other view, or the row of a null pin, just
		// closes the popup without navigating.
		if (v != null && v.getTag() instanceof PinRealmModel) {
			onPinClicked((PinRealmModel) v.getTag());
            dismiss();
		} else {
            dismiss();
        }
	}

    private void onPinClicked(PinRealmModel clickedPin) {
        // The first non-null linked model in this order wins, so a pin holding both a dream and an
        // event opens the dream. A pin with none returns without opening anything.
        RealmObject model = null;
        if (clickedPin.getDreamEntity() != null) {
            model = clickedPin.getDreamEntity();
        } else if (clickedPin.getEventRealmModel() != null) {
            model = clickedPin.getEventRealmModel();
        } else if (clickedPin.getLocationRealmModel() != null) {
            model = clickedPin.getLocationRealmModel();
        } else if (clickedPin.getVuforiaTargetsRealmModel() != null) {
            model = clickedPin.getVuforiaTargetsRealmModel();
        } else if (clickedPin.getFacilityRealmModel() != null) {
            model = clickedPin.getFacilityRealmModel();
        } else if (clickedPin.getThingsToDo() != null) {
            model = clickedPin.getThingsToDo();
        } else {
            return;
        }

        if (model == null)
            return;

        // The fragment may have been collected while the popup was open, in which case nothing
        // opens.
        if (mWeakFragment.get() == null)
            return;

        Fragment fragment = mWeakFragment.get();
        if (model instanceof LocationRealmModel) {
            FragmentHelper.addPage(fragment, new LocationFragment().newInstance((LocationRealmModel) model));
        } else if (model instanceof DreamEntity) {
            DreamEntity dreamEntity = (DreamEntity) model;
            // A dream with a festival URL opens a new MainActivity whose launch URL points into
            // the app's bundled www assets, but only when the target enables festivals. Otherwise
            // the dream's flags choose the page: limited-features page if both the dream and the
            // companion allow it, T2Ddetaildream when isT2D is set and isIs_dream is clear, else
            // NewDreamFragment by id.
            if (dreamEntity.getFestival_url() != null && dreamEntity.getFestival_url().length() > 0 && Target.showFestival()) {
                Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
                intent.putExtra("customLaunchUrl", "file:///android_asset/www/" + dreamEntity.getFestival_url());
                fragment.startActivity(intent);
            } else if (dreamEntity.isLimitedFeatures() && Companions.getCompanion().isEnable_limited_feature())
                FragmentHelper.addPage(fragment, LimitedFeaturesDreamPageFragment.newInstance(dreamEntity.getId()));
            else if (dreamEntity.isT2D() && !dreamEntity.isIs_dream())
                FragmentHelper.addPage(fragment, T2Ddetaildream.newInstance(new ThingsToDo(dreamEntity.getId())));
            else
                FragmentHelper.addPage(fragment, NewDreamFragment.newInstance(dreamEntity.getId()));
        } else if (model instanceof ThingsToDo) {
            ThingsToDo t2d = (ThingsToDo) model;
            // Uses the same rule as for a dream: isT2D set with isIs_dream clear opens
            // T2Ddetaildream with this object, otherwise NewDreamFragment by id.
            if (t2d.isT2D() && !t2d.isIs_dream())
                FragmentHelper.addPage(fragment, T2Ddetaildream.newInstance(t2d));
            else
                FragmentHelper.addPage(fragment, NewDreamFragment.newInstance(t2d.getId()));
        } else if (model instanceof EventRealmModel) {
            // Events and facilities open a fresh detail fragment through the overload that passes
            // their id under a named argument key.
            FragmentHelper.addPage(fragment, new EventDetailFragment(), "event_id", ((EventRealmModel) model).getEventId());
        } else if (model instanceof FacilityRealmModel) {
            FragmentHelper.addPage(fragment, new FacilityDetailsFragment(), "facility_id", ((FacilityRealmModel) model).getId());
        }
    }
}
