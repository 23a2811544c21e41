/*
 * Defines a Volley request whose response body is a JSON array, parsed into a list of objects of a
 * given JSONParsable class and handed to an optional listener. Construction sets a 60-second
 * timeout and logs the request to standard error, and that logging already builds the headers.
 * Every getHeaders call writes fixed device, language and version fields into the same mutable
 * map, so caller entries under those names are overwritten. Any parsing failure becomes a
 * ParseError, so it reaches the error listener instead of the listener.
 */
package com.melrorel.ws.volley

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.syrato.kotlin.extensions.json.JSONParsable
import com.syrato.kotlin.extensions.json.parseAllObjects
import com.melrorel.activity.MyApplication
import com.melrorel.config.Config
import com.melrorel.utils.DeviceUuidFactory
import com.melrorel.utils.TBSession

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray

class ListEncodedRequest<T : JSONParsable>(
        private val contentType: String = "application/json",
        method: Int = Request.Method.GET,
        url: String,
        private val clazz: Class<T>,
        private var headers: MutableMap<String, String> = HashMap(),
        private val params: MutableMap<String, String> = HashMap(),
        private val listener: ((ArrayList<T>) -> Any?)?,
        errorListener: Response.ErrorListener
) : Request<ArrayList<T>>(method, url, errorListener) {

    init {
        // The first argument is the initial timeout in milliseconds; retry count and backoff use
        // Volley's defaults.
        retryPolicy = DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        System.err.println("--------FormEncodedRequest--------")
        System.err.println("--------New Request--------")
        System.err.println("url: $url")
        System.err.println("method: $method")
        System.err.println("content-type: $contentType")
        System.err.println("class: $clazz")
        try {
            System.err.println("headers: ${getHeaders()}")
        } catch (e: AuthFailureError) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the stored map itself after adding the fixed fields, so repeated calls keep earlier
     * entries.
     */
    override fun getHeaders(): MutableMap<String, String> {
        addHeaders()
        return headers
    }

    override fun getParams(): MutableMap<String, String> = params

    override fun getBodyContentType(): String = contentType

    /**
     * With a null listener the parsed list is dropped.
     */
    override fun deliverResponse(response: ArrayList<T>) {
        listener?.invoke(response)
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<ArrayList<T>> {
        return try {
            // A missing body becomes an empty string, which JSONArray rejects. The charset falls
            // back to UTF-8 when the response names none.
            val json = String(response.data ?: ByteArray(0), Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")))
            val list = ArrayList<T>()
            // JSONArray throws on a body that is not a JSON array, including an empty one, and the
            // catch below turns that into a ParseError.
            list.addAll(JSONArray(json).parseAllObjects(clazz))
            Response.success(
                    list,
                    HttpHeaderParser.parseCacheHeaders(response)
            )
        } catch (e: UnsupportedEncodingException) {
            Response.error(ParseError(e))
        } catch (e: Exception) {
            Response.error(ParseError(e))
        }
    }

    /**
     * Reads the device UUID and the session language through the application context on each call.
     */
    private fun addHeaders() {
        headers["Content-Type"] = contentType
        headers["User-Agent"] = Config.userAgent
        headers["UUID"] = DeviceUuidFactory.getDeviceUuid(MyApplication.getAppContext())
        headers["DEVICE_TYPE"] = "2"
        headers["LANGUAGE"] = TBSession.getInstance(MyApplication.getAppContext()).tbAppLanguage
        headers["WS_VERSION"] = "3"
    }
}
