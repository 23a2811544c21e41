/*
 * AppCompatEditText that hands its XML attributes to TypefaceHelper, which sets typeface and
 * color; a view built in code with only a Context gets neither.
 */
package com.melrorel.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that applies the typeface and color codes of R.styleable.TypefacedTextView.
 */
public class TypefacedEditText extends AppCompatEditText {

    public TypefacedEditText(Context context) {
        super(context);
    }

    public TypefacedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor's preview; only a running app calls TypefaceHelper.
        if(!isInEditMode()) {
            TypefaceHelper.initTypeFace(this, attrs);
        }
    }

    public TypefacedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(!isInEditMode()) {
            TypefaceHelper.initTypeFace(this, attrs);
        }
    }
}
