/*
 * Implements DataProvider by putting a ListEncodedRequest for DreamEntity objects on the shared
 * VolleyManager queue. When no context is given, it reports an error at once and queues nothing.
 */
package com.melrorel.ws.volley

import android.content.Context

import com.android.volley.Response
import com.android.volley.VolleyError
import com.melrorel.entities.DreamEntity

class DefaultDataProvider : DataProvider {
    override fun getDreamList(context: Context?, url: String, callback: ((List<DreamEntity>) -> Any)?, errorCallback: Response.ErrorListener) {
        // With a null context the request cannot be queued, so the error callback is notified.
        if (context == null) {
            errorCallback.onErrorResponse(VolleyError("Context is null"))
            return
        }
        // Relies on the request's defaults: GET, JSON content type, and empty header and parameter
        // maps.
        VolleyManager.addToRequestQueue(
                ListEncodedRequest(
                        url = url,
                        clazz = DreamEntity::class.java,
                        listener = callback,
                        errorListener = errorCallback
                ),
                context
        )
    }
}
