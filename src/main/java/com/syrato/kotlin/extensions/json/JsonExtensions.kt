/*
 * Typed getters on a possibly null JSONObject that never throw. Each starts from a default and
 * replaces it only when the receiver is non-null, the key holds a non-null value and the typed
 * org.json getter succeeds, with any Exception swallowed. The NonNull object and array readers
 * delegate to the Nullable ones and substitute new empty containers.
 */
package com.syrato.kotlin.extensions.json

import org.json.JSONArray
import org.json.JSONObject

fun JSONObject?.getNonNullString(key: String, defaultVal: String = ""): String {
    // The elvis keeps the return type non-null; a missing, null or unreadable key yields
    // defaultVal.
    return this.getNullableString(key, defaultVal) ?: defaultVal
}

fun JSONObject?.getNullableString(key: String, defaultVal: String? = null): String? {
    var result: String? = defaultVal
    this?.let {
        try {
            // isNull is true both for an absent key and for an explicit JSON null, so either case
            // keeps the default.
            if (!it.isNull(key)) {
                result = it.getString(key)
            }
        } catch (e: Exception) {

        }
    }
    return result
}

fun JSONObject?.getNonNullLong(key: String, defaultVal: Long = 0): Long {
    var result: Long = defaultVal
    this?.let {
        try {
            if (!it.isNull(key)) {
                result = it.getLong(key)
            }
        }  catch (e: Exception) {

        }
    }
    return result
}

fun JSONObject?.getNonNullDouble(key: String, defaultVal: Double = 0.0): Double {
    var result: Double = defaultVal
    this?.let {
        try {
            if (!it.isNull(key)) {
                result = it.getDouble(key)
            }
        }  catch (e: Exception) {

        }
    }
    return result
}

fun JSONObject?.getNonNullFloat(key: String, defaultVal: Float = 0.0f): Float {
    var result: Float = defaultVal
    this?.let {
        try {
            if (!it.isNull(key)) {
                // The value is read as a double and then narrowed, so magnitudes beyond Float
                // range become infinity.
                result = it.getDouble(key).toFloat()
            }
        }  catch (e: Exception) {

        }
    }
    return result
}

fun JSONObject?.getNonNullInt(key: String, defaultVal: Int = 0): Int {
    var result: Int = defaultVal
    this?.let {
        try {
            if (!it.isNull(key)) {
                result = it.getInt(key)
            }
        } catch (e: Exception) {

        }
    }
    return result
}

fun JSONObject?.getNonNullBoolean(key: String, defaultVal: Boolean = false): Boolean {
    var result: Boolean = defaultVal
    this?.let {
        try {
            if (!it.isNull(key)) {
                result = it.getBoolean(key)
            }
        } catch (e: Exception) {

        }
    }
    return result
}

fun JSONObject?.getNonNullTimestamp(key: String): Long {
    return try {
        // Treats the stored value as seconds and returns milliseconds: 1500 gives 1500000, while
        // zero and negative values come back unchanged. The multiplication is unchecked Long
        // arithmetic, so values above Long.MAX_VALUE / 1000 wrap.
        val timestamp = this.getNonNullLong(key)
        if (timestamp > 0) timestamp * 1000
        else timestamp
    } catch (e: Exception) {
        0L
    }
}

fun JSONObject?.getNullableJSONObject(key: String): JSONObject? {
    var result: JSONObject? = null

    this?.let {
        try {
            if (!it.isNull(key)) {
                result =  it.getJSONObject(key)
            }
        } catch (e: Exception) {

        }
    }

    return result
}

fun JSONObject?.getNonNullJSONObject(key: String): JSONObject {
    // The empty fallback is a new object that is not stored in this, so writes to it do not reach
    // the receiver.
    return this.getNullableJSONObject(key) ?: JSONObject()
}

fun JSONObject?.getNullableJSONArray(key: String): JSONArray? {
    this?.let {
        try {
            if (!it.isNull(key)) {
                // This is a non-local return from the inline let; a value that getJSONArray
                // rejects falls through to the null below.
                return it.getJSONArray(key)
            }
        } catch (e: Exception) {

        }
    }

    return null
}

fun JSONObject?.getNonNullJSONArray(key: String): JSONArray {
    return this.getNullableJSONArray(key) ?: JSONArray()
}
