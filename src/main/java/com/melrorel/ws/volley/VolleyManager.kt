/*
 * Holds one lazily created Volley request queue and adds requests to it.
 */
package com.melrorel.ws.volley

import android.content.Context

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

object VolleyManager {
    private lateinit var mRequestQueue: RequestQueue

    /**
     * Creates the queue only on the first call; contexts passed later are ignored.
     */
    fun init(context: Context) {
        if (!this::mRequestQueue.isInitialized) {
            mRequestQueue = Volley.newRequestQueue(context)
        }
    }

    private fun getRequestQueue() : RequestQueue = mRequestQueue

    /**
     * A request is dropped without notice when the context is null or when creating the queue or
     * adding to it throws.
     */
    fun <T> addToRequestQueue(request: Request<T>, context: Context?) {
        if (context == null) return
        try {
            init(context)
            getRequestQueue().add(request)
        } catch (e: Exception) {
        }
    }
}
