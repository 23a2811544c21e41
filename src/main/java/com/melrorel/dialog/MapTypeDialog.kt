/*
 * Offers three full-width buttons to pick a map display type and reports the choice to
 * ChangeMapType as an int code. The code is 0 for normal, 1 for hybrid and 2 for satellite. Every
 * handled tap closes the dialog afterwards.
 */
package com.melrorel.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.melrorel.washingtondc.R

class MapTypeDialog : Dialog, View.OnClickListener {
    internal var listener: MapTypeDialog.ChangeMapType? = null

    constructor(context: Context, listener: MapTypeDialog.ChangeMapType?) : super(context) {
        this.listener = listener
    }

    interface ChangeMapType {
        fun changeMapType(type: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.map_type_dialog)

        // Stretches the window to the screen width while its height follows the content. Then the
        // default frame is replaced with a transparent background.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Each button is required by the !!, and all three share this dialog's onClick, which
        // tells them apart by view id.
        val hybrid = findViewById<View>(R.id.hybrid_btn)!!
        hybrid.setOnClickListener(this)
        val normal = findViewById<View>(R.id.normal_btn)!!
        normal.setOnClickListener(this)
        val satelite = findViewById<View>(R.id.satelite_btn)!!
        satelite.setOnClickListener(this)
    }

    /**
     * With no listener set, a handled tap still closes the dialog but reports nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.dialog_bg -> {
                listener?.changeMapType(0)
                this.dismiss()
            }
            R.id.hybrid_btn -> {
                listener?.changeMapType(1)
                this.dismiss()
            }
            R.id.normal_btn -> {
                listener?.changeMapType(0)
                this.dismiss()
            }
            R.id.satelite_btn -> {
                listener?.changeMapType(2)
                this.dismiss()
            }
        }

    }

}
