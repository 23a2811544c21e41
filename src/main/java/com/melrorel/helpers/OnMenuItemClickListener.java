package com.melrorel.helpers;

import com.melrorel.entities.DeeplinkEntity;

/**
 * Handles a tap on a main menu entry. The result is what MainMenu gets back from the handler.
 */
public interface OnMenuItemClickListener {
    int menuClick(DeeplinkEntity deeplink);
}
