/*
 * Shows a "more" screen: a three-column grid of menu entries from the companion detail's
 * navigation data, filtered by login and offline state, plus a rate button and a logout navbar
 * button. createContentView loads the session, companion detail and preferences, and onViewCreated
 * then builds the grid and hides logout for logged-out users. Grid taps go to mItemClickListener,
 * which routes on the entry's deep link id. Taps on the rate button and logout button go to
 * onClick. Logout and help-info web service callbacks are moved onto the UI thread with
 * runOnUiThread before they touch the fragment.
 */
package com.melrorel.fragment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrorel.activity.MainActivity
import com.melrorel.adapters.NewMoreAdapter
import com.melrorel.config.Companions
import com.melrorel.config.Config
import com.melrorel.dialog.AppChangeLanguageDialog
import com.melrorel.entities.CompanionDetailRealm
import com.melrorel.entities.HelpFullInfoCategoryEntity
import com.melrorel.entities.NavigationMenuItemEntity
import com.melrorel.fragment.newview.MapWithListFragment
import com.melrorel.fragment.profile.NewProfileFragment
import com.melrorel.fragment.trails.TrailsDetailFragment
import com.melrorel.utils.APP_LANGUAGE_AVAILABLE
import com.melrorel.utils.MapOfTbHelper
import com.melrorel.utils.OfflineUtils
import com.melrorel.utils.RealmManager
import com.melrorel.utils.TBSession
import com.melrorel.washingtondc.R
import com.melrorel.ws.WSAsync
import com.melrorel.ws.WSHelpfullInfoCategories
import com.melrorel.ws.WSLogout

/**
 * Registers itself as the callback for WSLogout and WSHelpfullInfoCategories, so their results
 * come back through logoutResponse and helpfullInfoResponse.
 */
class NewMoreFragment : BaseFragment(), WSLogout.WSLogoutResponse, WSHelpfullInfoCategories.WSHelpInfoCatInterface {

    /**
     * Holds the size of the list last passed to helpfullInfoResponse, or 0 when that list was
     * null.
     */
    private var catSize = 0
    private var conf: CompanionDetailRealm? = null
    private var preferences: SharedPreferences? = null
    /**
     * Read from the "offLinePref" preference and defaults to false. The grid filter does not use
     * this field; getFilteredMoreItems asks OfflineUtils instead.
     */
    private var isOffline = false

    private var session: TBSession? = null

    override fun getTitle(res: Resources): String {
        return getString(R.string.menu_more)
    }

    /**
     * The logout icon is added to the navbar here. onViewCreated may hide it, and onClick handles
     * its taps.
     */
    override fun getExtraImgButtonIds(): IntArray {
        return intArrayOf(R.id.logout_ic)
    }

    /**
     * Sets the fields that onViewCreated and onClick read later. If there is no context,
     * preferences stays null and isOffline keeps its default of false.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.more_fragment, container, false)

        session = TBSession.getInstance(activity)
        conf = RealmManager.getCompanionDetail(Config.wsCompanion)
        preferences = context?.getSharedPreferences(
            "tbPreferenceswashingtondcprod",
            Context.MODE_PRIVATE
        )
        preferences?.apply {
            isOffline = getBoolean("offLinePref", false)
        }

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentHelper.analytic(this, "more.screen")

        setupRateBtn()

        // The !! throws if the layout has no more_list view. The item list is filtered once here,
        // and nothing shown refreshes it after a login or connectivity change.
        view.findViewById<RecyclerView>(R.id.more_list)!!.apply {
            layoutManager = GridLayoutManager(this@NewMoreFragment.context, 3)
            adapter = NewMoreAdapter(layoutInflater, getFilteredMoreItems(), firstColor, mItemClickListener)
        }

        // Hides logout only when a session exists and reports logged out; a null session leaves
        // the button visible.
        if (session != null && session?.isLoggedIn == false)
            findExtraNavbarButton(R.id.logout_ic)?.apply { this.visibility = View.GONE }
    }

    /**
     * Reads the fragment's view, so it must run after the view exists, as onViewCreated does. It
     * does nothing if the rate view or context is missing.
     */
    private fun setupRateBtn() {
        val rateBtn: TextView? = view?.findViewById(R.id.rate)
        context?.apply {
            if (rateBtn != null) {
                // The fragment is the listener, so taps land in the R.id.rate branch of onClick.
                rateBtn.setOnClickListener(this@NewMoreFragment)
                // Use the short label when the full one wraps onto several lines
                rateBtn.post {
                    // Runs inside post so the text has been laid out first; before layout,
                    // lineCount would not reflect the real wrapping.
                    if (rateBtn.lineCount > 1)
                        rateBtn.setText(R.string.rate_this_app_short)
                }
                ContextCompat.getDrawable(this, R.drawable.solid_rounded_rectangle_18dp)?.apply {
                    // mutate gives this button its own drawable state, so the tint does not spread
                    // to other views that use the same resource.
                    val mutatedDrawable = mutate()
                    mutatedDrawable.setColorFilter(firstColor, PorterDuff.Mode.SRC_ATOP)
                    rateBtn.background = mutatedDrawable
                }
            }
        }
    }

