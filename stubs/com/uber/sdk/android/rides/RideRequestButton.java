// Stand-in for the Uber Android SDK RideRequestButton: a plain Button that keeps its ride parameters.
package com.uber.sdk.android.rides;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class RideRequestButton extends Button {
    private RideParameters rideParameters;

    public RideRequestButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRideParameters(RideParameters rideParameters) {
        this.rideParameters = rideParameters;
    }
}
