/*
 * Declares a string bandwidth setter whose default body is empty, so implementers may skip it.
 */
package com.melrorel.utils

interface SetBandwidthInterface {
    fun setBandwidth(bandwidth: String){}
}
