/*
 * Converts a possibly null JSONArray into an ArrayList of parsed objects or primitive values,
 * returning an empty list for a null array. Each element is read inside its own try block, so an
 * element that cannot be read or converted is dropped and the loop continues. The result can
 * therefore be shorter than the array, and its positions need not match the array's indices.
 */
package com.syrato.kotlin.extensions.json

import org.json.JSONArray

fun <T : JSONParsable> JSONArray?.parseAllObjects(clazz: Class<T>): ArrayList<T> {

    val result: ArrayList<T> = ArrayList()

    if (this == null) {
        return result
    }

    val lenght = this.length()

    for (i in 0 until lenght) {
        try {
            // optJSONObject yields null for entries that are not objects, and checkJson true makes
            // parseOrNull skip those instead of constructing from null; for [{...}, 5, {...}] only
            // two objects come back.
            val item = this.optJSONObject(i)
            JSONParsable.parseOrNull(item, clazz, true)?.let { result.add(it) }
        } catch (e: Exception) {
            // Do nothing
        }
    }

    return result
}

fun JSONArray?.toListOfStrings(): ArrayList<String> {

    val result: ArrayList<String> = ArrayList()

    if (this == null) {
        return result
    }

    val lenght = this.length()

    for (i in 0 until lenght) {
        try {
            val value = this.getString(i)
            value?.let { result.add(it) }
        } catch (e: Exception) {
            // Do nothing
        }
    }

    return result
}

fun JSONArray?.toListOfInts(): ArrayList<Int> {

    val result: ArrayList<Int> = ArrayList()

    if (this == null) {
        return result
    }

    val lenght = this.length()

    for (i in 0 until lenght) {
        try {
            // Entries that getInt rejects are skipped: [1, true, 3] gives [1, 3].
            result.add(this.getInt(i))
        } catch (e: Exception) {
            // Do nothing
        }
    }

    return result
}

fun JSONArray?.toListOfLongs(): ArrayList<Long> {

    val result: ArrayList<Long> = ArrayList()

    if (this == null) {
        return result
    }

    val lenght = this.length()

    for (i in 0 until lenght) {
        try {
            result.add(this.getLong(i))
        } catch (e: Exception) {
            // Do nothing
        }
    }

    return result
}

fun JSONArray?.toListOfDoubles(): ArrayList<Double> {

    val result: ArrayList<Double> = ArrayList()

    if (this == null) {
        return result
    }

    val lenght = this.length()

    for (i in 0 until lenght) {
        try {
            result.add(this.getDouble(i))
        } catch (e: Exception) {
            // Do nothing
        }
    }

    return result
}

fun JSONArray?.toListOfBooleans(): ArrayList<Boolean> {

    val result: ArrayList<Boolean> = ArrayList()

    if (this == null) {
        return result
    }

    val lenght = this.length()

    for (i in 0 until lenght) {
        try {
            // As in the other primitive readers, an entry that getBoolean rejects is left out
            // rather than defaulted to false.
            result.add(this.getBoolean(i))
        } catch (e: Exception) {
            // Do nothing
        }
    }

    return result
}
