/*
 * Declares a single callback that receives a permission name as a string.
 */
package com.melrorel.utils

interface PermissionGranted {
    fun permissionGranted(permissionName: String)
}
