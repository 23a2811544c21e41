/*
 * TypefacedTextView with uniform auto-sizing switched on, using the default range, by each
 * constructor that builds the view, so the text shrinks to fit.
 */
package com.melrorel.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.TextViewCompat;

/**
 * TypefacedTextView that shrinks its text size so the text fits its bounds.
 */
public class TypefacedAutofitTextView extends TypefacedTextView {

    public TypefacedAutofitTextView(Context context) {
        super(context);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }

    public TypefacedAutofitTextView(Context context, AttributeSet attrs) {
        // Delegating with defStyle 0 turns auto-sizing on once, in the three-argument constructor.
        this(context, attrs, 0);
    }

    public TypefacedAutofitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }
}
