// Stand-in for the Uber Android SDK RideParameters: pickup and drop-off of a requested ride.
package com.uber.sdk.android.rides;

/**
 * Keeps values with no getters and only a my-location pickup, where the SDK's class also takes a
 * pickup coordinate and product ID.
 */
public class RideParameters {
    private final boolean pickupMyLocation;
    private final double dropoffLatitude;
    private final double dropoffLongitude;
    private final String dropoffNickname;
    private final String dropoffAddress;

    private RideParameters(Builder builder) {
        pickupMyLocation = builder.pickupMyLocation;
        dropoffLatitude = builder.dropoffLatitude;
        dropoffLongitude = builder.dropoffLongitude;
        dropoffNickname = builder.dropoffNickname;
        dropoffAddress = builder.dropoffAddress;
    }

    public static class Builder {
        private boolean pickupMyLocation;
        private double dropoffLatitude;
        private double dropoffLongitude;
        private String dropoffNickname;
        private String dropoffAddress;

        public Builder setPickupToMyLocation() {
            pickupMyLocation = true;
            return this;
        }

        public Builder setDropoffLocation(double latitude, double longitude, String nickname, String address) {
            dropoffLatitude = latitude;
            dropoffLongitude = longitude;
            dropoffNickname = nickname;
            dropoffAddress = address;
            return this;
        }

        public RideParameters build() {
            return new RideParameters(this);
        }
    }
}
