package com.melrorel.dialog.trail_option;

/**
 * Told the id of a trail whose row was tapped in the trail list.
 */
public interface TrailOptionClickListener {
    void onPositionClick(int trailId);
}
