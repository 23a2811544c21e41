/*
 * Builds the About screen from the CompanionDetailRealm stored for Config.wsCompanion. It loads
 * the logo with Picasso and shows the about text as scrollable HTML. It also lays out the social
 * feed icons in a four-column grid, with this fragment as the icon click listener. A tapped icon's
 * tag is treated as a URL and opened with FragmentHelper.showInternetDialog.
 */
package com.melrorel.fragment

import android.content.res.Resources
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.melrorel.adapters.IconsAboutRecyclerAdapter
import com.melrorel.component.ResourceImageView
import com.melrorel.component.TypefacedTextView
import com.melrorel.config.Config
import com.melrorel.entities.CompanionDetailRealm
import com.melrorel.entities.SocialFeedsEntity
import com.melrorel.utils.RealmManager
import com.melrorel.washingtondc.R

class AboutFragment: BaseFragment, View.OnClickListener {
    constructor()
    var conf: CompanionDetailRealm? = null

    override fun getTitle(res: Resources): String {
        return getString(R.string.about)
    }

    override fun setExtraSpace(): Boolean = false

    override fun onClick(view: View?) {
        // The tag must be a String, because the cast fails on null or any other type. Blank URLs
        // open nothing, but super.onClick still runs.
        val url = view?.tag as String
        if (!url.isNullOrBlank()) FragmentHelper.showInternetDialog(context, url)
        super.onClick(view)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.about_fragment, container, false)

        // The lookup may return null. Every later use is null-guarded, so the screen then shows
        // its views without logo, text or icons.
        conf = RealmManager.getCompanionDetail(Config.wsCompanion)

        val logo = view.findViewById<ResourceImageView>(R.id.logo)!!
        if (conf?.icon != null && !conf?.icon.isNullOrBlank()) Picasso.get().load(conf?.icon).into(logo)

        val about = view.findViewById<TypefacedTextView>(R.id.about)!!
        // Lets the TextView scroll its own text instead of relying on a surrounding ScrollView.
        about.movementMethod = ScrollingMovementMethod()

        // Html.fromHtml turns the stored markup into styled text. It is only applied when the text
        // is non-blank.
        if (conf?.about != null && !conf?.about.isNullOrBlank()) about.text = Html.fromHtml(conf?.about)

        val iconContainer = view.findViewById<RecyclerView>(R.id.icon_container)!!

        iconContainer.layoutManager = GridLayoutManager(context, 4)

        // The adapter is only set when feeds exist, so an empty or missing list leaves the grid
        // without an adapter.
        if (conf?.socialFeedsEntity != null && !conf?.socialFeedsEntity?.isEmpty()!!) {
            // The feeds are wrapped in a new ArrayList before being handed to the adapter.
            iconContainer.adapter = IconsAboutRecyclerAdapter(ArrayList<SocialFeedsEntity>(conf?.socialFeedsEntity), context, this)
        }

        return view
    }

}
