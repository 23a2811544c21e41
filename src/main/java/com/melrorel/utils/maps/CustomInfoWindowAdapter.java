/*
 * Fills one shared info-window layout with a marker's title and an icon chosen by the type of the
 * marker's tag. PinsForDrawMap tags get an image from BitmapForMapFromPinsDraw at a 26 by 36 dp
 * pin size. For PinRealmModel tags the icon sources are tried in order: the file cached in Realm
 * for the pin's icon URL, a downloaded icon file, a drawable that MapPinHelper picks from the
 * dream entity, and finally the tbpinblue drawable. getInfoWindow also shows an arrow only when
 * the pin links to another record. A tag of any other type returns the view unchanged.
 */
package com.melrorel.utils.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.melrorel.activity.MyApplication;
import com.melrorel.component.ResourceImageView;
import com.melrorel.entities.PinsForDrawMap;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm_online.ImageByte;
import com.melrorel.utils.IO;
import com.melrorel.utils.MapPinHelper;
import com.melrorel.utils.RESOURCE_RESIZE;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    /**
     * Inflated once and returned for every marker, so any widget that a branch leaves unset keeps
     * the value from the previous marker shown.
     */
    private View view;
    private Context mContext;
    public CustomInfoWindowAdapter(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.pin_info, null);
        mContext = context;
    }
        @Override
        public View getInfoWindow(Marker marker) {
            if (marker.getTag() instanceof PinsForDrawMap) {
                PinsForDrawMap pin = (PinsForDrawMap) marker.getTag();
                TextView tvTitle = view.findViewById(R.id.name);
                tvTitle.setText(marker.getTitle());

                ResourceImageView ivIcon = view.findViewById(R.id.pin);
                DisplayMetrics metrics = MyApplication.getAppContext().getResources().getDisplayMetrics();
                // densityDpi / 160 converts dp to pixels: at 480 dpi the pin is 3 × 26 = 78 by 3 ×
                // 36 = 108 pixels.
                float pinWidth = metrics.densityDpi / 160f * 26;
                float pinHeight = metrics.densityDpi / 160f * 36;
                ivIcon.setScaleType(RESOURCE_RESIZE.CENTER_INSIDE);
                ivIcon.setImageBitmap(BitmapForMapFromPinsDraw.getBitmap(pin, pinWidth, pinHeight));
            } else if (marker.getTag() instanceof PinRealmModel) {
                PinRealmModel pin = (PinRealmModel) marker.getTag();
                TextView tvTitle = view.findViewById(R.id.name);
                tvTitle.setText(marker.getTitle());

                ImageView ivIcon = view.findViewById(R.id.pin);

                ImageByte imageByte = new ImageByte();
                Drawable drawableDefault = ContextCompat.getDrawable(mContext, R.drawable.tbpinblue);

                // The arrow is hidden only when the pin has no dream, event, facility, Vuforia
                // target or location record attached.
                if (pin.getDreamEntity() == null && pin.getEventRealmModel() == null && pin.getFacilityRealmModel() == null &&
                        pin.getVuforiaTargetsRealmModel() == null && pin.getLocationRealmModel() == null){
                    view.findViewById(R.id.arrow).setVisibility(View.GONE);
                }else {
                    view.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
                }

                if (pin != null){
                    if (pin.getIconUrl() != null && pin.getIconUrl().length() > 0){
                        // Realm may return null here; the next check handles that the same way as
                        // a missing path.
                        imageByte = RealmManager.getImageByteFromRealm(pin.getIconUrl());
                    }
                    if (imageByte != null && imageByte.getPath() != null && imageByte.getPath().length() > 0){
                        // The cached file is shown at its own size, while the downloaded icon
                        // below is scaled to the default pin's intrinsic size.
                        ivIcon.setImageBitmap(BitmapFactory.decodeFile(imageByte.getPath()));
                    }else {
                        // Downloaded pins load the file named by getIcon; if it cannot be read,
                        // the default pin drawable is shown instead.
                        if (pin.isDownloaded()) {
                            Bitmap bitmap = IO.getBitmapFromPath(mContext, pin.getIcon());
                            if (bitmap != null){
                                if (drawableDefault != null){
                                    ivIcon.setImageBitmap(Bitmap.createScaledBitmap(bitmap, drawableDefault.getIntrinsicWidth(), drawableDefault.getIntrinsicHeight(), false));
                                }
                            } else {
                                ivIcon.setImageDrawable(drawableDefault);
                            }
                        } else if (pin.getDreamEntity() != null){
                            view.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
                            // The pin drawable depends on the dream entity's status and its dream
                            // type.
                            ivIcon.setImageDrawable(ContextCompat.getDrawable(mContext, MapPinHelper.getPinDrawable(pin.getDreamEntity().getStatus(), pin.getDreamEntity().getDream_type())));
                        }else{
                            ivIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.tbpinblue));
                        }
                    }
                }else {
                    ivIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.tbpinblue));
                }

            }
            return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        if (marker.getTag() instanceof PinsForDrawMap) {
            PinsForDrawMap pin = (PinsForDrawMap) marker.getTag();
            TextView tvTitle = view.findViewById(R.id.name);
            tvTitle.setText(marker.getTitle());

            ResourceImageView ivIcon = view.findViewById(R.id.pin);
            DisplayMetrics metrics = MyApplication.getAppContext().getResources().getDisplayMetrics();
            float pinWidth = metrics.densityDpi / 160f * 26;
            float pinHeight = metrics.densityDpi / 160f * 36;
            ivIcon.setScaleType(RESOURCE_RESIZE.CENTER_INSIDE);
            ivIcon.setImageBitmap(BitmapForMapFromPinsDraw.getBitmap(pin, pinWidth, pinHeight));
        } else if (marker.getTag() instanceof PinRealmModel) {
            PinRealmModel pin = (PinRealmModel) marker.getTag();
            TextView tvTitle = view.findViewById(R.id.name);
            ImageView ivIcon = view.findViewById(R.id.pin);

            ImageByte imageByte = new ImageByte();
            Drawable drawableDefault = ContextCompat.getDrawable(mContext, R.drawable.tbpinblue);
            if (pin != null) {
                if (pin.getIconUrl() != null && pin.getIconUrl().length() > 0) {
                    imageByte = RealmManager.getImageByteFromRealm(pin.getIconUrl());
                }
                if (imageByte != null && imageByte.getPath() != null && imageByte.getPath().length() > 0) {
                    ivIcon.setImageBitmap(BitmapFactory.decodeFile(imageByte.getPath()));
                } else if (pin.isDownloaded()) {
                    Bitmap bitmap = IO.getBitmapFromPath(mContext, pin.getIcon());
                    if (bitmap != null) {
                        if (drawableDefault != null) {
                            ivIcon.setImageBitmap(Bitmap.createScaledBitmap(bitmap, drawableDefault.getIntrinsicWidth(), drawableDefault.getIntrinsicHeight(), false));
                        }
                    }
                }else if (pin.getDreamEntity() != null){
                    ivIcon.setImageDrawable(ContextCompat.getDrawable(mContext, MapPinHelper.getPinDrawable(pin.getDreamEntity().getStatus(), pin.getDreamEntity().getDream_type())));
                }
            }else {
                ivIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.tbpinblue));
            }
            // The title is set only after the icon has been chosen, unlike in getInfoWindow.
            tvTitle.setText(marker.getTitle());
        }
        return view;
    }
}
