/*
 * A ScrollView subclass that only exposes the three standard view constructors and adds no
 * behavior of its own.
 */
package com.melrorel.component

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class HomeScrollView : ScrollView {
    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}
}
