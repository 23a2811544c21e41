/*
 * Picks a map pin image for a PinsForDrawMap and scales it to the requested pin size, falling back
 * to the tbpinblue resource. The dream object is consulted first, then the location object, and
 * within each the digi icon path wins over the plain icon path. A file that fails to decode, a
 * missing path or a null pin also yields the fallback image.
 */
package com.melrorel.utils.maps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melrorel.activity.MyApplication;
import com.melrorel.entities.PinsForDrawMap;
import com.melrorel.washingtondc.R;

public class BitmapForMapFromPinsDraw {

    /**
     * When the dream object is present but has neither path, the location object is not tried.
     * Square images become pinWidth by pinWidth and others pinWidth by pinHeight, so their aspect
     * ratio is not kept. The float sizes are truncated, so 78.9 becomes 78; with 26 and 36 dp at
     * 480 dpi the sizes are 78 and 108.
     */
    public static Bitmap getBitmap(PinsForDrawMap pin, float pinWidth, float pinHeight){
    // The else branches below bind to the dream object check, not to this one, so a null pin falls
    // through to the final return.
    if (pin!=null)
    if (pin.getDreamObject()!=null){
        if (pin.getDreamObject().getDigiIconPath()!=null) {
            Bitmap b = BitmapFactory.decodeFile(pin.getDreamObject().getDigiIconPath());
            if (b == null) {
                return BitmapFactory.decodeResource(MyApplication.getAppContext().getResources(), R.drawable.tbpinblue);
            }
            // Passing false to createScaledBitmap selects nearest-neighbour sampling instead of
            // bilinear filtering.
            if (b.getWidth()==b.getHeight()) {
                b = Bitmap.createScaledBitmap(b, (int)pinWidth, (int)pinWidth, false);
            }else {
                b = Bitmap.createScaledBitmap(b, (int)pinWidth, (int)pinHeight, false);
            }
            return b;
        }else
        if (pin.getDreamObject().getIconPath()!=null){
            Bitmap b = BitmapFactory.decodeFile(pin.getDreamObject().getIconPath());
            if (b == null) {
                return BitmapFactory.decodeResource(MyApplication.getAppContext().getResources(), R.drawable.tbpinblue);
            }
            if (b.getWidth()==b.getHeight()) {
                b = Bitmap.createScaledBitmap(b, (int)pinWidth, (int)pinWidth, false);
            }else {
                b = Bitmap.createScaledBitmap(b, (int)pinWidth, (int)pinHeight, false);
            }
            return b;
        }else{
            return BitmapFactory.decodeResource(MyApplication.getAppContext().getResources(), R.drawable.tbpinblue);
        }
    }else
    if (pin.getLocationObject()!=null){
        if (pin.getLocationObject().getDigiIconPath()!=null) {
            Bitmap b = BitmapFactory.decodeFile(pin.getLocationObject().getDigiIconPath());
            if (b == null) {
                return BitmapFactory.decodeResource(MyApplication.getAppContext().getResources(), R.drawable.tbpinblue);
            }
            if (b.getWidth()==b.getHeight()) {
                b = Bitmap.createScaledBitmap(b, (int)pinWidth, (int)pinWidth, false);
            }else {
                b = Bitmap.createScaledBitmap(b, (int)pinWidth, (int)pinHeight, false);
            }
            return b;
        }else{
            if (pin.getLocationObject().getIconPath()!=null){
                Bitmap b = BitmapFactory.decodeFile(pin.getLocationObject().getIconPath());
                if (b == null) {
                    return BitmapFactory.decodeResource(MyApplication.getAppContext().getResources(), R.drawable.tbpinblue);
                }
                if (b.getWidth()==b.getHeight()) {
                    b = Bitmap.createScaledBitmap(b, (int)pinWidth, (int)pinWidth, false);
                }else {
                    b = Bitmap.createScaledBitmap(b, (int)pinWidth, (int)pinHeight, false);
                }
                return b;
            }else {
                return BitmapFactory.decodeResource(MyApplication.getAppContext().getResources(), R.drawable.tbpinblue);
            }
        }
    }
    else{
        return BitmapFactory.decodeResource(MyApplication.getAppContext().getResources(), R.drawable.tbpinblue);
    }
    return BitmapFactory.decodeResource(MyApplication.getAppContext().getResources(), R.drawable.tbpinblue);
}
}
