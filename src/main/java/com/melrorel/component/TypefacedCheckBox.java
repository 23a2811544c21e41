package com.melrorel.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * CheckBox whose label uses the app typefaces of TypefaceHelper.
 */
public class TypefacedCheckBox extends AppCompatCheckBox {

    public TypefacedCheckBox(Context context) {
        super(context);
    }

    public TypefacedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()) {
            TypefaceHelper.initTypeFace(this, attrs);
        }
    }

    /**
     * Passes a text color of -1 so only the typeface changes.
     */
    public void setTypefaceName(TypefaceHelper.TypefaceName name){
        if(!isInEditMode()) {
            TypefaceHelper.initTypeFace(this, name, -1);
        }
    }
}
