/*
 * Declares callbacks for removing a DreamEntity from a list and for updateWS.
 */
package com.melrorel.utils

import com.melrorel.entities.DreamEntity

interface RemoveDreamFromList {
    fun removeDreamFromList(dream: DreamEntity)
    fun updateWS()
}
