package com.melrorel.fragment

import android.widget.Toast
import com.melrorel.activity.MainActivity
import com.melrorel.utils.TBSession

/**
 * NewMoreFragment's logout reply, run on the UI thread: a successful logout clears the stored
 * session and the Facebook login, rebuilds the menu and goes home; a failure shows the message.
 */
class NewMoreFragmentLogoutRunnable(private val fragment: NewMoreFragment, private val success: Boolean, private val message: String?) : Runnable {
    override fun run() {
        val activity = fragment.activity ?: return
        if (success) {
            TBSession.getInstance(activity).logout()
            (activity as? MainActivity)?.logOutFB()
            FragmentHelper.reinitMenu(activity)
            FragmentHelper.goToHomeScreen(activity)
        } else if (!message.isNullOrBlank()) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        }
    }
}
