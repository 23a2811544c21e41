/*
 * Groups three framework transitions into one set in the constructor, so a caller gets the
 * combined effect from a single object.
 */
package com.melrorel.utils;

import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionSet;

import androidx.fragment.app.FragmentActivity;

/**
 * Shared-element transition that moves, resizes and rescales the shared views together.
 */
public class DetailsTransition extends TransitionSet {

    public DetailsTransition(FragmentActivity activity) {
        // Together means all three start at once, rather than each waiting for the previous one to
        // end.
        setOrdering(ORDERING_TOGETHER);
        addTransition(new ChangeBounds())
                .addTransition(new ChangeTransform())
                .addTransition(new ChangeImageTransform());
    }
}
