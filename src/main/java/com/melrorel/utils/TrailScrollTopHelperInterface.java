/*
 * Callback interface with one method that takes no arguments.
 */
package com.melrorel.utils;

public interface TrailScrollTopHelperInterface {
    void scrollToTpp();
}
