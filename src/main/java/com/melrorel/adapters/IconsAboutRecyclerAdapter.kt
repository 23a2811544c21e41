/*
 * Shows social-feed entries as a list of icon image views, one per entry, with each icon loaded by
 * Picasso. Entries that have a URL store it as the view's tag and get the one shared click
 * listener. Entries without a URL get no tag and no listener, and their views are made
 * unclickable.
 */
package com.melrorel.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.melrorel.component.ResourceImageView
import com.melrorel.entities.SocialFeedsEntity

class IconsAboutRecyclerAdapter(val list: ArrayList<SocialFeedsEntity>, val context: Context?,val l:View.OnClickListener) : RecyclerView.Adapter<IconsAboutRecyclerAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only a non-blank icon address is passed to Picasso.
        if (!list[position].icon.isNullOrBlank()) {
            Picasso.get().load(list[position].icon).into(holder.image)
        }
        if (!list[position].url.isNullOrBlank()) {
            holder.image.tag = list[position].url
            holder.image.setOnClickListener(l)
        } else {
            holder.image.tag = null
            holder.image.setOnClickListener(null)
            holder.image.isClickable = false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val imageView = ResourceImageView(context)
        return ViewHolder(ResourceImageView(context))
    }

    class ViewHolder(val image: ResourceImageView) : RecyclerView.ViewHolder(image) {
        init {
            // Sets 25 dp of padding at top and bottom; at density 2.0 that is 50 px each.
            image.setPadding(0,25f.toDp(),0,25f.toDp())
        }
    }
}

/** This many dp in pixels on the current screen. */
fun Float.toDp(): Int = (this * android.content.res.Resources.getSystem().displayMetrics.density).toInt()
