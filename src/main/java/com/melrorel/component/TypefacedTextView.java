package com.melrorel.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that applies the typeface and color codes of R.styleable.TypefacedTextView through
 * TypefaceHelper.
 */
public class TypefacedTextView extends AppCompatTextView {

    public TypefacedTextView(Context context) {
        super(context);
    }

    public TypefacedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypefacedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