    /**
     * Drops entries that may not be shown in the current state, then sorts the rest. Example:
     * logged out and online, with A marked disabled-while-logged-off, B the sign-up entry and C
     * unmarked. A is dropped, B stays because sign-up is hidden only for logged-in users, and C
     * stays.
     */
    private fun getFilteredMoreItems(): List<NavigationMenuItemEntity> {
        val tbSession = TBSession.getInstance(context)
        val userIsLoggedIn = tbSession.isLoggedIn

        val isOffline = OfflineUtils.isOffline(context)

        // A missing companion detail or missing navigation items gives an empty list, so the grid
        // shows nothing.
        val menuItems: List<NavigationMenuItemEntity> = RealmManager.getCompanionDetail(Config.wsCompanion)?.let {
            it.navigationItems?.moreItems
        } ?: arrayListOf()

        val filteredItems = arrayListOf<NavigationMenuItemEntity>().apply {
            for (menuItem in menuItems) {
                if (menuItem.isDisabledWhileLoggedOff && !userIsLoggedIn) {
                    continue
                }

                if (menuItem.isDisabledWhileOffline && isOffline) {
                    continue
                }

                if (menuItem.isDisabledWhileLoggedIn && userIsLoggedIn
                    && menuItem.getDeepLink().id == R.id.app_tb_apps
                    && "washingtondc".equals("melrorel", ignoreCase = true)) {
                    continue
                }
                if (menuItem.getDeepLink().id == R.id.app_sign_up && userIsLoggedIn) {
                    continue
                }

                add(menuItem)
            }
        }

        // Returns a new list ordered by NavigationMenuItemEntity's own comparison, so the grid
        // order does not follow the stored order.
        return filteredItems.sorted()
    }

