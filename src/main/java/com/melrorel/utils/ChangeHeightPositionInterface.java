/*
 * Callback interface whose one method receives an int position.
 */
package com.melrorel.utils;

public interface ChangeHeightPositionInterface {
    void changeHeightPosition(int position);
}
