/*
 * Declares one callback, showOverlay, whose single boolean parameter is named isPlayNext.
 */
package com.melrorel.adapters.dreamviewadapter.dreamviewviewholders;

public interface ShowOverlayViewForPlayer {
     void showOverlay(boolean isPlayNext);
}
