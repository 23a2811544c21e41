package com.melrorel.dialog.trail_option;

import java.util.ArrayList;

/**
 * Receives the ids of the trails chosen in TrailsDialogFragment.
 */
public interface TrailChosenInterface {
    void chosenTrailArray(ArrayList<Integer> trailsIdsToShow);
}
