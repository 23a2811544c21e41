/*
 * Builds a 40dp square image button for choosing the map type. The button sits inside an inner
 * vertical layout whose background is tinted with the companion's branding color, and clicks on it
 * become a map-type choice. Each constructor runs init, which reads the companion record from
 * RealmManager once and picks one of three styling paths. A click opens MapTypeDialog, whose
 * position callback becomes one of three R.id values passed to whatever MapTypeChange listener
 * setMapTypeChange stored.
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
import com.google.android.gms.maps.model.LatLng
import com.melrorel.config.Config
import com.melrorel.dialog.MapTypeDialog
import com.melrorel.utils.RealmManager
import com.melrorel.washingtondc.R

class MapTypeView : LinearLayout, View.OnClickListener {
    private var margin: Int = 0
    private var listener: MapTypeChange? = null
    private var button_height: Int = 0
    private var button_width: Int = 0
    private var mapTypeLayout: LinearLayout? = null
    /**
     * Builds new params on each read, sized from button_width and button_height, so init must set
     * those first. Side margins are twice margin and top and bottom once, so with margin left at 0
     * all four come out 0.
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

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    /**
     * Passing null clears the listener, and the safe calls in onClick then drop any later choice.
     */
    fun setMapTypeChange(l: MapTypeChange?) {
        this.listener = l
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.map_type_button -> {
                val l = object : MapTypeDialog.ChangeMapType {
                    override fun changeMapType(type: Int) {
                        // dialog positions: 0 standard, 1 hybrid, 2 satellite
                        when (type) {
                            // Positions other than 0 to 2 match no branch and are ignored.
                            0 ->
                                listener?.mapType(R.id.map_type_STANDARD)
                            1 ->
                                listener?.mapType(R.id.map_type_HYBRIDE)
                            2 ->
                                listener?.mapType(R.id.map_type_SATELLITE)
                        }
                    }

                }
                // The callback reads listener when the user picks, not when the dialog opens, so a
                // listener set or cleared while the dialog is showing still applies.
                val mapTypeDialog = MapTypeDialog(context, l)
                mapTypeDialog.show()
            }
        }
    }

    private fun init() {
        // Converts 40dp to pixels by screen density; for example, density 2.625 gives 105 px, and
        // toInt drops any fraction.
        button_width = (40 * resources.displayMetrics.density).toInt()
        button_height = button_width
        orientation = VERTICAL

        // Read only here, so an existing view is not re-tinted if branding changes later.
        val companionDB = RealmManager.getCompanionDetail(Config.wsCompanion)

        mapTypeLayout = LinearLayout(context)
        mapTypeLayout!!.orientation = VERTICAL
        mapTypeLayout!!.setPadding(0, 0, 0, 0)

        val mapTypeButton = ImageButton(context)
        mapTypeButton.id = R.id.map_type_button
        mapTypeButton.setOnClickListener(this)
        mapTypeButton.setBackgroundColor(Color.TRANSPARENT)


        // Branding wins over the SDK check and gives a white icon on every API level. Otherwise
        // the icon is tinted white only on KitKat and older.
        if (companionDB != null && companionDB.branding != null) {
            val branding = companionDB.branding
            val origWrappedDrawable = ContextCompat.getDrawable(context, R.drawable.map_type_button_bg)
            // The !! throws if the background resource cannot be loaded.
            val wrappedDrawable = DrawableCompat.wrap(origWrappedDrawable!!)
            if (branding != null && branding.main_color != null) {
                // main_color is expected as hex digits without the leading '#'. A value
                // Color.parseColor rejects throws IllegalArgumentException and aborts
                // construction.
                DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(Color.parseColor("#" + branding.main_color!!)))
            } else {
                DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(resources.getColor(R.color.first_color)))
            }
            mapTypeLayout!!.background = wrappedDrawable

            val origDrawable = ContextCompat.getDrawable(context, R.drawable.ic_map_type_button)
            val drawable = DrawableCompat.wrap(origDrawable!!)
            if (drawable != null) {
                DrawableCompat.setTintList(drawable, ColorStateList.valueOf(Color.parseColor("#ffffff")))
                mapTypeButton.setImageDrawable(drawable)
            }
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            val origDrawable = ContextCompat.getDrawable(context, R.drawable.ic_map_type_button)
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
                    DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(resources.getColor(R.color.first_color)))
                }
                mapTypeLayout!!.background = wrappedDrawable
            }
        } else {
            val branding = companionDB?.branding
            val origWrappedDrawable = ContextCompat.getDrawable(context, R.drawable.map_type_button_bg)
            val wrappedDrawable = DrawableCompat.wrap(origWrappedDrawable!!)

            // Newer API levels show the icon as loaded, with no tint.
            mapTypeButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_map_type_button))
            if (branding != null && branding.main_color != null) {
                DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(Color.parseColor("#" + branding.main_color!!)))
            } else {
                DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(resources.getColor(R.color.first_color)))
            }
            mapTypeLayout!!.background = wrappedDrawable
        }

        // The button goes into the tinted inner layout, and that layout is added to this view with
        // default params.
        mapTypeLayout!!.addView(mapTypeButton, lp)

        addView(mapTypeLayout)
    }

    fun setStreetViewLatLng(point: LatLng) {
    }

    /**
     * Receives R.id.map_type_STANDARD, R.id.map_type_HYBRIDE or R.id.map_type_SATELLITE, never the
     * raw dialog position.
     */
    interface MapTypeChange {
        fun mapType(v: Int)
    }
}
