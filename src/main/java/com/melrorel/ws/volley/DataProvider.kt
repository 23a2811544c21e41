/*
 * Abstracts fetching DreamEntity lists from a URL, with a success callback and a Volley error
 * listener.
 */
package com.melrorel.ws.volley

import android.content.Context

import com.android.volley.Response
import com.melrorel.entities.DreamEntity

interface DataProvider {
    fun getDreamList(context: Context?, url: String, callback: ((List<DreamEntity>) -> Any)?, errorCallback: Response.ErrorListener)
}
