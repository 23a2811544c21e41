/*
 * Builds marker bitmaps from icons cached in Realm under an icon URL, sized to the intrinsic size
 * of the tbpinblue drawable. Both methods look up an ImageByte for the key, decode the file at its
 * path and scale it. A missing step or a thrown exception ends in a bitmap decoded from the
 * tbpinblue resource. The PinRealmModel variant can also place the icon over a themed background
 * shape for start or end pins, which produces a wider bitmap.
 */
package com.melrorel.utils.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ContextThemeWrapper;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm_online.ImageByte;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

public class BitmapForMapPin {
    /**
     * A null or empty key skips the Realm lookup. If drawableDefault cannot be loaded, the decoded
     * icon is dropped and the fallback is returned.
     */
    public static Bitmap getBitmapForPin(String str, Context context){
        Drawable drawableDefault = ContextCompat.getDrawable(context, R.drawable.tbpinblue);
        try {
            if (str != null && str.length() > 0) {
                ImageByte imageByte = RealmManager.getImageByteFromRealm(str);
                if (imageByte != null){
                    if (imageByte.getPath() != null && imageByte.getPath().length() > 0){
                        Bitmap bitmap = BitmapFactory.decodeFile(imageByte.getPath());
                        if (bitmap != null){
                            if (drawableDefault != null){
                                return Bitmap.createScaledBitmap(bitmap, drawableDefault.getIntrinsicWidth(), drawableDefault.getIntrinsicHeight(), false);
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            Log.e("ignored", e.toString());
        }
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.tbpinblue);
    }

    /**
     * A null pinRealmModel throws inside the try block and is caught there, so it also yields the
     * fallback.
     */
    public static Bitmap getBitmapForPin(PinRealmModel pinRealmModel, Context context){
        Drawable drawableDefault = ContextCompat.getDrawable(context, R.drawable.tbpinblue);
        try {
            if (pinRealmModel.getIconUrl() != null && pinRealmModel.getIconUrl().length() > 0) {
                ImageByte imageByte = RealmManager.getImageByteFromRealm(pinRealmModel.getIconUrl());
                if (imageByte != null){
                    if (imageByte.getPath() != null && imageByte.getPath().length() > 0){
                        Bitmap bitmap = BitmapFactory.decodeFile(imageByte.getPath());
                        if (bitmap != null){
                            if (drawableDefault != null){
                                // Start and end pins get a composite: the background vector starts
                                // at the icon's horizontal middle and extends right, and the
                                // scaled icon is then painted at the top left over it.
                                if (pinRealmModel.isStartPointEnd()){
                                    ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, R.style.StartPinDefault);
                                    // Status 2 picks the green theme, 0 the blue one, and any
                                    // other value keeps the default start theme; the drawable
                                    // takes its colours from the theme passed at creation.
                                    if (pinRealmModel.getPinStatus() == 2){
                                        contextThemeWrapper = new ContextThemeWrapper(context, R.style.GreenStartPin);
                                    }else if (pinRealmModel.getPinStatus() == 0){
                                        contextThemeWrapper = new ContextThemeWrapper(context, R.style.BlueStartPin);
                                    }
                                    VectorDrawableCompat startDrawable = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_pintextbg, contextThemeWrapper.getTheme());
                                    bitmap = Bitmap.createScaledBitmap(bitmap, drawableDefault.getIntrinsicWidth(), drawableDefault.getIntrinsicHeight(), false);
                                    // The height is cast to float so the quotient keeps its
                                    // fraction. Heights of 108 and 80 give a scale of 1.35.
                                    float scale = (float) bitmap.getHeight() / startDrawable.getIntrinsicHeight();
                                    // The background is stretched by scale so that its height
                                    // matches the icon's. For an icon of 72 by 108 and a
                                    // background of 60 by 80, scale is 1.35, and the bounds run
                                    // from x 36 to 36 + 81 = 117 and from y 0 to 108.
                                    startDrawable.setBounds(bitmap.getWidth() / 2, 0, (int) (bitmap.getWidth() / 2 + ((float)startDrawable.getIntrinsicWidth()) * scale), drawableDefault.getIntrinsicHeight());
                                    // The width is half the icon's width plus the background's
                                    // unscaled intrinsic width; the height is the default pin
                                    // height.
                                    Bitmap newImage = Bitmap.createBitmap(bitmap.getWidth() / 2 + startDrawable.getIntrinsicWidth(), drawableDefault.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(newImage);
                                    startDrawable.draw(canvas);
                                    // Drawn after the background, so the icon ends up on top of
                                    // it.
                                    canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));
                                    return newImage;
                                }else {
                                    return Bitmap.createScaledBitmap(bitmap, drawableDefault.getIntrinsicWidth(), drawableDefault.getIntrinsicHeight(), false);
                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            // The exception is only logged; control then falls through to the fallback.
            Log.e("ignored", e.toString());
        }
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.tbpinblue);
    }
}
