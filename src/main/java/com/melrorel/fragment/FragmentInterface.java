package com.melrorel.fragment;

import android.content.res.Resources;

/**
 * What MainActivity asks of the page on top: its title and navbar look, a chance to consume Back,
 * and a refresh when it comes back on top.
 */
public interface FragmentInterface {
    String getTitle(Resources res);

    boolean showMenuButton();

    boolean setExtraSpace();

    /**
     * True when the page handled Back itself.
     */
    boolean onBack();

    void refresh();
}
