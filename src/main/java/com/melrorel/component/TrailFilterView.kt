/*
 * Builds the same 40dp branded button as the map-type control, but it shows the filter navbar icon
 * and leaves click handling to a View.OnClickListener supplied by the caller. Each constructor
 * runs init, which reads the companion record from RealmManager once. init then tints the inner
 * layout's background with the branding color or first_color and adds the button to this view.
 * Only the constructor that takes onclick gives the button a listener.
 */
package com.melrorel.component

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.melrorel.config.Config
import com.melrorel.utils.RealmManager
import com.melrorel.washingtondc.R

class TrailFilterView : LinearLayout {
    private var margin: Int = 0
    private var listener: TrailChange? = null
    private var button_height: Int = 0
    private var button_width: Int = 0
    private var mapTypeLayout: LinearLayout? = null
    private var onclick: View.OnClickListener? = null
    /**
     * Creates a fresh 40dp-square params object on each read; margin stays 0 here, so no margins
     * are applied.
     */
    private val lp: LayoutParams
        get() {
            val lp = LinearLayout.LayoutParams(button_width, button_height)
            lp.setMargins(margin * 2, margin, margin * 2, margin)
            return lp
        }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(onclick: View.OnClickListener, context: Context) : super(context) {
        // Must be assigned before init, because init hands onclick to the button; swapping these
        // lines would leave the button without a listener.
        this.onclick = onclick
        init()
    }

    /**
     * Used when the view is inflated from XML; onclick stays null, so the button gets no click
     * listener.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }


    fun setTrailChange(l: TrailChange?) {
        this.listener = l
    }


    private fun init() {
        button_width = (40 * resources.displayMetrics.density).toInt()
        button_height = button_width
        orientation = VERTICAL

        // A null record or missing branding sends styling to the SDK-based branches.
        val companionDB = RealmManager.getCompanionDetail(Config.wsCompanion)

        mapTypeLayout = LinearLayout(context)
        mapTypeLayout!!.orientation = VERTICAL
        mapTypeLayout!!.setPadding(0, 0, 0, 0)

        val mapTypeButton = ImageButton(context)
        // Carries the same id as MapTypeView's button, so a listener that dispatches on view id
        // sees both as R.id.map_type_button.
        mapTypeButton.id = R.id.map_type_button
        // When onclick is null, no listener is set.
        mapTypeButton.setOnClickListener(onclick)
        mapTypeButton.setBackgroundColor(Color.TRANSPARENT)


        // Branding takes priority on every API level and gives a white icon. Otherwise KitKat and
        // older tint the icon white, and newer levels show it untinted.
        if (companionDB != null && companionDB.branding != null) {
            val branding = companionDB.branding
            val origWrappedDrawable = ContextCompat.getDrawable(context, R.drawable.map_type_button_bg)
            val wrappedDrawable = DrawableCompat.wrap(origWrappedDrawable!!)
            if (branding != null && branding.main_color != null) {
                // main_color is hex without the '#'. A value Color.parseColor rejects throws
                // IllegalArgumentException from the constructor.
                DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(Color.parseColor("#" + branding.main_color!!)))
            } else {
                DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.first_color)))
            }
            mapTypeLayout!!.background = wrappedDrawable

            val origDrawable = ContextCompat.getDrawable(context, R.drawable.ic_filter_navbar_icon)
            val drawable = DrawableCompat.wrap(origDrawable!!)
            if (drawable != null) {
                DrawableCompat.setTintList(drawable, ColorStateList.valueOf(Color.parseColor("#ffffff")))
                mapTypeButton.setImageDrawable(drawable)
            }
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            val origDrawable = ContextCompat.getDrawable(context, R.drawable.ic_filter_navbar_icon)
            val drawable = DrawableCompat.wrap(origDrawable!!)

            val origWrappedDrawable = ContextCompat.getDrawable(context, R.drawable.map_type_button_bg)
            val wrappedDrawable = DrawableCompat.wrap(origWrappedDrawable!!)
            if (drawable != null) {
                val branding = companionDB?.branding
                DrawableCompat.setTintList(drawable, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)))
                mapTypeButton.setImageDrawable(drawable)
                if (branding != null && branding.main_color != null) {
                    DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(Color.parseColor("#" + branding.main_color!!)))
                } else {
                    DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.first_color)))
                }
                mapTypeLayout!!.background = wrappedDrawable
            }
        } else {
            val branding = companionDB?.branding
            val origWrappedDrawable = ContextCompat.getDrawable(context, R.drawable.map_type_button_bg)
            val wrappedDrawable = DrawableCompat.wrap(origWrappedDrawable!!)

            mapTypeButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_filter_navbar_icon))
            if (branding != null && branding.main_color != null) {
                DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(Color.parseColor("#" + branding.main_color!!)))
            } else {
                DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.first_color)))

            }
            mapTypeLayout!!.background = wrappedDrawable
        }

        // The button goes into the tinted inner layout, which is then added to this view with
        // default params.
        mapTypeLayout!!.addView(mapTypeButton, lp)

        addView(mapTypeLayout)
    }

    interface TrailChange {
        fun trail(v: Int)
    }
}
