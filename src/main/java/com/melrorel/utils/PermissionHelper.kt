/*
 * Requests any runtime permissions a fragment declares as required and, once all are granted,
 * hands the fragment to a callback. checkFragment clears earlier state and collects the
 * permissions not yet held. If none are missing it invokes the callback at once; otherwise it
 * stores the callback and a fragment supplier in this object's shared fields and asks the system.
 * The host must then pass the result to handlePermissionResult, which runs the stored callback
 * only when every entry is a grant and then clears the state. Only one pending request is tracked,
 * since each check overwrites the previous one.
 */
package com.melrorel.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.melrorel.fragment.BaseFragment

object PermissionHelper {
    private const val ACTIVITY_PERMISSION_CHECK = 18
    /**
     * Callback held while a fragment permission request is pending; cleared once the result is
     * handled.
     */
    private var mFragmentCallback: ((BaseFragment) -> Unit)? = null
    /**
     * Supplier of the fragment passed to the pending callback.
     */
    private var mFragment: (() -> BaseFragment)? = null

    private const val FRAGMENT_PERMISSION_CHECK = 18
    private var mActivityIntent: Intent? = null

    /**
     * Clears any earlier pending request first, so a new call replaces it. With a null activity
     * nothing is requested and the callback never runs. Example: a fragment requiring two
     * permissions with one already held requests only the other; with both held, the callback runs
     * synchronously.
     */
    @JvmStatic
    fun checkFragment(activity: Activity?, fragment: BaseFragment, callback: ((BaseFragment) -> Unit)?) {
        clear()
        if (activity == null) return
        val missingPermissions = getMissingPermissions(activity, fragment.requiredPermissions())
        if (missingPermissions.isNotEmpty()) {
            mFragmentCallback = callback
            mFragment = { fragment }
            ActivityCompat.requestPermissions(activity, missingPermissions, FRAGMENT_PERMISSION_CHECK)
        } else callback?.invoke(fragment)
    }

    /**
     * For the fragment request code, the stored callback runs only when the array is non-empty and
     * every entry is a grant, and the pending state is cleared either way before returning true.
     * Any other code leaves the state untouched and returns false.
     */
    @JvmStatic
    fun handlePermissionResult(requestCode: Int, grantResults: IntArray): Boolean {
        if (requestCode == FRAGMENT_PERMISSION_CHECK) {
            // An empty grantResults array, as delivered for a cancelled request, does not pass this
            // check.
            if (grantResults.isNotEmpty() && grantResults.none { it != PackageManager.PERMISSION_GRANTED })
                // The fragment is obtained through the stored supplier only when the callback is
                // about to run.
                mFragmentCallback?.let { callback ->
                    mFragment?.let { callback(it()) }
                }
        } else return requestCode == ACTIVITY_PERMISSION_CHECK
        clear()
        return true
    }

    /**
     * Returns the permissions not currently held, in input order; a null array yields an empty
     * result.
     */
    private fun getMissingPermissions(context: Context, permissions: Array<out String>?): Array<String> {
        val missing = ArrayList<String>()

        permissions?.forEach { permission ->
            if (!hasPermission(context, permission)) {
                missing.add(permission)
            }
        }

        return missing.toTypedArray()
    }


    fun hasPermission(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Resets all shared pending-request state.
     */
    private fun clear() {
        mActivityIntent = null
        mFragment = null
        mFragmentCallback = null
    }
}
