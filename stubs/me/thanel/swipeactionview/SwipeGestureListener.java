// Stand-in for the SwipeActionView library (me.thanel.swipeactionview): told about completed swipes.
package me.thanel.swipeactionview;

public interface SwipeGestureListener {
    /** Return true to send the view back to its original position. */
    boolean onSwipedLeft(SwipeActionView swipeActionView);

    boolean onSwipedRight(SwipeActionView swipeActionView);
}
