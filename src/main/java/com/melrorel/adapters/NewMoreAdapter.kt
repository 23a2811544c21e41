/*
 * Shows navigation menu entries as tinted rows with an icon and a name, and reports taps to an
 * optional listener. The adapter only creates holders and passes each item to bind. Each holder
 * sets its tint and click handler once. The handler reads the entry that bind last stored in the
 * row tag, so a recycled row reports its current entry.
 */
package com.melrorel.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.melrorel.component.TintableImageView
import com.melrorel.entities.NavigationMenuItemEntity
import com.melrorel.utils.svg.SvgUtils
import com.melrorel.washingtondc.R

internal class NewMoreAdapter(
    private val inflater: LayoutInflater,
    private val items: List<NavigationMenuItemEntity>,
    private val tintColor: Int,
    private val moreAdapterListener: MoreAdapterListener?
) :
    RecyclerView.Adapter<NewMoreAdapter.MoreViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreViewHolder {
        val view: View = inflater.inflate(R.layout.more_item_cell, parent, false)
        return MoreViewHolder(view, tintColor, moreAdapterListener)
    }

    override fun onBindViewHolder(holder: MoreViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * As a fun interface, it can be given as a lambda.
     */
    internal fun interface MoreAdapterListener {
        fun onItemClicked(item: NavigationMenuItemEntity)
    }

    internal class MoreViewHolder(
        view: View,
        tintColor: Int,
        private val moreAdapterListener: MoreAdapterListener?
    ) :
        RecyclerView.ViewHolder(view) {
        /**
         * The more_item_cell layout must contain both ids, or the !! throws.
         */
        private val icon: TintableImageView = view.findViewById(R.id.cell_image)!!
        private val name: TextView = view.findViewById(R.id.cell_name)!!

        init {
            name.setTextColor(tintColor)
            icon.setColorFilter(ColorStateList.valueOf(tintColor))
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // A tag that is null or not a menu entry is ignored, and no callback fires.
                    val item: Any? = view?.tag
                    val content =
                        if (item is NavigationMenuItemEntity) item else null
                    if (content != null) {
                        moreAdapterListener?.onItemClicked(content)
                    }
                }
            })
        }

        fun bind(item: NavigationMenuItemEntity) {
            val iconFile = item.getIconFile()
            // A path ending in "svg" is loaded through SvgUtils; any other file is loaded by
            // Picasso.
            if (iconFile != null && iconFile.absolutePath.endsWith("svg")) {
                SvgUtils.getRequestBuilder(itemView).load(iconFile).into(icon)
            } else if (iconFile != null) {
                Picasso.get().load(iconFile).into(icon)
            } else {
                // With no icon file, resource 0 clears the image a recycled row may still show.
                icon.setImageResource(0)
            }
            name.text = item.getName()
            itemView.tag = item
        }
    }
}