    /*on item click*/
    private val mItemClickListener = object : NewMoreAdapter.MoreAdapterListener {
        override fun onItemClicked(item: NavigationMenuItemEntity) {
            val deepLinkItem = item.getDeepLink()!!
            when (deepLinkItem.id) {
                R.id.app_home_screen -> FragmentHelper.setPage(this@NewMoreFragment, NewFancyHomeView())
                R.id.app_faq -> FragmentHelper.addPage(this@NewMoreFragment, FaqCategoriesFragment())
                // Saves the chosen language in the session and then recreates the activity with
                // it. The cast fails if the host is not MainActivity, and a null selection or
                // detached fragment does nothing.
                R.id.app_language -> AppChangeLanguageDialog.newInstance(object : AppChangeLanguageDialog.OnButtonClickListener {
                    override fun OnTranslateClick(selected: APP_LANGUAGE_AVAILABLE?) {
                        if (selected != null && activity != null) {
                            TBSession.getInstance(activity).changeLanguage(selected.code)
                            (activity as MainActivity).recreateActivity(selected.code)
                        }
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    // Writes nothing, so no listener state goes into the parcel.
                    override fun writeToParcel(dest: Parcel, flags: Int) {
                    }
                }).show(childFragmentManager, "Language_Dialog")
                R.id.app_preferences -> FragmentHelper.addPage(this@NewMoreFragment, PreferencesFragment())
                R.id.app_map_of_tb -> {
                    val companionDetail = Companions.getCompanion()
                    // The companion flag picks the list page; otherwise the map fragment opens, or
                    // nothing if MapOfTbHelper returns null.
                    if (companionDetail.isDisplay_map_list_page)
                        setPage(MapListFragment())
                    else
                        MapOfTbHelper.getMapFragment()?.let { setPage(it) }
                }
                R.id.app_helpful_info -> {
                    val companionDetail = Companions.getCompanion()
                    // A positive category count opens the category list, while 0 or less opens the
                    // flat help list.
                    if (companionDetail.helpfulinfo_category_count > 0)
                        FragmentHelper.addPage(this@NewMoreFragment, HelfpullInfoCategoryFragment())
                    else
                        FragmentHelper.addPage(this@NewMoreFragment, HelpfulInfoFragment())
                }
                R.id.app_last_articles -> FragmentHelper.addPage(this@NewMoreFragment, LatestArticlesFragment())
                // These ids share MapWithListFragment and pass it their own deep link id, which
                // selects the content it lists.
                R.id.app_newest_dream -> FragmentHelper.addPage(this@NewMoreFragment, MapWithListFragment.newInstance(item.getDeepLink()!!.id))
                R.id.app_popular_dream -> FragmentHelper.addPage(this@NewMoreFragment, MapWithListFragment.newInstance(item.getDeepLink()!!.id))
                R.id.app_find_facilities -> FragmentHelper.setPage(this@NewMoreFragment, FacilitiesCategoryListFragment())
                R.id.app_latest_news -> FragmentHelper.addPage(this@NewMoreFragment, LatestNews())
                R.id.app_feedback -> FragmentHelper.addPage(this@NewMoreFragment, FeedbackFragment())
                R.id.app_video_list -> FragmentHelper.addPage(this@NewMoreFragment, VideoListFragment())
                R.id.app_current_weather -> FragmentHelper.addPage(this@NewMoreFragment, CurrentWeatherFragment())
                R.id.app_tour_packages -> FragmentHelper.addPage(this@NewMoreFragment, MapWithListFragment.newInstance(item.getDeepLink()!!.id))
                R.id.app_lodging -> FragmentHelper.addPage(this@NewMoreFragment, MapWithListFragment.newInstance(item.getDeepLink()!!.id))
                R.id.app_friends_activity -> FragmentHelper.addPage(this@NewMoreFragment, FriendsActivitiesFragment())
                R.id.app_my_account -> FragmentHelper.addPage(this@NewMoreFragment, NewProfileFragment.newInstance())
                R.id.app_trails -> {
                    val companion = Companions.getCompanion()
                    // Any id from 0 upward opens that one trail's detail; -1 or lower opens the
                    // full trail list.
                    if (companion.single_trail_id > - 1)
                        addPage(TrailsDetailFragment.newInstance(companion.single_trail_id))
                    else
                        addPage(TrailsListFragment())
                }
                R.id.app_terms_of_service -> FragmentHelper.showInternetDialog(activity, Companions.getTermsOfUseURL(), "Terms of Service")
                R.id.app_privacy_policy -> FragmentHelper.showInternetDialog(activity, Companions.getPrivacyPolicyURL(), "Privacy Policy")
                R.id.app_food_and_drinks -> FragmentHelper.addPage(this@NewMoreFragment, MapWithListFragment.newInstance(item.getDeepLink()!!.id))
                R.id.app_happy_hours -> FragmentHelper.addPage(this@NewMoreFragment, HappyHoursFragment.newInstance(null))
                R.id.app_sign_up -> FragmentHelper.addPage(this@NewMoreFragment, SignUpInfoFragment())
            }
        }
    }

    /**
     * Logout is sent only with an existing, logged-in session. WSLogout gets the session id and
     * this fragment, so the result returns through logoutResponse while WSAsync shows the
     * fragment's progress indicator.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.logout_ic -> {
                session?.apply {
                    if (isLoggedIn) {
                        val logout = WSLogout(activity, sessionId, this@NewMoreFragment)
                        WSAsync(
                            FragmentHelper.getProgress(this@NewMoreFragment),
                            logout
                        ).execute()
                    }
                }
            }
            R.id.rate -> {
                activity?.apply {
                    // Tries the store app's market scheme with this app's package name first.
                    val uri = Uri.parse(
                            String.format("market://details?id=%s", packageName))
                    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                    try {
                        this@NewMoreFragment.startActivity(goToMarket)
                    } catch (e: ActivityNotFoundException) {
                        // If no app can handle the market URI, the same listing opens as a web
                        // page instead.
                        this@NewMoreFragment.startActivity(Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=$packageName")))
                    }
                }
            }
        }
    }

    override fun helpfullInfoResponse(arrayList: ArrayList<HelpFullInfoCategoryEntity>?) {
        // The result is dropped once the fragment has no activity. A null list logs nothing and
        // sets catSize to 0.
        if (activity != null) {
            activity?.runOnUiThread {
                if (arrayList != null) Log.e("size", arrayList.size.toString())
                catSize = arrayList?.size?: 0
            }
        }
    }

    override fun setExtraSpace(): Boolean {
        return false
    }

    override fun logoutResponse(success: Boolean, message: String?) {
        // Hands the success flag and message to NewMoreFragmentLogoutRunnable on the UI thread. If
        // the fragment is detached, the response is ignored.
        if (activity != null) {
            activity?.runOnUiThread(NewMoreFragmentLogoutRunnable(this, success, message))
        }
    }
}
