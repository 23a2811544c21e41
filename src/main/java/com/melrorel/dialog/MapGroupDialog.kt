/*
 * Lists the MapGroupE entries it was given in a vertical RecyclerView through MapGroupAdapter,
 * with the dialog itself as the adapter's click listener. A tapped view whose tag is a MapGroupE
 * is reported to the MapGroupChosen listener, and then the dialog closes.
 */
package com.melrorel.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrorel.adapters.MapGroupAdapter
import com.melrorel.entities.MapGroupE
import com.melrorel.washingtondc.R

class MapGroupDialog : Dialog, View.OnClickListener {

    internal var lisnener: MapGroupDialog.MapGroupChosen? = null


    internal var markersHashMap: ArrayList<MapGroupE>? = null


    /**
     * The context is forced with !!, so a null context throws here. A null listener or list is
     * stored as it is.
     */
    constructor(context: Context?, lisnener: MapGroupDialog.MapGroupChosen?, markersHashMap: ArrayList<MapGroupE>? = null) : super(context!!) {
        this.lisnener = lisnener
        this.markersHashMap = markersHashMap
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.map_level_dialog)

        // Makes the window transparent so only the layout's own background shows around the list.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val levels = findViewById(R.id.level_list) as RecyclerView?

        levels?.layoutManager = LinearLayoutManager(getContext())
        // The list is handed over as it is, including when it is null.
        levels?.adapter = MapGroupAdapter(markersHashMap, this)
    }

    override fun onClick(v: View?) {
        // The chosen group travels in the view's tag. Taps whose tag is not a MapGroupE are
        // ignored and leave the dialog open.
        val data = v?.tag
        if (data is MapGroupE) {
            lisnener?.chosenGroup(data)
            dismiss()
        }
    }

    interface MapGroupChosen {
        fun chosenGroup(level: MapGroupE)
    }

}
