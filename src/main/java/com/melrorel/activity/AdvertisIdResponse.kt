/*
 * Callback contract through which an identifier string is delivered.
 */
package com.melrorel.activity

interface AdvertisIdResponse {
    fun getAdvertisId(id:String)
}
